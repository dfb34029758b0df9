/*
 * Plain holder for an order line's views, including the remark field and minus and plus buttons.
 * Fields are unset until assigned; only the adapter reference is fixed at construction.
 */
package cn.tormerio.weishang.weidian.shopcar;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The views of one order line on the order confirmation.
 */
final class HandChildViewHolder {
	ImageView iconView, checkView;
	TextView nameView, priceView, freightView, countView, totalPriceView, amountView, modelView, groupBuyText;
	Button minusButton, plusButton;
	LinearLayout bottomLayout, countLayout;
	EditText editText;
	final ShopCar_HandListViewAdapter adapter;

	HandChildViewHolder(ShopCar_HandListViewAdapter adapter) {
		this.adapter = adapter;
	}
}
