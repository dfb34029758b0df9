package cn.tormerio.weishang.weidian.home_page.view2;

import cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity;

/**
 * Selects tab 3 in the parent activity.
 */
final class SelectHomeTabRunnable implements Runnable {
	final BackToHomeCallback callback;

	@Override
	public final void run() {
		((Home_PageLayoutHomeFragmentActivity) callback.adapter.activity
				.getParent()).selectTab(3);
	}

	SelectHomeTabRunnable(BackToHomeCallback callback) {
		this.callback = callback;
	}
}
