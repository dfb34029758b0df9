/*
 * Lets the user take or pick a photo, shows it in an ImageView, uploads a thumbnail and reports
 * the returned URL. ShowTakePicDialog must come first, because it stores the activity, tag and
 * view that every later step reads; the host then passes its activity result to setImag. A camera
 * file and a path sent through the handler both end in startUpload, which runs ThumbnailUploadTask
 * on a new thread. UploadResultRunner reports back on the UI thread, with imageUrl and
 * tooManyUploads carrying the server's answer across threads.
 */
package cn.tormerio.base.utilities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import cn.tormerio.base.views.ConfirmDialog2;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsProjectInfo;

import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Calendar;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

/**
 * 
 * 拍照或从手机相册选择图片，生成缩略图后上传到服务器，获取图片的URL地址
 * 
 *
 */
public final class ImagePicker {

	/**
	 * Values for style: styleNone (0) loads the image without a scale type, and any other value
	 * uses ImageLoader2.imageload_yuan_180.
	 */
	public static int styleRound=1;
	public static int styleNone=0;
	public Bitmap bitmap;
	public ImageUrlBackListener backListener;
	ImageView imageView;
	private boolean loadingEnabled;
	private Dialog dialog;
	FragmentActivity activity;
	String requestTag;
	private LoadingDialog loadingDialog;
	/**
	 * Set by the four-argument ShowTakePicDialog. The three-argument form leaves it as is, so a
	 * later call keeps the previous style.
	 */
	int style=0;
	private int timeout = 60000;
	public final int cameraRequest=1;
	public final int galleryRequest=2;
	public final int noneRequest=0;
	private final int defaultStyle=1;
	public final String storageDir = Environment.getExternalStorageDirectory()
			+ "/acme_app";
	private final int maxSize = 500000;
	private final String tempFileName = "acme_temp.jpg";
	/**
	 * Set on the worker thread by uploadFile when the server's msg is "image upload too many";
	 * UploadResultRunner reads it and clears it.
	 */
	boolean tooManyUploads=false;
	/**
	 * Static, so the camera output Uri outlives the instance that set it; getUri returns it.
	 */
	static Uri photoUri;
	public final String mimeType="image/*";
	/**
	 * URL from the last upload response. It is null when the response had no url or the upload
	 * failed.
	 */
	public String imageUrl=null;
	
	/**
	 * Built with the no-argument Handler constructor, so the picker must be created on a thread
	 * with a Looper, normally the main thread.
	 */
	final Handler handler = new ImagePickerHandler(this);

	public ImagePicker(boolean loadingEnabled) {
		super();
		this.loadingEnabled = loadingEnabled;
	}

	/**
	 * The list has two items. ChooserClickListener decides by the item index, not its text: 0 is
	 * the camera and anything else is the gallery.
	 */
	private Dialog buildChooserDialog(FragmentActivity activity, String requestTag) {
		String[] items = { "\u93b7\u5d87\u53ce", "\u6d60\u5ea3\u6d49\u9350\u5c83\u5e4f\u9359\ufffd" };

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setItems(items, new ChooserClickListener(this,
				activity, requestTag));
		Dialog chooserDialog = builder.create();
		return chooserDialog;
	}

