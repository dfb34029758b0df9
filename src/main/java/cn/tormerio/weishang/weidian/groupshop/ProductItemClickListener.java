/*
 * Product image click handler that reads the holder's position at click time, not bind time, and
 * passes the item view and that position to the adapter's listener. That listener must be set
 * before any click.
 */
package cn.tormerio.weishang.weidian.groupshop;

import android.view.View;

/**
 * 产品列表Item点击事件
 * 
 */
final class ProductItemClickListener implements View.OnClickListener {
	private final ProductListAdapter adapter;
	private final ProductViewHolder holder;

	ProductItemClickListener(ProductListAdapter adapter, ProductViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public final void onClick(View v) {
		int position = holder.getPosition();
		adapter.itemClickListener.onItemClick(holder.itemView, position);
	}
}
