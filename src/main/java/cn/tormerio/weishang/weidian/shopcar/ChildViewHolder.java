/*
 * Plain holder with package-private view fields, including the minus and plus buttons and the
 * total layout. The fields are unset until assigned; only the adapter reference is fixed at
 * construction.
 */
package cn.tormerio.weishang.weidian.shopcar;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The views of one cart line.
 */
final class ChildViewHolder {
	ImageView productImage, selectImage, invalidImage;
	TextView productNameText, priceText, allCountText, allPriceText, amountText, modelNameText, modelValueText;
	Button subtractButton, addButton;
	LinearLayout totalLayout;
	final ShopCar_ListViewAdapter adapter;

	ChildViewHolder(ShopCar_ListViewAdapter adapter) {
		this.adapter = adapter;
	}
}
