package com.tencent.open.wpa;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for QQ's chat-with-a-contact service (a chat app that is not here): it hands the QQ
 * number on as a view intent to whatever chat app the device has, and does nothing when none
 * answers.
 */
public class WPA {
	public int startWPAConversation(Activity activity, String qq, String signature) {
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq)));
			return 0;
		} catch (Exception e) {
			return -1;
		}
	}
}
