/*
 * Generic request envelope pairing a call name with a payload of any type T; both stay mutable
 * through setters after construction.
 */
package com.syrirel.serverlib.net;

public class BaseRequest<T> {
    private String call_name;
    private T data;

    public BaseRequest(String call_name, T requestData) {
        this.call_name = call_name;
        this.data = requestData;
    }

    public String getCall_name() {
        return call_name;
    }

    public void setCall_name(String call_name) {
        this.call_name = call_name;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
