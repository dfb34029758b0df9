/*
 * Connects one attribute row's flow layout to the product detail fragment. Each pick or unpick is
 * passed on with the row number this listener was built for; the tapped view is not used.
 */
package cn.tormerio.weishang.weidian.product;

import android.view.View;

import cn.tormerio.weishang.weidian.groupshop.ItemClickCallback;

/**
 * A pick in one attribute row of the product detail.
 */
final class AttributeRowListener implements ItemClickCallback {
	final ProductDetail_PageFragment fragment;
	private final int row;

	AttributeRowListener(ProductDetail_PageFragment fragment, int row) {
		this.fragment = fragment;
		this.row = row;
	}

	@Override
	public final void itemclik(View view, int position, boolean select) {
		fragment.onAttributePicked(row, position, select);
	}
}
