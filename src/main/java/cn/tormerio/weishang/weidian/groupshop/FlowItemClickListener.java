/*
 * Handles a tap on one option of a flow layout of text views. It greys out and unselects every
 * option, highlights the tapped one in white unless the tap undoes the previous selection, and
 * reports the tapped position and whether it is now selected to the layout's callback.
 */
package cn.tormerio.weishang.weidian.groupshop;

import android.graphics.Color;
import android.view.View;

/**
 * Flow的item的点击事件
 * 
 */
final class FlowItemClickListener implements View.OnClickListener {
	private final GroupShopProductListFlowLayout layout;

	FlowItemClickListener(GroupShopProductListFlowLayout flowLayout) {
		layout = flowLayout;
	}

	@Override
	public final void onClick(final View v) {
		// The previous position is kept so the next step can tell a repeat tap.
		layout.pendingIndex = layout.defaultPosition;
		// The view's tag must be an Integer index into textViews.
		layout.defaultPosition = (Integer) v.getTag();
		final int size = layout.textViews.size();
		final int grey = Color.parseColor("#979797");
		for (int i = 0; i < size; i++) {
			layout.textViews.get(i).setSelected(false);
			layout.textViews.get(i).setTextColor(grey);
		}
		layout.multiSelect = false;
		// A second tap on the same option leaves it unselected and sets selectable to true, so a
		// third tap selects it again; e.g. taps on 2, 2, 2 report true, false, true.
		if (layout.defaultPosition == layout.pendingIndex && !layout.selectable) {
			if (layout.selectable) {
				layout.selectable = false;
			} else {
				layout.selectable = true;
			}
		} else {
			layout.textViews.get(layout.defaultPosition).setSelected(true);
			layout.textViews.get(layout.defaultPosition).setTextColor(Color.parseColor("#ffffff"));
			if (layout.selectable) {
				layout.selectable = false;
			}
			layout.multiSelect = true;
		}
		// The callback is optional; with none set, only the colors change.
		if (layout.onButtonItemOnClickListener != null)
			layout.onButtonItemOnClickListener.itemclik(v, layout.defaultPosition, layout.multiSelect);

	}
}
