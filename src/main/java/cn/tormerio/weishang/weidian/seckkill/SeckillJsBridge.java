/*
 * Exposes goTo to page JavaScript. It posts a JsGoToTask to the fragment's handler rather than
 * acting on the JavaScript calling thread.
 */
package cn.tormerio.weishang.weidian.seckkill;

import android.webkit.JavascriptInterface;

final class SeckillJsBridge {
    final SelkkillListConnFragment fragment;

    SeckillJsBridge(SelkkillListConnFragment fragment) {
        this.fragment = fragment;
    }

    @JavascriptInterface
    public final void goTo(String url) {
        fragment.handler.post(new JsGoToTask(this, url));
    }
}
