package cn.tormerio.weishang.home_page;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A sale ended: the home page (template 1) reloads, at once when it shows, else when it shows
 * next.
 */
final class SeckillFinishReceiver extends BroadcastReceiver {
	final Home_PageFragment fragment;

	SeckillFinishReceiver(Home_PageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// Reloads only while the page is resumed. Otherwise it sets a flag, so a hidden page sends
		// no request until it is shown again.
		if (fragment.isResumed()) {
			fragment.loadWebAppIndex();
		} else {
			fragment.needRefresh = true;
		}
	}
}
