/*
 * Read-only bean filled by the Gson converter: each field has only a getter, and any part missing
 * from the reply, such as data or its url, stays null.
 */
package com.syrirel.serverlib.net;

/**
 * Reply of sp_upload_picture through Retrofit: code "0" is success, data.url where the picture is served.
 */
public class Response {

    private String code;

    private String msg;

    private Picture data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Picture getData() {
        return data;
    }

    public static class Picture {

        private String url;

        public String getUrl() {
            return url;
        }
    }
}
