package cn.tormerio.weishang.weidian.home_page.view;

import android.os.Handler;

/**
 * The category tiles' UI thread handler; the tab switch is posted here.
 */
final class CategoryHandler extends Handler {
	final LynxCategoryView2 view;

	/**
	 * Handler() binds to the creating thread's looper, so this must be built on the UI thread.
	 */
	CategoryHandler(LynxCategoryView2 view) {
		this.view = view;
	}
}
