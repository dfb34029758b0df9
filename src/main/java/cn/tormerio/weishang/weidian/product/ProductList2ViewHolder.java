/*
 * Plain holder whose package-private view fields start unset and are assigned by code in this
 * package; only the adapter reference is fixed, at construction.
 */
package cn.tormerio.weishang.weidian.product;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one row of the product list.
 */
final class ProductList2ViewHolder {
	TextView nameText, priceText, oldPriceText, limitTimeText, groupShopNumberText;
	ImageView imageView;
	Button carButton;
	View limitView;
	final Product_PageListView2Adapter adapter;

	ProductList2ViewHolder(Product_PageListView2Adapter adapter) {
		this.adapter = adapter;
	}
}
