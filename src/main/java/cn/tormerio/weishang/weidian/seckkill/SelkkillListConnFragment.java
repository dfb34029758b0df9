/*
 * Shows an activity's list as a web page. The URL comes from the "url" argument, gets a platform
 * marker and the app id appended, and loads with caching off. Page JavaScript can call goTo
 * through SeckillJsBridge under the name "android_js", which posts to this fragment's handler.
 * While resumed it titles itself "秒杀" and hides the bottom tab bar, which it shows again when its
 * view is destroyed.
 */
package cn.tormerio.weishang.weidian.seckkill;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.views.BackListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsProjectInfo;

@SuppressLint("ValidFragment")
public class SelkkillListConnFragment extends AppsNormalFragment implements BackListener{

    private FragmentActivity activity;

    private String url;

    private WebView webView;

    private String jsInterfaceName = "android_js";

    LoadingDialog loadingDialog;

    /**
     * SeckillJsBridge posts its JsGoToTask here, so this field stays package-visible.
     */
    Handler handler = new FragmentHandler(this);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCancelLoadingDialog() {
        if (loadingDialog != null){
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();

        // The fragment registers itself with the dialog, so onCancelLoadingDialog dismisses it.
        loadingDialog = new LoadingDialog(activity,R.style.loadingdialogtheme,this);

        // A missing or empty argument leaves url as "", and onCreateView then loads nothing.
        url = getArguments() != null && !TextUtils.isEmpty(getArguments().getString("url")) ? getArguments().getString("url") : "";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.act_shop_webview, container, false);
        webView = (WebView) view.findViewById(R.id.webview);

        webView.requestFocus();
        webView.setSelected(true);
        WebSettings webSettings = webView.getSettings();

        // Caching is off, so every load fetches the page fresh.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        //设置可以支持弹出js窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);

        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setNeedInitialFocus(false);

        webView.setWebChromeClient(new WebChromeClient());

        // The name must match what the page script calls, here "android_js".
        webView.addJavascriptInterface(new SeckillJsBridge(this), jsInterfaceName);
        webView.setWebViewClient(new SeckillWebViewClient(this));

        if (!TextUtils.isEmpty(url)) {
            // The suffix is joined with "&", so it continues a query string already in the URL.
            // Example: a URL ending in "?id=7" becomes "?id=7&from=android&appId=" followed by the
            // app id.
            webView.loadUrl(url + "&from=android&appId=" + AppsProjectInfo.getInstance(activity).appID);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        // Shows again the bottom tab bar that onResume hid.
        setShowBottomTabbar(true);
        super.onDestroyView();
    }

    @Override
    public void onResume() {

        super.onResume();
        setTitle("秒杀");
        showNavigationBar(true);
        setShowBottomTabbar(false);
    }
}
