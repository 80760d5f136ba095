// Working replacement for NoHttp (com.yolanda.nohttp, not served): a request answered as text.
package com.yolanda.nohttp.rest;

import com.yolanda.nohttp.Headers;
import com.yolanda.nohttp.RequestMethod;

import java.nio.charset.Charset;

public class StringRequest extends RestRequest<String> {

    public StringRequest(String url, RequestMethod requestMethod) {
        super(url, requestMethod);
    }

    /** The body decoded with the charset the response names (UTF-8 if none). */
    public static String parseResponseString(Headers responseHeaders, byte[] responseBody) {
        return responseBody == null ? null : new String(responseBody, Charset.forName(responseHeaders.getCharset()));
    }

    @Override
    public String parseResponse(Headers responseHeaders, byte[] responseBody) {
        return parseResponseString(responseHeaders, responseBody);
    }
}
