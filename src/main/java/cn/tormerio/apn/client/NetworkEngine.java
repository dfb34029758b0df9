/*
 * Downloads data over HTTP for the client through one shared instance. getJSONGetResponse runs a
 * GET on the member client, removes the callback prefix from the reply and parses the rest as a
 * JSONObject. getZipFile streams a response body to a local file through copy, which reports
 * percent progress to a MyAsyncTask. downloadImageFromUrl reads an image into memory on a
 * background AsyncTask, shows progress on a ProgressBar and passes the decoded Bitmap to a
 * listener. The synchronized methods share the instance lock, so JSON requests, zip downloads and
 * copies through the shared client run one at a time.
 */
package cn.tormerio.apn.client;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ProgressBar;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

/**
 * 网络后台引擎类，负责后台长时间联网操作，支持进度条和执行结果回调
 * 
 */
public class NetworkEngine {
	/** NetworkEngine对象 */
	public static NetworkEngine	instance		= null;
	/** IO操作的缓冲大小 */
	private static final int	IO_BUFFER_SIZE	= 4 * 1024;

	/** 下载文件存放路径 */
	private String				sandBoxPath;
	private String				downloadPath;

	/** Http客户端 */
	HttpClient					httpclient		= new DefaultHttpClient();

	/**
	 * 构造函数
	 */
	private NetworkEngine() {
	}

	/**
	 * 返回唯一实例
	 * 
	 * @return instance
	 */
	public static NetworkEngine getInstance() {
		// The instance is created on the first call, and later calls return that same object.
		if (instance == null) {
			instance = new NetworkEngine();
		}
		return instance;
	}

