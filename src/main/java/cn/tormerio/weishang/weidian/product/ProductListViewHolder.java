package cn.tormerio.weishang.weidian.product;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one cell of the search grid.
 */
final class ProductListViewHolder {
	TextView nameText, priceText, oldPriceText, discountText;
	ImageView imageView;
	View productView, discountLayout;
	final Product_PageListViewAdapter adapter;

	/**
	 * The adapter is fixed at construction; the views are set on the holder afterwards.
	 */
	ProductListViewHolder(Product_PageListViewAdapter adapter) {
		this.adapter = adapter;
	}
}
