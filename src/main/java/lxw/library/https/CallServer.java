/*
 * Gives the process one NoHttp request queue, created lazily under a lock. Requests are added to
 * it, cancelled by sign, or stopped through this class.
 */
package lxw.library.https;

import android.content.Context;

import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.RequestQueue;

public class CallServer {
	private static CallServer callServer;
	private RequestQueue requestQueue;

	private CallServer() {
		requestQueue = NoHttp.newRequestQueue();
	}

	public synchronized static CallServer getRequestInstance() {
		if (callServer == null)
			callServer = new CallServer();
		return callServer;
	}

	/**
	 * Wraps the callback in HttpResponseListener, so the body code check and the error mapping
	 * happen before the callback runs; each callback receives the same what.
	 */
	public <T extends BaseResponse> void add(Context context, int what, Request<T> request, HttpListener callback) {
		requestQueue.add(what, request, new HttpResponseListener<T>(context, request, callback));
	}
	/**
	 * Passes an already built listener straight to the queue.
	 */
	public <T extends BaseResponse> void add(Context context, int what, Request<T> request,
											 HttpResponseListener<T> callback) {
		requestQueue.add(what, request, callback);
	}

	public void cancelBySign(Object sign) {
		requestQueue.cancelBySign(sign);
	}

	public void cancelAll() {
		requestQueue.cancelAll();
	}

	public void stopAll() {
		requestQueue.stop();
	}
}
