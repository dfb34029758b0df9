package cn.tormerio.base.tabs.message_center;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A new message of the list's tab: it is marked read and the list scrolls to it.
 */
final class MessageReceiver extends BroadcastReceiver {
	final Message_CenterLayoutBaseFragment fragment;

	MessageReceiver(Message_CenterLayoutBaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// A broadcast without an "id" extra passes -1 to markReadAndScroll.
		fragment.markReadAndScroll(intent.getLongExtra("id", -1));
	}
}
