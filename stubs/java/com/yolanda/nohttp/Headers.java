// Working replacement for NoHttp (com.yolanda.nohttp, not served): a response's status and content type.
package com.yolanda.nohttp;

public class Headers {

    private final int responseCode;
    private final String contentType;

    public Headers(int responseCode, String contentType) {
        this.responseCode = responseCode;
        this.contentType = contentType;
    }

    public int getResponseCode() {
        return responseCode;
    }

    /** The charset named by Content-Type, else UTF-8. */
    public String getCharset() {
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                part = part.trim();
                if (part.toLowerCase().startsWith("charset=")) {
                    return part.substring(8);
                }
            }
        }
        return "UTF-8";
    }
}
