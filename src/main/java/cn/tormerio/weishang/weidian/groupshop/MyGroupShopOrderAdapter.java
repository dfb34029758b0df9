/*
 * Adapts a list of group-buy orders to rows of the item_order layout. Each row shows the factory
 * name, product name, price and image. It also shows a status remark chosen by activity status, a
 * remaining-time countdown text and a line of key:value product attributes. Views are cached in an
 * OrderViewHolder stored as the row's tag, so recycled rows skip the findViewById lookups.
 */
package cn.tormerio.weishang.weidian.groupshop;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tormerio.base.AppsBaseAdapter;
import cn.tormerio.base.utilities.AppUtils;
import cn.tormerio.base.utilities.ImageLoader2;
import cn.tormerio.base.vo.groupshop.GSAttribute;
import cn.tormerio.base.vo.groupshop.GSOrderBean;
import cn.tormerio.weishang.R;

import java.util.List;

public class MyGroupShopOrderAdapter extends AppsBaseAdapter<GSOrderBean> {

	public MyGroupShopOrderAdapter(List<GSOrderBean> list, Context context) {
		super(list, context);
	}

	/**
	 * Shared by all rows and overwritten for each one; it only carries the split time between two
	 * statements.
	 */
	private String[] remainTimeParts;

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		OrderViewHolder holder = null;
		// A fresh row is inflated and its views are cached in the holder; a recycled row reuses
		// the holder from its tag.
		if (convertView == null) {
			holder = new OrderViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.item_order, null);
			holder.titleText = (TextView) convertView.findViewById(R.id.message_body);
			holder.priceText = (TextView) convertView.findViewById(R.id.message_price);
			holder.statusText = (TextView) convertView.findViewById(R.id.message_status);
			holder.countText = (TextView) convertView.findViewById(R.id.message_count);
			holder.totalText = (TextView) convertView.findViewById(R.id.message_total);
			holder.timeText = (TextView) convertView.findViewById(R.id.message_time);
			holder.picture = (ImageView) convertView.findViewById(R.id.order_picture);
			holder.actionLayout = (LinearLayout) convertView.findViewById(R.id.my_product_action);
			holder.remarkText = (TextView) convertView.findViewById(R.id.remark_text);
			holder.dateText = (TextView) convertView.findViewById(R.id.order_date_text);
			convertView.setTag(holder);
		} else {
			holder = (OrderViewHolder) convertView.getTag();
		}
		GSOrderBean order = list.get(position);

		holder.titleText.setText(order.getFactoryName());
		if (order != null) {
			// 1: 组团中, 2: 组团成功, 3: 组团失败
			switch (order.getActivityStatus()) {
			case 1:
				holder.remarkText.setText("组团中，还差" + order.getLackCount() + "人");
				holder.dateText.setVisibility(View.VISIBLE);
				break;
			case 2:
				holder.remarkText.setText("组团成功");
				holder.dateText.setVisibility(View.INVISIBLE);
				break;
			case 3:
				holder.remarkText.setText("组团失败");
				holder.dateText.setVisibility(View.INVISIBLE);
				break;
			}
			// The remaining time is split from 0 to order.getRemainTime(), and its first three
			// parts are joined with colons.
			remainTimeParts = AppUtils.getTimeSpacingSecond(0, order.getRemainTime());
			holder.dateText
					.setText("剩余时间  " + remainTimeParts[0] + ":" + remainTimeParts[1] + ":" + remainTimeParts[2] + "  ");

			holder.priceText.setText(order.getProductName());
			// The amount is placed between two string resources as prefix and suffix.
			holder.statusText.setText(context.getResources().getString(R.string.string_order_pricespread) + order.getAmout()
					+ context.getResources().getString(R.string.string_order_pricecount));
			// The price is formatted by getDoubleDigit and shown after a yuan sign.
			holder.countText.setText("¥" + AppUtils.getDoubleDigit(order.getPrice() + ""));
			if (!TextUtils.isEmpty(order.getImageUrl())) {
				ImageLoader2.imageload_yuan(context, holder.picture, order.getImageUrl());
			} else {
				holder.picture.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_stub));
			}
			// Each attribute is appended as key:value plus a space; for example, colour red and
			// size M give "colour:red size:M ".
			if (order.getProductModel() != null) {
				StringBuffer attr = new StringBuffer();
				for (int i = 0; i < order.getProductModel().size(); i++) {
					String attributeKey = ((GSAttribute) order.getProductModel().get(i)).getKey();
					String attributeValue = ((GSAttribute) order.getProductModel().get(i)).getValue();
					if (i < order.getProductModel().size()) {
						attr.append(attributeKey).append(":").append(attributeValue).append(" ");
					}
				}
				holder.totalText.setText(attr.toString());
			} else {
				holder.totalText.setText("");
				// The time text is cleared only when there are no attributes; otherwise it keeps
				// whatever the recycled row held.
				holder.timeText.setText("");
			}
		}

		return convertView;
	}

}
