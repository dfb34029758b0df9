/*
 * Object exposed to page JavaScript; goTo runs off the UI thread, so it posts its work to the
 * content fragment's handler instead of navigating directly.
 */
package cn.tormerio.weishang.weidian.groupshop;

import android.webkit.JavascriptInterface;

/**
 * js与Java交互所需要的类
 * 
 */
final class JsBridge {
	final GroupShopContentFragment fragment;

	JsBridge(GroupShopContentFragment fragment) {
		this.fragment = fragment;
	}

	@JavascriptInterface
	public final void goTo(final String url) {
		fragment.handler.post(new GoToProductRunnable(this, url));
	}
}