	/**
	 * 获取JSON格式返回值
	 * 
	 * @param httpclient
	 *            http客户端对象，仅做非空检查，请求由成员httpclient执行
	 * @param url
	 *            请求地址
	 * @return JSONObject对象
	 */
	private synchronized JSONObject getJSONGetResponse(HttpClient httpclient, String url) {
		// Returns null before any network work when the client or URL is null, or when the URL is
		// blank or only whitespace.
		if (httpclient == null || url == null || url.trim().length() <= 0) {
			return null;
		}
		String jsonp_callback = "apps123callback(";
		try {
			HttpGet httpGet = new HttpGet(url);

			System.out.println("executing request " + httpGet.getURI());

			// Create a response handler
			ResponseHandler<String> responseHandler = new BasicResponseHandler();
			// BasicResponseHandler returns the body as a String for 2xx replies and throws for
			// statuses of 300 and above. The catch below turns that into a null result.
			String responseBody = this.httpclient.execute(httpGet, responseHandler);
			System.out.println("------------getJSONGetResponse----------------------------");
			System.out.println(responseBody);
			System.out.println("----------------------------------------");
			if (responseBody != null) {
				// Every occurrence of the prefix is removed so that the text starts at the JSON
				// object. A parse failure is caught and gives null, like a network failure.
				responseBody = responseBody.replace(jsonp_callback, "");
				JSONObject object = new JSONObject(responseBody);
				return object;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return null;
	}

	/**
	 * 获取Zip文件
	 * 
	 * @param href
	 *            下载地址
	 * @param localFileDir
	 *            本地保存的文件路径
	 * @param fileName
	 *            文件名
	 * @param aTask
	 *            进度回调任务
	 * @return 是否下载成功
	 */
	private synchronized boolean getZipFile(String href, String localFileDir, String fileName, MyAsyncTask aTask) {
		HttpEntity entity;
		InputStream input = null;
		OutputStream outputStream = null;

		try {
			HttpGet httpGet = new HttpGet(href);
			// Any status other than 200 returns false before the local file is opened, so no file
			// is created or truncated.
			HttpResponse httpResponse = httpclient.execute(httpGet);

			if (httpResponse.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				return false;
			}

			entity = httpResponse.getEntity();
			/* checking the response */
			if (entity == null) {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		try {
			try {
				input = entity.getContent();
				// The path given in localFileDir is opened as the target file itself, and a file
				// already there is overwritten.
				outputStream = new FileOutputStream(new File(localFileDir));

				// Percent in copy is computed against this length; none is reported when the server
				// sends no Content-Length (-1).
				copy(input, outputStream, entity.getContentLength(), aTask);
				outputStream.flush();
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			} finally {
				if (input != null) {
					input.close();
				}

				if (outputStream != null) {
					outputStream.close();
				}

				// consumeContent runs on both success and failure so that the shared client's
				// connection is released for the next request.
				entity.consumeContent();
			}
			return true;
		} catch (Exception e) {
			// Catches exceptions thrown by close or consumeContent in the finally block, so the
			// method returns false instead of true in that case.
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Reports progress only when aTask is non-null and the total is known. Example: 2048 of 8192
	 * bytes gives 25.
	 */
	public synchronized void copy(InputStream in, OutputStream out, long totalFileLength, MyAsyncTask aTask) throws IOException {
		byte[] b = new byte[IO_BUFFER_SIZE];
		// Running byte count, kept only while progress is being reported.
		long tmp = 0;
		int read;
		while ((read = in.read(b)) != -1) {
			out.write(b, 0, read);
			if (aTask != null && totalFileLength > 0) {
				tmp += read;
				int tempPercent = (int) (100.0 * tmp / totalFileLength);
				if (aTask != null) {
					aTask.customUpdateProgress(new Integer[] { new Integer(tempPercent) });
				}
			}
		}
	}

	/**
	 * Returns at once, and the result arrives later on the UI thread through
	 * networkEventListener.loadDataEnd. The listener receives a JSON whose content is the decoded
	 * Bitmap, the failure drawable after an exception, or null when the bytes cannot be decoded.
	 */
	public void downloadImageFromUrl(String url, final ProgressBar progressBar, NetworkEventListener networkEventListener) {
		new AsyncTask<Object, Integer, Bitmap>() {

			private NetworkEventListener listener;

			@Override
			protected void onPreExecute() {
				// Runs on the UI thread before the download so that the bar restarts at 0 on each
				// call.
				if (progressBar != null) {
					progressBar.setProgress(0);
				}
			}

			@Override
			protected void onProgressUpdate(Integer... values) {
				if (progressBar != null) {
					if (values != null && values[0] != null)
						progressBar.setProgress((int) (values[0]));
				}
			}

			@Override
			protected Bitmap doInBackground(Object... params) {
				Bitmap bitmap = null;
				InputStream imageInputStream;
				// The order of params is listener, then URL, then progress bar, matching the
				// arguments passed to execute. Changing one side without the other breaks these
				// casts.
				listener = (NetworkEventListener) params[0];
				int availableBytes = 0;
				HttpURLConnection httpImage = null;
				try {
					URL fileUrl = new URL((String) params[1]);
					httpImage = (HttpURLConnection) fileUrl.openConnection();
					imageInputStream = httpImage.getInputStream();
					// Returns -1 when the server sends no Content-Length, and that value turns off
					// progress below.
					availableBytes = httpImage.getContentLength();
					int downloadedBytes = 0;// 下载的大小
					int tempPercent = 0;// 临时进度值
					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					byte[] buf = new byte[1024 * 10];
					int num;
					while ((num = imageInputStream.read(buf)) != -1) {
						downloadedBytes += num;
						bos.write(buf, 0, num);

						// Integer division happens before ceil, so the value is truncated.
						// Example: 5000 of 12000 bytes gives 41. No progress is published while
						// Content-Length is unknown (-1).
						if (availableBytes > 0) {
							tempPercent = (int) Math.ceil((downloadedBytes * 100 / availableBytes));
							publishProgress(tempPercent);
						}
					}
					byte[] myData = bos.toByteArray();
					// decodeByteArray returns null for undecodable data without throwing, so the
					// failure drawable is not used in that case.
					bitmap = BitmapFactory.decodeByteArray(myData, 0, myData.length);
					bos.close();
				} catch (Exception e) {
					e.printStackTrace();
					if (bitmap == null) {
						bitmap = (Bitmap) Util.getInstance().bitmapDecodeResource(Util.getHostContext().getResources(),
								R.drawable.apps123_picture_fail);
					}
				} finally {
					// Runs on success and failure alike, so the connection is released in both
					// cases.
					if (httpImage != null)
						httpImage.disconnect();
				}
				return bitmap;
			}

			@Override
			protected void onPostExecute(Bitmap result) {
				// With no listener the Bitmap is decoded but not delivered.
				if (listener != null) {
					JSON resultObject = new JSON();
					resultObject.setContent(result);
					listener.loadDataEnd(resultObject);
				}
			}

		}.execute(networkEventListener, url, progressBar);
	}
}
