/*
 * Unchecked exception that carries a server error code alongside its message;
 * NetSubscriber.onError reads the code.
 */
package com.syrirel.serverlib.net;

public class ApiException extends RuntimeException {
    private String errorCode;

    public ApiException(String code, String msg) {
        super(msg);
        this.errorCode = code;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
