/*
 * Opens a group-buying product detail page on the handler's thread, passing the string from
 * JavaScript as the "Id" argument; an empty or null string opens nothing.
 */
package cn.tormerio.weishang.weidian.groupshop;

import android.os.Bundle;
import android.text.TextUtils;

/**
 * js调用Java的goTo函数的Runnable
 * 
 */
final class GoToProductRunnable implements Runnable {
	private final String url;
	final JsBridge bridge;

	GoToProductRunnable(JsBridge bridge, String url) {
		this.bridge = bridge;
		this.url = url;
	}

	@Override
	public final void run() {
		if (!TextUtils.isEmpty(url)) {
			GroupShop_ProductDetailFragment detailFragment = new GroupShop_ProductDetailFragment();
			Bundle pageBundle = new Bundle();
			pageBundle.putString("Id", url);
			detailFragment.setArguments(pageBundle);
			// Goes through the bridge to reach the content fragment's navigation.
			bridge.fragment.navigationFragment.pushNext(detailFragment, true);
		}
	}
}
