/*
 * Binds the product lines of one order to list rows, showing name, amount, price, image, model and
 * a refund badge. It keeps one inflated row per position in its own cache instead of reusing the
 * convertView the list passes in, so each position has a single row view. Each call rebinds every
 * field, so reused rows never keep stale values.
 */
package cn.tormerio.weishang.weidian.mine.order;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tormerio.base.AppsBaseAdapter;
import cn.tormerio.base.utilities.AppUtils;
import cn.tormerio.base.utilities.ImageLoader2;
import cn.tormerio.base.vo.OrderChildBean;
import cn.tormerio.weishang.R;

import java.util.HashMap;
import java.util.List;

public class Mine_OrderManageDetailAdapter extends AppsBaseAdapter<OrderChildBean> {
	/**
	 * Keyed by list position; each cached row stays tied to its position for the life of the
	 * adapter.
	 */
	HashMap<Integer, View> viewCache = new HashMap<Integer, View>();
	
	public Mine_OrderManageDetailAdapter(List<OrderChildBean> data,
			Context context) {
		super(data, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderChildViewHolder viewHolder;
		// The first call for a position inflates the row and caches it; later calls take the
		// cached row and its holder from the tag.
		if (viewCache.get(position) == null) {
			viewHolder = new OrderChildViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.orderdetail_list_item, null);
			viewHolder.nameText = (TextView) convertView
					.findViewById(R.id.item_name);
			viewHolder.modelText = (TextView) convertView
					.findViewById(R.id.item_model);
			viewHolder.typeText = (TextView) convertView
					.findViewById(R.id.item_suppertype);
			viewHolder.amountText = (TextView) convertView
					.findViewById(R.id.time);
			viewHolder.priceText = (TextView) convertView
					.findViewById(R.id.price);
			viewHolder.iconImage = (ImageView) convertView.findViewById(R.id.icon);
			viewHolder.refundImage = (ImageView) convertView
					.findViewById(R.id.item_chargeback);
			viewCache.put(position, convertView);
			convertView.setTag(viewHolder);
		} else {
			convertView = viewCache.get(position);
			viewHolder=(OrderChildViewHolder) convertView.getTag();
		}
		OrderChildBean oc = list.get(position);
		viewHolder.nameText.setText(oc.getProductName());
		viewHolder.amountText.setText(context.getResources().getString(
				R.string.shopping_cartlist_number)
				+ oc.getAmout());
		// Adds the ¥ sign to the price after formatting it with AppUtils.getDoubleDigit.
		viewHolder.priceText.setText("¥"
				+ AppUtils.getDoubleDigit(oc.getPirice() + ""));
		if (!TextUtils.isEmpty(oc.getImageUrl())) {
			ImageLoader2.imageload_yuan(context,viewHolder.iconImage,oc.getImageUrl());
		} else {
			viewHolder.iconImage.setImageDrawable(context.getResources().getDrawable(
					R.drawable.icon_default_square));
		}
		if (!TextUtils.isEmpty(oc.getProductModel())) {
			// Replaces spaces in the model with line breaks, so "Red XL" shows as two lines; the
			// type field is always blank.
			viewHolder.modelText.setText(oc.getProductModel().replace(" ", "\n"));
			viewHolder.typeText.setText("");
		} else {
			viewHolder.modelText.setText("");
			viewHolder.typeText.setText("");
		}

		// The refund badge shows only for refund status "1" or "3"; empty or any other status
		// hides it.
		if (!TextUtils.isEmpty(oc.getRefundStatus())
				&& (oc.getRefundStatus().equals("3")
				|| oc.getRefundStatus().equals("1")))
			viewHolder.refundImage.setVisibility(View.VISIBLE);
		else
			viewHolder.refundImage.setVisibility(View.GONE);

		return convertView;
	}
}