	/**
	 * With no selected path it only shows a short toast and uploads nothing. Otherwise the loading
	 * dialog is shown before the worker starts, and UploadResultRunner later dismisses it.
	 */
	final void startUpload() {
		if (!TextUtils.isEmpty(ImagePaths.selectedPath)) {
			showLoadingDialog();
			new Thread(new ThumbnailUploadTask(this)).start();
		} else
			Toast.makeText(this.activity, "\u6d93\u5a41\u7d36\u9428\u52eb\u6d58\u9417\u56e6\u7b09\u701b\u6a3a\u6e6a", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Runs on the worker thread and blocks on the network. It posts appId, token and the file as
	 * multipart, joins the response lines, returns the JSON status and stores url in imageUrl. It
	 * returns false for an empty path, an empty body or any exception.
	 */
	final boolean uploadFile(String imagepath) {
		boolean flag = false;
		String token = (String) ConfigStore.readConfig(this.activity,
				"tokenFile", "token", null, 5);
		StringBuffer responseBuffer = new StringBuffer();
		String uploadUrl = AppsDataInfo.getInstance(this.activity).getServer()
				+ "/EPlus/imageUpload_uploadImage.action";
		MultipartEntity multipartEntity = new MultipartEntity();
		try {
			multipartEntity.addPart("appId", new StringBody(
					AppsProjectInfo.getInstance(this.activity).getAppID()));
			multipartEntity.addPart("token", new StringBody(token));
		} catch (Exception e) {
			e.printStackTrace();
		}
		JSONObject responseJson;
		DefaultHttpClient defaultHttpClient = new DefaultHttpClient();
		try {
			if (TextUtils.isEmpty(imagepath))
				return flag;
			File image = new File(imagepath);
			// A missing file is not treated as an error: the request is still posted, just without
			// a file part.
			if (image.exists()) {
				multipartEntity.addPart("file", new FileBody(image));
			}
			HttpPost httpPost = new HttpPost(uploadUrl);
			httpPost.setEntity(multipartEntity);
			HttpResponse httpResponse = defaultHttpClient.execute(httpPost);
			HttpEntity responseEntity = httpResponse.getEntity();
			InputStream responseStream = responseEntity.getContent();
			BufferedReader reader = new BufferedReader(
					new InputStreamReader(responseStream));
			// Lines are joined with no separator, which JSON tolerates because line breaks are
			// only whitespace there.
			do {
				String singleline = reader.readLine();
				if (singleline == null) {
					String responseText = responseBuffer.toString();
					if (TextUtils.isEmpty(responseText))
						return false;
					responseJson = new JSONObject(responseText);
					// Cleared before parsing, so a response without url leaves null rather than an
					// earlier upload's URL.
					this.imageUrl = null;
					flag = responseJson.getBoolean("status");
					if (responseJson.has("url"))
						this.imageUrl = responseJson.getString("url");
					break;
				}

				responseBuffer.append(singleline);
			} while (true);
		} catch (Exception uploadException) {
			uploadException.printStackTrace();
			return false;
		} finally {
			// Runs on every exit from the try, including the early returns, so the client's
			// connections are always shut down.
			defaultHttpClient.getConnectionManager().shutdown();
		}
		// Reached only after a parsed response. A missing msg throws JSONException here, which is
		// logged and leaves the result unchanged.
		try {
			String msg = null;
			msg =responseJson.getString("msg");
			if (!flag&&!TextUtils.isEmpty(msg)) {
				if (msg.equals("image upload too many"))
					tooManyUploads = true;
			}
		} catch (Exception jsonException) {
			jsonException.printStackTrace();
		}
		return flag;
	}

	public static Uri getUri() {
		if (photoUri != null) {
			return photoUri;
		}
		return null;
	}

	public final void ShowTakePicDialog(FragmentActivity activity, String requestTag, ImageView imageView) {
		this.requestTag = requestTag;
		this.activity = activity;
		this.imageView = imageView;
		// A chooser that is already showing is reused; otherwise a new one is built, so it carries
		// the current activity and tag.
		if (this.dialog == null || !this.dialog.isShowing()) {
			this.dialog = buildChooserDialog(activity, requestTag);
		}
		if (!this.dialog.isShowing())
			this.dialog.show();
	}

	public final void ShowTakePicDialog(FragmentActivity activity, String requestTag, ImageView imageView,
			int style) {
		this.requestTag = requestTag;
		this.activity = activity;
		this.style = style;
		this.imageView = imageView;
		if (this.dialog == null || !this.dialog.isShowing()) {
			this.dialog = buildChooserDialog(activity, requestTag);
		}
		if (!this.dialog.isShowing())
			this.dialog.show();
	}

	/**
	 * Builds yyyyMMddHHmmss.jpg from the Calendar fields YEAR(1), MONTH(2, zero-based, hence +1),
	 * DAY_OF_MONTH(5), HOUR_OF_DAY(11), MINUTE(12) and SECOND(13). Two photos taken in the same
	 * second get the same name.
	 */
	public final String createPhotoName() {
		Calendar calendar = Calendar.getInstance();
		StringBuilder nameBuilder = new StringBuilder();
		nameBuilder.append(calendar.get(1)).append(
				formatNum(1 + calendar.get(2)));
		nameBuilder.append(formatNum(calendar.get(5)));
		nameBuilder.append(formatNum(calendar.get(11)));
		nameBuilder.append(formatNum(calendar.get(12)));
		nameBuilder.append(formatNum(calendar.get(13))).append(".jpg");
		return nameBuilder.toString();
	}

	/**
	 * The field is nulled after recycling, so a second call does nothing.
	 */
	public final void destory() {
		if (this.bitmap != null) {
			this.bitmap.recycle();
			System.gc();
			this.bitmap = null;
		}
	}

	/**
	 * Pads to two digits: 7 gives "07" and 12 stays "12".
	 */
	public final String formatNum(int num) {
		String result = null;
		if (num < 10)
			result = "0" + num;
		else
			result = String.valueOf(num);
		return result;
	}

	public final void onCancelLoadingDialog() {
		if (this.loadingDialog != null)
			this.loadingDialog.dismiss();
	}

	public final void setImaUrlBackListener(ImageUrlBackListener listener) {
		this.backListener = listener;
	}

	/**
	 * requestCode is compared with 1 and 2, the cameraRequest and galleryRequest values, and
	 * resultCode -1 is Activity.RESULT_OK. Only the camera branch checks the result code; the
	 * gallery branch only tests data for null.
	 */
	public final void setImag(int requestCode, int resultCode, Intent data) {
		if ((requestCode == 1) && (resultCode == -1)) {
			ImagePaths.selectedPath = null;
			// An empty capture path means no camera file was recorded, so the listener is told and
			// a notice is shown instead of an upload.
			if (TextUtils.isEmpty(ImagePaths.capturePath)) {
				if (this.backListener != null)
					this.backListener.backImagFile();
				ConfirmDialog2 confirmDialog = new ConfirmDialog2(this.activity, 1);
				confirmDialog.show();
				confirmDialog.setDialogMessage(R.string.empty_file);
				confirmDialog.setDialogLeftButText(R.string.affirm_text);
				confirmDialog
						.setDialogBtClickinterfaceListen(new EmptyFileDialogCallback(
								this, confirmDialog));
			} else {
				ImagePaths.selectedPath = ImagePaths.capturePath;
				// Wrapped as a file-scheme URI, which is the form the image loader accepts for
				// local files.
				String imgUri = ImageDownloader.Scheme.FILE.wrap(ImagePaths.capturePath);
				AppsLog.i("ContentResolver", imgUri);
				if (this.imageView != null)
					this.imageView.setImageDrawable(null);
				if (style == ImagePicker.styleNone) {
					if (this.imageView != null)
						ImageLoader2.imageloadNoScaleType(this.activity,
								this.imageView, imgUri);
				} else {
					if (this.imageView != null)
						ImageLoader2.imageload_yuan_180(
								this.activity, this.imageView, imgUri);
				}
				startUpload();
			}
		}
		if (requestCode == 2) {
			// 从相册选择
			if (data == null) {
				Toast.makeText(this.activity, "data null", Toast.LENGTH_LONG).show();
			} else {
				ImagePaths.selectedPath = null;
				Uri selectedImageUri = data.getData();
				// A Uri without the content scheme, such as a file Uri, is used as a path directly
				// and sent as message 1 to the handler, which displays it and uploads it.
				if (!ContentResolver.SCHEME_CONTENT.equals(selectedImageUri.getScheme())) {
					Message message = new Message();
					message.obj = selectedImageUri.getPath();
					message.what = 1;
					if (this.imageView != null)
						this.imageView.setVisibility(View.VISIBLE);
					handler.sendMessage(message);
				} else {
					// 内容提供者（如相册、文档提供者）返回的Uri不能直接当路径使用，另起线程读取
					if (this.imageView != null)
						this.imageView.setImageDrawable(null);
					new ImageUriTask(this,selectedImageUri).start();
				}
			}
		}
	}

	/**
	 * Does nothing when loading was disabled in the constructor. Otherwise the dialog is created
	 * once and reused.
	 */
	public final void showLoadingDialog() {
		if (this.loadingEnabled) {
			if (loadingDialog == null) {
				loadingDialog = new LoadingDialog(this.activity,
						R.style.DialogTheme, null);
			}
			loadingDialog.show();
		}
	}

}
