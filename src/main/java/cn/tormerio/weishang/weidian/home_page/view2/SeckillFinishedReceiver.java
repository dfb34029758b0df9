/*
 * On the seckill-finished broadcast it reloads at once if the activity is showing a
 * Home_PageFragment_2; otherwise it only sets reloadRequested. Other actions are ignored.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class SeckillFinishedReceiver extends BroadcastReceiver {
	final Home_PageFragment_2 fragment;

	@Override
	public final void onReceive(Context content, Intent intent) {
		if (intent.getAction().equals("LynxSeckillViewPageView_finished")) {
			// The test is by type, so any Home_PageFragment_2 that is the current fragment counts,
			// not only this one.
			if (fragment.activity.currentFragment instanceof Home_PageFragment_2) {
				fragment.refreshData();
			} else {
				fragment.reloadRequested = true;
			}
		}
	}

	SeckillFinishedReceiver(Home_PageFragment_2 fragment) {
		this.fragment = fragment;
	}
}
