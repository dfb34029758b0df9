/*
 * Hosts a group-buy web page in a WebView. onCreate reads the page address from stored config and
 * creates the loading dialog. onCreateView enables JavaScript, DOM storage and file access,
 * exposes a JsBridge to the page, and loads the address with platform and app id parameters
 * appended. onResume hides the bottom tab bar, and onDestroyView shows it again, so the bar is
 * hidden only while this view exists.
 */
package cn.tormerio.weishang.weidian.groupshop;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.utilities.ConfigStore;
import cn.tormerio.base.views.BackListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsProjectInfo;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;

@SuppressLint("ValidFragment")
public class GroupShopContentFragment extends AppsNormalFragment implements BackListener {

	/**
	 * 当前Activity
	 */
	private Home_PageFragmentActivity activity;
	// 加载提示框
	LoadingDialog loadingDialog;
	/** 加载内容的WEBVIew */
	private WebView webView;

	private String activityUrl;

	public GroupShopContentFragment() {
	}

	/**
	 * Name under which the page's scripts reach the JsBridge object.
	 */
	private String jsInterfaceName = "android_js";
	Handler handler = new GroupShopContentHandler(this);

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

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
		activity = (Home_PageFragmentActivity) getActivity();
		// 实例化loading提示框
		loadingDialog = new LoadingDialog(activity, R.style.MyDialog, this);
		// 读取活动地址
		activityUrl = (String) ConfigStore.readConfig(activity, "loginFile",
				"activityUrl", null, 5);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tabs_activity, container, false);

		webView = (WebView) view.findViewById(R.id.tabs_activity_webview);
		webView.requestFocus();
		webView.setSelected(true); 
		WebSettings settings = webView.getSettings();
		// Caching is disabled, so each load fetches the page from the network.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);// 控制html webview 中的window.open开启弹出窗口
		settings.setJavaScriptEnabled(true);// 开启js 支持
		settings.setDomStorageEnabled(true); // 开启dom存储

		settings.setAllowFileAccess(true);
		settings.setNeedInitialFocus(false);

		webView.setWebChromeClient(new WebChromeClient());
		webView.addJavascriptInterface(new JsBridge(this), jsInterfaceName);

		webView.setWebViewClient(new ContentWebViewClient(this));
		// The appended parameters start with '&', so the stored address is expected to carry its
		// own query string already.
		if (!TextUtils.isEmpty(activityUrl)) {
			String adUrl = activityUrl + "&from=android&appId="
					+ AppsProjectInfo.getInstance(activity).appID;
			webView.loadUrl(adUrl);
		}

		activity.getRightMeunView().setVisibility(View.INVISIBLE);
		return view;
	}

	@Override
	public void onDestroyView() {
		// 显示底部标签栏
		setShowBottomTabbar(true);
		// Undoes the hiding done in onResume before the view is torn down.
		super.onDestroyView();
	}

	@Override
	public void onResume() {

		super.onResume();
		setTitle("拼团");
		showNavigationBar(true);
		// 隐藏底部标签栏
		setShowBottomTabbar(false);
	}

}
