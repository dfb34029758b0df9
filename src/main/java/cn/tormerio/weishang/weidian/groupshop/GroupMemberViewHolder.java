/*
 * Holds the avatar, name, date, count, tag and status views of one row for GroupListAdapter, found
 * once when the holder is created, and keeps a reference to the adapter that made it.
 */
package cn.tormerio.weishang.weidian.groupshop;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class GroupMemberViewHolder extends RecyclerView.ViewHolder {

	final GroupListAdapter owner;

	TextView nameView;
	TextView dateView;
	TextView countView;
	TextView statusView;
	ImageView avatarView;
	TextView tagView;

	public GroupMemberViewHolder(GroupListAdapter owner, View view) {
		super(view);
		this.owner = owner;
		
		this.avatarView = (ImageView) view.findViewById(R.id.avatarView);
		this.nameView = (TextView) view.findViewById(R.id.userNameView);
		this.dateView = (TextView) view.findViewById(R.id.createDateView);
		this.countView = (TextView) view.findViewById(R.id.countView);
		this.tagView = (TextView) view.findViewById(R.id.tagView);
		this.statusView = (TextView) view.findViewById(R.id.statusView);
	}
}
