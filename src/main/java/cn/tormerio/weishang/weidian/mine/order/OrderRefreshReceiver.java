/*
 * Reloads the fragment's orders when a broadcast with the action "reFresh" arrives, such as the
 * one sent after a refund application; other actions are ignored.
 */
package cn.tormerio.weishang.weidian.mine.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * "reFresh": the orders are read again.
 */
final class OrderRefreshReceiver extends BroadcastReceiver {
	final Mine_MyOrderFragment fragment;

	OrderRefreshReceiver(Mine_MyOrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if ("reFresh".equals(intent.getAction())) {
			Mine_MyOrderFragment.reloadOrders(fragment);
		}
	}
}
