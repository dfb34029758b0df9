/*
 * Runs at 200 ms, before PopToRootRunnable at 400 ms, so the tab changes before the pop. The
 * parent must be a Home_PageLayoutHomeFragmentActivity, or the cast throws.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity;

/**
 * Selects the cart tab (3) in the parent activity.
 */
final class SelectShopCarTabRunnable implements Runnable {
	final GoToShopCarCallback callback;

	@Override
	public final void run() {
		((Home_PageLayoutHomeFragmentActivity) callback.adapter.activity
				.getParent()).selectTab(3);
	}

	SelectShopCarTabRunnable(GoToShopCarCallback callback) {
		this.callback = callback;
	}
}
