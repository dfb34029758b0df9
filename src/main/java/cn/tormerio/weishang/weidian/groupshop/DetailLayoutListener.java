/*
 * Runs once after layout. It reads the layout's height, unregisters itself, and if that height is
 * over half the screen it caps the scroll view at 8/25 of the screen height.
 */
package cn.tormerio.weishang.weidian.groupshop;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * 根布局的监听事件
 * 
 */
final class DetailLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	private final GroupShopDetailFragment fragment;
	private final LinearLayout layout;
	private final ScrollView scrollView;

	DetailLayoutListener(GroupShopDetailFragment fragment, LinearLayout layout, ScrollView scrollView) {
		this.fragment = fragment;
		this.layout = layout;
		this.scrollView = scrollView;
	}

	@Override
	public final void onGlobalLayout() {
		int height = layout.getHeight();
		// Removed on the first call, so later layout passes do not resize again.
		layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		int screenHeight = fragment.activity.getResources().getDisplayMetrics().heightPixels;
		if (height > 0 && height > screenHeight / 2) {
			// E.g. on a 1920-pixel screen a 1000-pixel layout exceeds 960, so the height becomes
			// 1920*8/25 = 614 after integer division.
			scrollView.getLayoutParams().height = screenHeight * 8 / 25;
		}
	}
}
