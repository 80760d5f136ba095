/*
 * Wraps a single lazily created NoHttp download queue that callers share, like CallServer but for
 * file downloads.
 */
package lxw.library.https;

import android.content.Context;

import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.download.DownloadListener;
import com.yolanda.nohttp.download.DownloadQueue;
import com.yolanda.nohttp.download.DownloadRequest;

public class DownLoadCallServer {
	private static DownLoadCallServer callServer;
	private DownloadQueue requestQueue;

	private DownLoadCallServer() {
		requestQueue =  NoHttp.newDownloadQueue();
	}

	public synchronized static DownLoadCallServer getRequestInstance() {
		if (callServer == null)
			callServer = new DownLoadCallServer();
		return callServer;
	}

	/**
	 * Queues the download with the listener passed as is; what tags each of its events.
	 */
	public <T> void add(Context context, int what, DownloadRequest request, DownloadListener callback) {
		requestQueue.add(what, request, callback);
	}

	/**
	 * Cancels queued downloads whose sign matches.
	 */
	public void cancelBySign(Object sign) {
		requestQueue.cancelBySign(sign);
	}


}
