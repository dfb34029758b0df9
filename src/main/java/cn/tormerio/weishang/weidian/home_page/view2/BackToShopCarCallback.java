/*
 * Sends the local "ShopCar_PageFragment" broadcast. It then posts SelectTab3Task at 200 ms and
 * PopToRootTask at 400 ms on the adapter's handler, so the first task runs before the second.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import cn.tormerio.base.utilities.DialogCallback;

final class BackToShopCarCallback implements DialogCallback {
	final LynxHome_PageLayoutBaseAdpter_2 adapter;

	@Override
	public final void Back(int position) {
		// 返回购物车
		Intent intentService = new Intent("ShopCar_PageFragment");
		LocalBroadcastManager.getInstance(adapter.activity).sendBroadcast(
				intentService);
		adapter.checkHandler.postDelayed(new SelectTab3Task(this),
				200L);
		adapter.checkHandler.postDelayed(new PopToRootTask(this),
				400L);

	}

	BackToShopCarCallback(
			LynxHome_PageLayoutBaseAdpter_2 adapter) {
		this.adapter = adapter;
	}
}
