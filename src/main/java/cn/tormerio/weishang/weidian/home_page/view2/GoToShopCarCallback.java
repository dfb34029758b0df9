package cn.tormerio.weishang.weidian.home_page.view2;

import cn.tormerio.base.utilities.DialogCallback;

/**
 * Switches to the cart tab and then pops to the root, staggered so the tab change runs first.
 */
final class GoToShopCarCallback implements DialogCallback {
	final LynxHome_PageLayoutBaseAdpter_2 adapter;

	@Override
	public final void Back(int position) {
		adapter.checkHandler.postDelayed(new SelectShopCarTabRunnable(
				this), 200L);
		// The tab switch runs at 200 ms and the pop at 400 ms; both go through the same handler.
		adapter.checkHandler.postDelayed(new PopToRootRunnable(this), 400L);

	}

	GoToShopCarCallback(
			LynxHome_PageLayoutBaseAdpter_2 adapter) {
		this.adapter = adapter;
	}
}
