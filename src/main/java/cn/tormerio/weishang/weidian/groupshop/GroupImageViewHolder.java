/*
 * Holds the product image and mark views of one cell made by GroupImageAdapter, found once at
 * creation so that binding only sets their content and visibility.
 */
package cn.tormerio.weishang.weidian.groupshop;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.tormerio.base.distribution.libary.AppsCustomImageView;

final class GroupImageViewHolder extends RecyclerView.ViewHolder {

	final GroupImageAdapter owner;

	AppsCustomImageView imageView;
	ImageView markView;

	public GroupImageViewHolder(GroupImageAdapter owner, View view) {
		super(view);
		this.owner = owner;
		
		this.imageView = (AppsCustomImageView) view.findViewById(R.id.product_imageview);
		this.markView = (ImageView) view.findViewById(R.id.imageMark);
	}
}
