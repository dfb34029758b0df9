package cn.tormerio.base.utilities;

/**
 * Result of an HttpRequest, delivered on the UI thread with the very url String that was posted.
 */
public interface HttpCallback {
	void httpRequestDidFinish(HttpRequest request, String url, String result);

	/**
	 * Called for a null url, a non-200 status or any exception, with no detail of which.
	 */
	void httpRequestDidFail(HttpRequest request, String url);
}
