/*
 * Broadcast receiver that refreshes the order fragment when it receives the action "reFresh";
 * other actions are ignored.
 */
package cn.tormerio.weishang.weidian.groupshop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 刷新列表的广播接收者内部类
 * 
 */
final class OrderRefreshReceiver extends BroadcastReceiver {
	private final MyGroupShopOrderFragment fragment;

	OrderRefreshReceiver(MyGroupShopOrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("reFresh")) {
			fragment.onRefresh();
		}
	}
}
