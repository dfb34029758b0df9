/*
 * Runnable used after a message row's slide-out: it deletes the message through the fragment's
 * provider and redraws the list.
 */
package cn.tormerio.base.tabs.message_center;

import cn.tormerio.apn.client.NotificationMessage;

/**
 * After the slide-out: the message is deleted and the list redrawn.
 */
final class DeleteAnimationTask implements Runnable {
	final Message_CenterLayoutBaseFragment fragment;
	private final NotificationMessage message;

	DeleteAnimationTask(Message_CenterLayoutBaseFragment fragment, NotificationMessage message) {
		this.fragment = fragment;
		this.message = message;
	}

	@Override
	public final void run() {
		// Deleting through the provider also reloads its list, so the notify that follows draws
		// the rows without this message.
		fragment.messageProvider.deleteMessage(message);
		fragment.adapter.notifyDataSetChanged();
	}
}
