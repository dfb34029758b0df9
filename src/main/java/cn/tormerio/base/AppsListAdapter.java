package cn.tormerio.base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter over dataList; setCount replaces the rows.
 */
public abstract class AppsListAdapter<T> extends BaseAdapter {
	protected List<T> dataList;
	protected Context context;

	public AppsListAdapter(List<T> list, Context context) {
		// The list given is kept itself, not copied; setCount swaps it.
		this.dataList = list;
		this.context = context;
	}

	public void setCount(List<T> list) {
		this.dataList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list shows as zero rows.
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are row positions, so they change when setCount replaces the rows.
		return position;
	}
}
