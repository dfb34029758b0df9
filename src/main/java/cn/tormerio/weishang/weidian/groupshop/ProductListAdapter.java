/*
 * RecyclerView adapter for the group product list. Each row shows an image, name, group price and
 * regular price, and a click on the image is reported to the listener set here. setData swaps in a
 * new list and redraws.
 */
package cn.tormerio.weishang.weidian.groupshop;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.tormerio.base.OnRecycleViewItemClickListener;
import cn.tormerio.base.utilities.ImageLoader2;
import cn.tormerio.base.vo.groupshop.PageListBean;

import java.util.List;

/**
 * 产品列表Adapter
 * 
 */
public final class ProductListAdapter extends RecyclerView.Adapter<ProductViewHolder> {
	private Context context;
	private List<PageListBean> items;
	OnRecycleViewItemClickListener itemClickListener;

	public ProductListAdapter(Context context, List<PageListBean> items) {
		this.items = items;
		this.context = context;
	}

	@Override
	public final int getItemCount() {
		// A null list shows no rows, so binding below is not reached for it.
		return items == null ? 0 : items.size();
	}

	@Override
	public final int getItemViewType(int position) {
		return super.getItemViewType(position);
	}

	@Override
	public final void onBindViewHolder(ProductViewHolder holder, int position) {
		ImageLoader2.imageload(context, holder.image, items.get(position).getImage());

		holder.name.setText(items.get(position).getProduceName());
		// Prices are shown as given with a ￥ prefix; e.g. 9.9 shows as ￥9.9.
		holder.groupsPrice.setText("￥" + items.get(position).getGroupsPrice());
		holder.price.setText("￥" + items.get(position).getPrice());
		// Only the image is clickable, not the whole row.
		holder.image.setOnClickListener(new ProductItemClickListener(this, holder));
	}

	@Override
	public final ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_gs_product, parent, false);
		return new ProductViewHolder(this, view);
	}

	public final void setData(List<PageListBean> items) {
		// Keeps the list passed in, not a copy.
		this.items = items;
		notifyDataSetChanged();
	}

	public final void setOnRecycleViewItemClickListener(OnRecycleViewItemClickListener listener) {
		this.itemClickListener = listener;
	}

}
