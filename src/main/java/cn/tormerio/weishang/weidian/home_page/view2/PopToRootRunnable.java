/*
 * Runs after the cart-tab switch. It goes from the adapter's activity to its parent, gets that
 * parent's current activity, and pops its navigation stack to the root.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity;

final class PopToRootRunnable implements Runnable {
	final GoToShopCarCallback callback;

	@Override
	public final void run() {
		((Home_PageLayoutHomeFragmentActivity) callback.adapter.activity
				.getParent()).getCurrentActivity().navigationFragment
				.popToRoot();
	}

	PopToRootRunnable(GoToShopCarCallback callback) {
		this.callback = callback;
	}
}
