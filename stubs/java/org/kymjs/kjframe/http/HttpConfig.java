// Working replacement for KJFrame's HttpConfig: connect/read timeout in ms used by KJHttp.
package org.kymjs.kjframe.http;

public class HttpConfig {
    public static int TIMEOUT = 30000;
}
