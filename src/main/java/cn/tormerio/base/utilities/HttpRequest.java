/*
 * Sends a form POST on a new thread for each call and reports back on the main thread. send starts
 * the thread, and execute does the blocking request and returns the body, or null on any failure.
 * A Handler on the main looper then turns that result into exactly one call of the callback,
 * passing back the same url reference.
 */
package cn.tormerio.base.utilities;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Posts a form on a worker thread and answers on the UI thread. The callback gets the very url
 * String that was posted, since callers tell their replies apart with ==.
 */
public class HttpRequest {
	private static final int TIMEOUT = 15000;
	private final Context context;
	/**
	 * Bound to the main looper, so callbacks run on the UI thread whichever thread built this
	 * object.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	public HttpRequest(Context context) {
		this.context = context;
	}

	public void post(HttpCallback callback, String url, Map<String, String> params) {
		send(callback, url, params);
	}

	/**
	 * The payment notification test posts to the same kind of form action.
	 */
	public void postzhibubao(HttpCallback callback, String url, Map<String, String> params) {
		send(callback, url, params);
	}

	private void send(final HttpCallback callback, final String url, final Map<String, String> params) {
		// A new thread per request with no queue, so several posts run at once and may answer in
		// any order.
		new Thread() {
			@Override
			public void run() {
				final String result = execute(url, params);
				handler.post(new Runnable() {
					@Override
					public void run() {
						// A null callback still sends the request; only the answer is dropped.
						if (callback == null) {
							return;
						}
						// Null covers every failure execute can report: a null url, a status other
						// than 200, or any exception.
						if (result == null) {
							callback.httpRequestDidFail(HttpRequest.this, url);
						} else {
							callback.httpRequestDidFinish(HttpRequest.this, url, result);
						}
					}
				});
			}
		}.start();
	}

	private String execute(String url, Map<String, String> params) {
		if (url == null) {
			return null;
		}
		RequestConfig config = RequestConfig.custom().setConnectTimeout(TIMEOUT).setSocketTimeout(TIMEOUT).build();
		// try-with-resources closes the client after every request, so connections are not reused
		// between calls.
		try (CloseableHttpClient client = HttpClients.custom().setDefaultRequestConfig(config).build()) {
			HttpPost post = new HttpPost(url);
			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			if (params != null) {
				for (Map.Entry<String, String> entry : params.entrySet()) {
					pairs.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
				}
			}
			post.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
			HttpResponse response = client.execute(post);
			// The body is read before the status is checked, so a non-200 reply is consumed fully,
			// then discarded with its status line logged.
			String body = EntityUtils.toString(response.getEntity(), "UTF-8");
			if (response.getStatusLine().getStatusCode() != 200) {
				AppsLog.e("HttpRequest", url + " " + response.getStatusLine());
				return null;
			}
			return body;
		} catch (Exception e) {
			AppsLog.e("HttpRequest", url + " " + e);
			return null;
		}
	}
}
