package cn.tormerio.base.tabs.message_center;

import android.view.View;
import android.widget.AdapterView;

/**
 * A long press on a message shakes it, then asks whether to delete it.
 */
final class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final Message_CenterLayoutBaseFragment fragment;

	ItemLongClickListener(Message_CenterLayoutBaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// The row is kept so that the later delete question knows which view and position to act
		// on.
		fragment.lastSelectedView = view;
		fragment.lastSelectedPosition = position;
		fragment.shakeItemAnimation(view);
		// True consumes the press, so no tap follows the long press.
		return true;
	}
}
