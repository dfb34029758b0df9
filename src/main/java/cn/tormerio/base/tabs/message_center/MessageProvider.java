/*
 * Serves one tab's messages from MessageDB, in an order that depends on clickEnabled. A tab with
 * no stored messages gets a read welcome message inserted first. Status changes and deletes write
 * to the database and then reload the cached list.
 */
package cn.tormerio.base.tabs.message_center;

import android.content.Context;

import cn.tormerio.apn.client.MessageDB;
import cn.tormerio.apn.client.NotificationMessage;
import cn.tormerio.base.R;

import java.util.List;

/**
 * The messages of one tab, from MessageDB; the tab's welcome message is stored first.
 */
public class MessageProvider {
	private final String tabID;
	private final boolean clickEnabled;
	private List<NotificationMessage> messages;

	public MessageProvider(Context context, String tabID, boolean clickEnabled) {
		this.tabID = tabID;
		this.clickEnabled = clickEnabled;
		// The getInstance(context) call creates the shared MessageDB if needed; the no-argument
		// getInstance calls below depend on it having run.
		if (MessageDB.getInstance(context).getMessages(tabID).isEmpty()) {
			NotificationMessage welcome = new NotificationMessage();
			welcome.setTabID(tabID);
			welcome.setTitle(context.getString(R.string.welcome_title));
			welcome.setBody(context.getString(R.string.welcome_body));
			welcome.setmKey(context.getString(R.string.welcom_message));
			welcome.setReceivedDate(System.currentTimeMillis());
			welcome.setSendDate(welcome.getReceivedDate());
			// Stored as read so the welcome message shows no unread mark.
			welcome.setRead(true);
			MessageDB.getInstance().putMessage(welcome);
		}
		reload();
	}

	/**
	 * Replaces the cached list with the tab's rows, oldest first.
	 */
	final void reload() {
		messages = MessageDB.getInstance().getMessages(tabID);
	}

	public int getCount() {
		return messages.size();
	}

	/**
	 * The message at a row: oldest first in chat mode (clickEnabled), newest first otherwise.
	 */
	public NotificationMessage getMessageAtPos(int position) {
		if (position < 0 || position >= messages.size()) {
			return null;
		}
		// With 3 messages, row 0 maps to index 0 (oldest) in chat mode and to index 2 (newest)
		// otherwise.
		return messages.get(clickEnabled ? position : messages.size() - 1 - position);
	}

	public void setMessageStatus(Long id, int status) {
		MessageDB.getInstance().setMessageStatus(id, status);
		// Reloads so the cached copy shows the new read flag.
		reload();
	}

	public void deleteMessage(NotificationMessage message) {
		MessageDB.getInstance().deleteMessage(message.getId());
		reload();
	}
}
