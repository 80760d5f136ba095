/*
 * Untyped reply as received: status, message and the body kept as unparsed text, which
 * CheckNewEmojiApi parses with org.json into an ApiResponse. getMessage returns empty text instead
 * of null.
 */
package com.ixdetec.bqmmplugin.rc.sop.api.models;

import java.io.Serializable;

public class RawApiResponse implements Serializable {
    private Integer status;
    private String message;
    private String data;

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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
