/*
 * Row click handler for the group list. It sends the row's status view and the position captured
 * at bind time to the adapter's listener, which is read at click time and skipped when null.
 */
package cn.tormerio.weishang.weidian.groupshop;

import android.view.View;

/**
 * 参团列表Item点击事件
 * 
 */
final class GroupListItemClickListener implements View.OnClickListener {
	private final GroupListAdapter adapter;
	private final GroupMemberViewHolder holder;
	private final int position;

	GroupListItemClickListener(GroupListAdapter adapter, GroupMemberViewHolder holder, int position) {
		this.adapter = adapter;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onItemClick(holder.statusView, position);
		}
	}
}
