/*
 * Binds each WShopNameListBean to a cell of item_product_pagelist_view_item, reusing cells through
 * a ProductListViewHolder stored as the view tag. Each bind sizes the image as a square that fills
 * one of two columns across the screen width, then loads it or a placeholder. It shows the name, a
 * price and a struck-through original price, and uses getActType() to pick the discount badge. The
 * visibility of productView depends on whether the position is even or odd.
 */
package cn.tormerio.weishang.weidian.product;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.tormerio.base.AppsListAdapter;
import cn.tormerio.base.utilities.AppUtils;
import cn.tormerio.base.utilities.DisplayUtils;
import cn.tormerio.base.utilities.ImageLoader2;
import cn.tormerio.base.vo.ws.WShopNameListBean;
import cn.tormerio.weishang.R;

import java.util.List;

@SuppressLint("ValidFragment")
public class Product_PageListViewAdapter extends AppsListAdapter<WShopNameListBean> {

	private int selectedPosition = 0;

	public Product_PageListViewAdapter(List<WShopNameListBean> list, Context context) {
		super(list, context);
	}

	@Override
	public int getCount() {
		// Returning zero for a null list lets a fragment create this adapter with null and supply
		// items later.
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ProductListViewHolder holder;
		// The holder pattern runs findViewById only when a cell is first inflated; recycled cells
		// get their widgets back through getTag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_product_pagelist_view_item, null);
			holder = new ProductListViewHolder(this);
			holder.nameText = (TextView) convertView.findViewById(R.id.product_list_item_name);
			holder.imageView = (ImageView) convertView.findViewById(R.id.product_list_item_image);
			holder.priceText = (TextView) convertView.findViewById(R.id.product_list_item_price);
			holder.oldPriceText = (TextView) convertView.findViewById(R.id.product_list_item_oldprice);
			holder.productView = (View) convertView.findViewById(R.id.product_view);
			holder.discountLayout = convertView.findViewById(R.id.product_ll_discount);
			holder.discountText = (TextView) convertView.findViewById(R.id.product_tv_discount);
			convertView.setTag(holder);
		} else {
			holder = (ProductListViewHolder) convertView.getTag();
		}

		/*** 设置商品面板显示 = 左,右同时显示数据,需要控制好布局绘制的高，显示隐藏控制两边数据的显示保证整个界面排列好 ***/
		if (position % 2 == 1) {
			// Odd positions use INVISIBLE, not GONE, so the view still takes up its space and the
			// cells keep the same height layout.
			holder.productView.setVisibility(View.INVISIBLE);
		} else {
			holder.productView.setVisibility(View.VISIBLE);
		}

		/** 动态设置图片展示窗口 **/
		final int mPadding = DisplayUtils.dip2px(context, 8);
		final int mMargin = DisplayUtils.dip2px(context, 1);
		// The width is half of what is left after three 8dp paddings and four 1dp margins. For
		// example, on a 1080px screen at density 3: 1080 - 72 - 12 = 996, and 996 / 2 = 498px,
		// which is used for both width and height.
		int imageWidth = (int) (context.getResources().getDisplayMetrics().widthPixels - mPadding * 3 - mMargin * 4) / 2;
		holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		// The cast requires the image's parent to be a RelativeLayout. The params are changed in
		// place, and requestLayout makes the new size take effect on a recycled cell.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.imageView.getLayoutParams();
		params.width = imageWidth;
		params.height = imageWidth;
		convertView.requestLayout();

		/*** 图片异步加载 **/
		if (TextUtils.isEmpty(dataList.get(position).getImageUrl())) {
			holder.imageView.setImageResource(R.drawable.loading_default);
		} else {
			// The URL is passed through AppUtils.dealImageURL with 200, 200 before loading. Unlike
			// the list adapter, this call passes no default image.
			String images = AppUtils.dealImageURL(dataList.get(position).getImageUrl(), 200, 200);
			ImageLoader2.imageload(context, holder.imageView, images);
		}

		/** 商品名称显示 **/
		holder.nameText.setText(dataList.get(position).getProductName());
		/**
		 * 商品价格显示<br>
		 * 团购商品显示活动价
		 * **/
		if (!TextUtils.isEmpty(dataList.get(position).getPrice())) {
			// This branch runs only when the regular price is non-empty. Even then, act type 5
			// formats the activity price instead. Prices here have no ￥ prefix, while the original
			// price below has one.
			switch (dataList.get(position).getActType()) {
			case 5: /** 团购 **/
				holder.priceText.setText(AppUtils.getDoubleDigit(dataList.get(position).getActivityPrice()));
				break;
			default:
				holder.priceText.setText(AppUtils.getDoubleDigit(dataList.get(position).getPrice()));
				break;
			}
		} else
			holder.priceText.setText("0.00");

		/**
		 * 商品原价显示
		 * **/
		holder.oldPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		// The strike-through flag is reapplied on each bind. An empty original price shows ￥0.00,
		// so a recycled cell does not keep the previous item's text.
		if (!TextUtils.isEmpty(dataList.get(position).getOriginalprice())) {
			holder.oldPriceText.setText("￥" + AppUtils.getDoubleDigit(dataList.get(position).getOriginalprice()));
		} else
			holder.oldPriceText.setText("￥0.00");

		// A null item, or an empty act-type string, hides both the discount layout and the
		// discount text.
		if (dataList.get(position) == null || TextUtils.isEmpty(dataList.get(position).getActType() + "")) {
			holder.discountLayout.setVisibility(View.GONE);
			holder.discountText.setVisibility(View.GONE);
		} else {

			// Act type 3 shows only the discount layout, act type 5 shows only the discount text,
			// and every other type hides both. Each branch sets both views so a recycled cell
			// starts clean.
			switch (dataList.get(position).getActType()) {
			case 3: /** 限时抢购 **/
				holder.discountLayout.setVisibility(View.VISIBLE);
				holder.discountText.setVisibility(View.GONE);
				break;
			case 5: /** 团购 **/
				holder.discountLayout.setVisibility(View.GONE);
				holder.discountText.setVisibility(View.VISIBLE);
				break;
			case 0: /** 正常商品状态 **/
			default:
				holder.discountLayout.setVisibility(View.GONE);
				holder.discountText.setVisibility(View.GONE);
				break;
			}
		}
		return convertView;
	}

}
