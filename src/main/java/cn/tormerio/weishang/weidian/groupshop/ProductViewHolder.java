/*
 * Looks up a product row's image, name and two price views once when the holder is created, and
 * strikes through the regular price so it reads as the old price beside the group price.
 */
package cn.tormerio.weishang.weidian.groupshop;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class ProductViewHolder extends RecyclerView.ViewHolder {
	final ProductListAdapter adapter;
	ImageView image;
	TextView name;
	TextView groupsPrice;
	TextView price;

	public ProductViewHolder(ProductListAdapter adapter, View view) {
		super(view);
		this.adapter = adapter;
		image = (ImageView) view.findViewById(R.id.image);
		name = (TextView) view.findViewById(R.id.name);
		groupsPrice = (TextView) view.findViewById(R.id.groups_price);
		price = (TextView) view.findViewById(R.id.price);
		// Sets the flags on the view's paint, so the strike-through stays on this row however
		// often it is rebound.
		price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
	}
}
