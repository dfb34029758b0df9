package cn.tormerio.base.tabs.maps;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.tormerio.apn.client.XmppManager;

/**
 * The push service's kick: the push client starts again when it is not connected.
 */
final class PushKickReceiver extends BroadcastReceiver {
	final AppsMapApplication application;

	PushKickReceiver(AppsMapApplication application) {
		this.application = application;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// kick does nothing while the client is connecting or connected, so repeated broadcasts
		// start no extra clients.
		XmppManager.kick(application);
	}
}
