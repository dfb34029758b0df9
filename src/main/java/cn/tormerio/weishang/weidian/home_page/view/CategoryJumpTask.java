package cn.tormerio.weishang.weidian.home_page.view;

import cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity;

/**
 * Switches to the category tab (tab 1) after a category tile was tapped.
 */
final class CategoryJumpTask implements Runnable {
	final LynxCategoryView2 view;

	CategoryJumpTask(LynxCategoryView2 view) {
		this.view = view;
	}

	/**
	 * Throws ClassCastException unless the view's activity sits inside a
	 * Home_PageLayoutHomeFragmentActivity.
	 */
	@Override
	public final void run() {
		((Home_PageLayoutHomeFragmentActivity) view.activity.getParent()).selectTab(1);
	}
}
