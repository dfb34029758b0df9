/*
 * Builds a plain-text share intent from the detail fragment's message when the button is clicked,
 * and opens it through the system chooser titled with the share string.
 */
package cn.tormerio.base.tabs.message_center;

import android.content.Intent;
import android.view.View;

/**
 * The detail's right button: shares the message, with the app's QR code page when known.
 */
final class RightButtonClickListener implements View.OnClickListener {
	final MessageDetailLayoutBaseFragment fragment;

	RightButtonClickListener(MessageDetailLayoutBaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, fragment.message.getTitle());
		// The body gets one space and the QR code's download address only when the fragment holds
		// a QR code; with none, the text is the body alone.
		send.putExtra(Intent.EXTRA_TEXT, fragment.message.getBody()
				+ (fragment.qrCode == null ? "" : " " + fragment.qrCode.getDownloadUrl()));
		fragment.context.startActivity(Intent.createChooser(send, fragment.resources.getString(cn.tormerio.base.R.string.share)));
	}
}
