/*
 * Shows the fragment's loading dialog when a page starts and dismisses it when it finishes, so the
 * dialog must exist before the first load.
 */
package cn.tormerio.weishang.weidian.seckkill;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the loading dialog while the sale list page loads.
 */
final class SeckillWebViewClient extends WebViewClient {
    private final SelkkillListConnFragment fragment;

    SeckillWebViewClient(SelkkillListConnFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        fragment.loadingDialog.show();
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        fragment.loadingDialog.dismiss();
    }
}
