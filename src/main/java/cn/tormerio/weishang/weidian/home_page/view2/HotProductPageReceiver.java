/*
 * Reacts to two local broadcast actions for the home fragment. The hot-product action pops its
 * navigation stack to the root; the seckill-finished action only sets reloadRequested. Any other
 * action is ignored.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class HotProductPageReceiver extends BroadcastReceiver {
	final Home_PageFragment_2 fragment;

	@Override
	public final void onReceive(Context content, Intent intent) {
		if (intent.getAction().equals("LynxHome_HotProduct_PageFragment")) {
			fragment.navigationFragment.popToRoot();
		} else if (intent.getAction().equals("LynxSeckillViewPageView_finished")) {
			fragment.reloadRequested = true;
		}
	}

	HotProductPageReceiver(Home_PageFragment_2 fragment) {
		this.fragment = fragment;
	}
}
