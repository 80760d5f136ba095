/*
 * Callback that receives either a parsed response or an error code with a message.
 */
package lxw.library.https;

public interface HttpListener<T> {

	/**
	 * 请求成功
	 */
	void onSucceed(int what, T response);

	/**
	 * 请求失败
	 */
	void onFailed(int what, int httpCode, String message);

}
