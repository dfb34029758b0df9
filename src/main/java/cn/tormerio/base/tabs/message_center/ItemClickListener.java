/*
 * Handles a tap on a message row: it marks the message read in the database, then pushes a detail
 * page for it onto the tab's page stack.
 */
package cn.tormerio.base.tabs.message_center;

import android.view.View;
import android.widget.AdapterView;

import cn.tormerio.apn.client.NotificationMessage;
import cn.tormerio.weishang.message.layout1.LongPushLayout1FragmentDetail;

/**
 * A tapped message is marked read and opens its detail: a web message (mType 1) as a long push, any
 * other plainly.
 */
final class ItemClickListener implements AdapterView.OnItemClickListener {
	final Message_CenterLayoutBaseFragment fragment;

	ItemClickListener(Message_CenterLayoutBaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		NotificationMessage message = fragment.messageProvider.getMessageAtPos(position);
		// getMessageAtPos returns null for a position out of range, and the tap is then ignored.
		if (message == null) {
			return;
		}
		// Passing the current status back unchanged means only the read flag changes to 1 in
		// MessageDB; the provider then reloads its list.
		fragment.messageProvider.setMessageStatus(message.getId(), message.getStatus());
		// The page is chosen by mType: MTYPE_HTML_MESSAGE gets the long-push detail page, and
		// every other type gets the plain detail page.
		if (message.getmType() == NotificationMessage.MTYPE_HTML_MESSAGE) {
			LongPushLayout1FragmentDetail detail = new LongPushLayout1FragmentDetail();
			detail.setMessage(message);
			fragment.navigationFragment.pushNext(detail, true);
		} else {
			MessageDetailLayoutBaseFragment detail = new MessageDetailLayoutBaseFragment();
			detail.setMessage(message);
			fragment.navigationFragment.pushNext(detail, true);
		}
	}
}
