// Working replacement for NoHttp (com.yolanda.nohttp, not served): the request methods.
package com.yolanda.nohttp;

/**
 * Only GET and POST exist here; NoHttp's RequestMethod also has other methods, such as PUT and
 * DELETE.
 */
public enum RequestMethod {
    GET, POST
}
