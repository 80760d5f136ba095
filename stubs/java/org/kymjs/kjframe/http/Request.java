// Working replacement for KJFrame's Request: one running HTTP call that can be cancelled.
package org.kymjs.kjframe.http;

import java.net.HttpURLConnection;

public class Request {

    private volatile boolean canceled;
    private volatile HttpURLConnection connection;

    public boolean isCanceled() {
        return canceled;
    }

    /** Used by KJHttp: the connection that cancel() closes. */
    public void attach(HttpURLConnection c) {
        connection = c;
        if (canceled) {
            c.disconnect();
        }
    }

    public void cancel() {
        canceled = true;
        HttpURLConnection c = connection;
        if (c != null) {
            c.disconnect();
        }
    }
}
