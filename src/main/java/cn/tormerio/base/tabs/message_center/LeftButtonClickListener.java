/*
 * Click handler for the message detail page's left button.
 */
package cn.tormerio.base.tabs.message_center;

import android.view.View;

/**
 * The detail's left button: back to the list.
 */
final class LeftButtonClickListener implements View.OnClickListener {
	final MessageDetailLayoutBaseFragment fragment;

	LeftButtonClickListener(MessageDetailLayoutBaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// Goes through the activity's onBackPressed, which pops the top page of the tab's stack.
		fragment.getActivity().onBackPressed();
	}
}
