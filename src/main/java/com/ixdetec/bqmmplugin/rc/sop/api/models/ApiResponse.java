/*
 * Typed wrapper for a server reply: status, message, a single data item or a list of items, and a
 * timestamp. The setters and getters are plain except for two: message reads back as empty text
 * when unset, and the timestamp is scaled on the way in.
 */
package com.ixdetec.bqmmplugin.rc.sop.api.models;

import java.io.Serializable;
import java.util.List;

public class ApiResponse<T> implements Serializable {
    private Integer status;
    private String message;
    private T data;
    private List<T> list;
    private Long timestamp; //时间戳，以毫秒保存

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getMessage() {
        return message != null ? message : "";
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        // The stored value is the argument times 1000, so callers pass seconds: 5 becomes 5000
        // milliseconds, and getTimestamp returns the scaled value.
        this.timestamp = timestamp * 1000L;
    }
}
