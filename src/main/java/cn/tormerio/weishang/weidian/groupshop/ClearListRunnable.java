/*
 * Hides the bottom text, empties the group list and tells the adapter to redraw, as a Runnable
 * that can be posted to a handler.
 */
package cn.tormerio.weishang.weidian.groupshop;

import android.view.View;

/**
 * 清空列表的Runnable
 * 
 */
final class ClearListRunnable implements Runnable {
	private final GroupShop_ProductDetailFragment fragment;

	ClearListRunnable(GroupShop_ProductDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		fragment.bottomText.setVisibility(View.GONE);
		fragment.groupList.clear();
		// Needed after clear(), or the adapter would keep drawing the removed rows.
		fragment.groupAdapter.notifyDataSetChanged();
	}
}
