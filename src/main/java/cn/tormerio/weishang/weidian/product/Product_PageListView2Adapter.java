/*
 * Binds each WShopNameListBean to a row of item_product_pagelist_view_item_2, reusing inflated
 * rows through a ProductList2ViewHolder kept as the row's tag. For each row it loads the image or
 * a placeholder, shows a ￥ price and a struck-through original price, and uses getActType() to
 * choose the labels and cart-button state. Act type 5 shows the activity price and the group-buy
 * count label. Act type 3 shows the limited-time label. Both of these disable the cart button, and
 * every other type leaves it enabled. The cart button's click handler only logs the row position.
 */
package cn.tormerio.weishang.weidian.product;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tormerio.base.AppsListAdapter;
import cn.tormerio.base.utilities.AppUtils;
import cn.tormerio.base.utilities.ImageLoader2;
import cn.tormerio.base.views.AppsProductAddCarDialog;
import cn.tormerio.base.vo.ws.WShopNameListBean;
import cn.tormerio.weishang.R;

import java.util.List;

@SuppressLint("ValidFragment")
public class Product_PageListView2Adapter extends AppsListAdapter<WShopNameListBean> {

	/** 加入购物车 **/
	AppsProductAddCarDialog addCarDialog;

	public Product_PageListView2Adapter(List<WShopNameListBean> list, Context context) {
		super(list, context);
	}

	@Override
	public int getCount() {
		// A null dataList gives zero rows, so the adapter can be built with a null list before any
		// data is loaded.
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ProductList2ViewHolder holder;
		// A fresh row is inflated once, its child views are looked up, and the holder is stored as
		// the tag. A recycled convertView reuses that holder through getTag, so findViewById does
		// not run on every bind.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_product_pagelist_view_item_2, null);
			holder = new ProductList2ViewHolder(this);
			holder.nameText = (TextView) convertView.findViewById(R.id.product_list_item_name);
			holder.imageView = (ImageView) convertView.findViewById(R.id.product_list_item_image);
			holder.priceText = (TextView) convertView.findViewById(R.id.product_list_item_price);
			holder.oldPriceText = (TextView) convertView.findViewById(R.id.product_list_item_oldprice);
			holder.carButton = (Button) convertView.findViewById(R.id.products_car);
			holder.limitView = convertView.findViewById(R.id.products_list_limit_view);
			holder.limitTimeText = (TextView) convertView.findViewById(R.id.products_limit_time);
			holder.groupShopNumberText = (TextView) convertView.findViewById(R.id.products_GroupShop_number);
			convertView.setTag(holder);
		} else {
			holder = (ProductList2ViewHolder) convertView.getTag();
		}

		// An empty or null URL gets the loading_default drawable. Otherwise the URL is passed
		// through AppUtils.dealImageURL with 200, 200 and loaded with loading_default as the
		// fallback image.
		if (TextUtils.isEmpty(dataList.get(position).getImageUrl())) {
			holder.imageView.setImageResource(R.drawable.loading_default);
		} else {
			String images = AppUtils.dealImageURL(dataList.get(position).getImageUrl(), 200, 200);
			ImageLoader2.imageloadDefultImg(context, holder.imageView, images, R.drawable.loading_default);
		}

		holder.nameText.setText(dataList.get(position).getProductName());
		// Only when both price and activity price are empty does the row show ￥0.00. Otherwise act
		// type 5 formats the activity price and any other type formats the regular price. For
		// example, act type 5 with an activity price of 9.9 goes to AppUtils.getDoubleDigit with
		// that value and is shown with a ￥ prefix.
		if (TextUtils.isEmpty(dataList.get(position).getPrice()) && TextUtils.isEmpty(dataList.get(position).getActivityPrice())) {
			holder.priceText.setText("￥0.00");

		} else {
			switch (dataList.get(position).getActType()) {
			case 5: /** 团购 **/
				holder.priceText.setText("￥" + AppUtils.getDoubleDigit(dataList.get(position).getActivityPrice()));
				break;
			default:
				holder.priceText.setText("￥" + AppUtils.getDoubleDigit(dataList.get(position).getPrice()));
				break;
			}
		}

		// The strike-through flag is set on every bind, so recycled rows keep the crossed-out
		// look.
		holder.oldPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		if (!TextUtils.isEmpty(dataList.get(position).getOriginalprice())) {
			// A missing original price falls back to ￥0.00, so a recycled row never keeps the
			// previous item's text.
			holder.oldPriceText.setText("￥" + AppUtils.getDoubleDigit(dataList.get(position).getOriginalprice()));
		} else {
			holder.oldPriceText.setText("￥0.00");
		}

		// A new listener is attached on each bind and captures this row's final position, so a
		// recycled row logs its current position and not an old one.
		holder.carButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.d("Result", "===立即购买======" + position);
			}
		});

		// A null item, or an act type whose string form is empty, gets the normal-product state:
		// both labels hidden and the cart button enabled with product_car_bg2.
		if (dataList.get(position) == null || TextUtils.isEmpty(dataList.get(position).getActType() + "")) {
			holder.limitTimeText.setVisibility(View.GONE);
			holder.groupShopNumberText.setVisibility(View.GONE);
			holder.carButton.setBackgroundResource(R.drawable.product_car_bg2);
			holder.carButton.setEnabled(true);
		} else {

			// Each branch sets both labels, the button background and the enabled flag, because a
			// recycled row must not keep another item's state. For example, act type 3 shows the
			// limit-time text, hides the group count, and disables the button with product_car_bg.
			switch (dataList.get(position).getActType()) {
			case 3: /** 限时抢购 **/
				holder.limitTimeText.setVisibility(View.VISIBLE);
				holder.groupShopNumberText.setVisibility(View.GONE);
				holder.carButton.setBackgroundResource(R.drawable.product_car_bg);
				holder.carButton.setEnabled(false);
				break;
			case 5: /** 团购 **/
				holder.limitTimeText.setVisibility(View.GONE);
				holder.groupShopNumberText.setVisibility(View.VISIBLE);
				holder.carButton.setBackgroundResource(R.drawable.product_car_bg);
				holder.carButton.setEnabled(false);
				break;
			case 0: /** 正常商品状态 **/
			default:
				holder.limitTimeText.setVisibility(View.GONE);
				holder.groupShopNumberText.setVisibility(View.GONE);
				holder.carButton.setBackgroundResource(R.drawable.product_car_bg2);
				holder.carButton.setEnabled(true);
				break;
			}
		}
		return convertView;
	}

}
