package cn.tormerio.base;

import android.view.View;

/**
 * A tap or long press on a RecyclerView row.
 */
public interface OnRecycleViewItemClickListener {
	void onItemClick(View view, int position);

	void onItemLongClick(View view, int position);
}
