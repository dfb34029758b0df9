/*
 * Holds the views of one founder row for GroupMemberAdapter, looking up the image, name and date
 * views once when the holder is created so that binding can set them directly.
 */
package cn.tormerio.weishang.weidian.groupshop;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.tormerio.base.distribution.libary.AppsCustomImageView;

final class FounderViewHolder extends RecyclerView.ViewHolder {

	final GroupMemberAdapter owner;

	TextView nameView;
	TextView dateView;
	AppsCustomImageView imageView;

	public FounderViewHolder(GroupMemberAdapter owner, View view) {
		super(view);
		this.owner = owner;
		
		this.imageView = (AppsCustomImageView) view.findViewById(R.id.imageView);
		this.nameView = (TextView) view.findViewById(R.id.nameView);
		this.dateView = (TextView) view.findViewById(R.id.dateView);
	}
}
