/*
 * Shows the detail screen for one push notification. onCreateView fills the title, sender and
 * received-time header from the NotificationMessage set through setMessage, and keeps the WebView
 * hidden. onResume does two jobs. It requests the project's QR code data until a QRCode has been
 * parsed. It also either renders the message body inline, when the message has no key, or posts a
 * detail request by key. Both requests show the shared loading dialog, and the HTTP callbacks
 * dismiss it.
 */
package cn.tormerio.weishang.message.layout1;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import cn.tormerio.apn.client.NotificationMessage;
import cn.tormerio.base.AppsFragment;
import cn.tormerio.base.utilities.AppUtils;
import cn.tormerio.base.utilities.ResourceHelper;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpCallback;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.BackListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsProjectInfo;
import cn.tormerio.base.vo.nh.QRCode;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@SuppressLint("ValidFragment")	
public class LongPushLayout1FragmentDetail extends AppsFragment implements HttpCallback, BackListener {

	protected TextView titleView;
	TextView senderView;
	TextView dateView;

	protected LoadingDialog loadingDialog;

	/** 整个app资源 */
	private Resources resources;

	private String serverUrl;
	/**
	 * Kept so httpRequestDidFinish can tell which request answered, by comparing the returned url
	 * against it.
	 */
	private String qrCodeUrl;

	private HttpRequest requestHelper;

	private HttpRequest detailRequestHelper;

	private String detailUrl;

	/**
	 * Stays null until a QR response parses; while it is null, every onResume sends the QR request
	 * again.
	 */
	private QRCode qrCode;

	/**
	 * 推送消息model
	 */
	private NotificationMessage message;
	/**
	 * fragment所在activity
	 */
	private Home_PageFragmentActivity activity;

	/**
	 * HTML shown for a keyed message; while it is empty, onResume keeps requesting the detail.
	 */
	String bodyHtml;

	private WebView webView;

	/**
	 * 填充html内容到webview
	 */
	protected final void loadContent() {
		// 设置内容
		if (!TextUtils.isEmpty(bodyHtml) && !TextUtils.isEmpty(message.getmKey())) {
			// 填充html
			webView.setVisibility(View.VISIBLE);
			webView.loadDataWithBaseURL("", bodyHtml, "text/html", "UTF-8", "");

		}
		// A message without a key shows its own body whatever bodyHtml holds; a keyed message is
		// shown only once bodyHtml is non-empty, otherwise the WebView is left as it was.
		if (TextUtils.isEmpty(message.getmKey())) {
			webView.setVisibility(View.VISIBLE);
			webView.loadDataWithBaseURL("", message.getBody(), "text/html", "UTF-8", "");
		}

	}

	public LongPushLayout1FragmentDetail() {
	}

	public NotificationMessage getMessage() {
		return message;
	}

	/**
	 * Must be called before the view is created, because onCreateView and onResume dereference
	 * message without a null check.
	 */
	public void setMessage(NotificationMessage message) {
		this.message = message;
	}

	@Override
	public void httpRequestDidFail(HttpRequest httpRequestHelper, String url) {

		// A failure only hides the dialog; qrCode stays null, so the next onResume retries.
		onCancelLoadingDialog();
	}

	// Http请求返回方法
	@Override
	public void httpRequestDidFinish(HttpRequest httpRequestHelper, String url, String json) {

		// 隐藏loading
		onCancelLoadingDialog();


		/**
		 * 二维码数据
		 */
		if (url.equals(qrCodeUrl)) {
			// The dialog is dismissed for every response, but only the QR response is parsed here;
			// an empty body or a null JSONObject leaves qrCode unchanged.
			if (TextUtils.isEmpty(json) || json == null) {
				return;
			}

			try {
				JSONObject jsonObject = AppUtils.subStringToJSONObject(json);
				if (jsonObject != null)
					qrCode = QRCode.createFromJSON(jsonObject);

			} catch (Exception ex) {
				ex.printStackTrace();
			}

		}
		
	}

	// 取消loading
	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host must be a Home_PageFragmentActivity, or this cast throws.
		activity = (Home_PageFragmentActivity) getActivity();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout is looked up by name in the host's package at runtime rather than through R.
		int view_long_push_layout1_detail_id = getResources().getIdentifier("fragment_tabs_longpush_layout1_detail", "layout",
				activity.getPackageName());
		View view = inflater.inflate(view_long_push_layout1_detail_id, container, false);
		serverUrl = AppsDataInfo.getInstance(activity).getServer();
		resources = activity.getResources();

		// 实例化loading提示框
		loadingDialog = new LoadingDialog(activity, R.style.MyDialog, this);

		titleView = (TextView) view.findViewById(R.id.layout1_news_article_topic);
		senderView = (TextView) view.findViewById(R.id.layout1_news_article_source);
		dateView = (TextView) view.findViewById(R.id.layout1_news_article_date);
		webView = (WebView) view.findViewById(R.id.longpush_webview);
		webView.setBackgroundColor(activity.getResources().getColor(R.color.activity_bg));
		// Hidden until onResume or loadContent loads content into it.
		webView.setVisibility(View.GONE);

		// A null title falls back to the default string resource, and a null sender shows as a
		// single space.
		String title = message.getTitle() == null ? getString(R.string.string_tabs_longpush_default_title) : message.getTitle();
		titleView.setText(title);
		senderView.setText(message.getSender() == null ? " " : message.getSender());

		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String dateString = " ";
		try {
			// receivedDate is handed to Date as epoch milliseconds; if formatting throws, the date
			// view keeps the single-space placeholder.
			dateString = formatter.format(new Date(message.getReceivedDate()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		dateView.setText(dateString);

		activity.getRightMeunView().setVisibility(View.INVISIBLE);

		return view;
	}

	@Override
	public void onResume() {
		/**
		 * 加载二维码数据
		 */
		if (qrCode == null) {
			// Created lazily and reused on later resumes.
			if (requestHelper == null) {
				requestHelper = new HttpRequest(activity);
			}

			Map<String, String> params = new HashMap<String, String>();
			params.put("projectId", AppsProjectInfo.getInstance(activity).appID);
			params.put("jsoncallback", "apps123callback");
			qrCodeUrl = new StringBuffer().append(serverUrl).append("/Apps123/tabs_getQRCodeByProjectId.action").toString();
			if (loadingDialog != null) {
				loadingDialog.show(ResourceHelper.getString(activity, R.string.loading_common));
			}

			requestHelper.post(this, qrCodeUrl, params);

		}

		if (TextUtils.isEmpty(message.getmKey())) {
			bodyHtml = message.getBody();
			webView.setVisibility(View.VISIBLE);
			webView.loadDataWithBaseURL("", message.getBody(), "text/html", "UTF-8", "");
		} else if (TextUtils.isEmpty(bodyHtml)) {
			if (detailRequestHelper == null)
				detailRequestHelper = new HttpRequest(activity);
			Map<String, String> detailParams = new HashMap<String, String>();
			detailParams.put("noticeId", message.getmKey());
			detailParams.put("jsoncallback", "apps123callback");
			detailUrl = new StringBuffer().append(serverUrl).append("/EPlus/tab_getMessageCenterDetail.action")
					.toString().trim();
			if (loadingDialog != null) {
				loadingDialog.show(ResourceHelper.getString(activity, R.string.loading_common));
			}

			detailRequestHelper.post(new DetailRequestCallback(this), detailUrl, detailParams);
			Log.i("gdc", "mDetailUrl" + detailUrl);
			Log.i("gdc", "detailParams" + detailParams);
		}
		super.onResume();
		setTitle("信息中心");
	}

}
