/*
 * Feeds a RecyclerView a fixed number of image cells from a list of URLs. The count passed in, not
 * the list size, decides how many cells exist, and only the first cell shows a mark. setData swaps
 * the list and count together and redraws every cell.
 */
package cn.tormerio.weishang.weidian.groupshop;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.tormerio.base.utilities.ImageLoader2;

import java.util.List;

public final class GroupImageAdapter extends RecyclerView.Adapter<GroupImageViewHolder> {
	
	private Context context;
	private List<String> imageUrls;
	private int count = 0;
	
	public GroupImageAdapter(Context context, List<String> imageUrls, int count) {
		this.context = context;
		this.imageUrls = imageUrls;
		this.count = count;
	}
	
	@Override
	public int getItemCount() {
		return count;
	}

	@Override
	public void onBindViewHolder(GroupImageViewHolder holder, final int position) {
		// Positions past the end of the list, or a null list, show no image.
		if (imageUrls != null && imageUrls.size() > position) {
			ImageLoader2.imageloadNoScaleType(context, holder.imageView, imageUrls.get(position));
		} else {
			// Clearing is needed because holders are reused, so an empty cell would otherwise show
			// an earlier position's picture.
			holder.imageView.setImageDrawable(null);
		}
		
		if (position == 0) {
			holder.markView.setVisibility(View.VISIBLE);
		}
		else {
			// This reset is needed for reused holders, or a recycled first cell would keep its
			// mark.
			holder.markView.setVisibility(View.GONE);
		}
	}

	@Override
	public GroupImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		
		View view = LayoutInflater.from(context).inflate(R.layout.groupshop_image_item, parent, false);
		
		return new GroupImageViewHolder(this, view);
	}

	public void setData(List<String> imageUrls, int count) {
		this.imageUrls = imageUrls;
		this.count = count;
		notifyDataSetChanged();
	}
}
