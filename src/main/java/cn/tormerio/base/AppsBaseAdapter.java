/*
 * Base list adapter that keeps its rows in list along with a context; subclasses supply getView,
 * and setCount swaps in a whole new list and asks the attached view to redraw.
 */
package cn.tormerio.base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter over list; setCount replaces the rows.
 */
public abstract class AppsBaseAdapter<T> extends BaseAdapter {
	protected List<T> list;
	protected Context context;

	public AppsBaseAdapter(List<T> list, Context context) {
		this.list = list;
		this.context = context;
	}

	public void setCount(List<T> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the view shows nothing instead of failing.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are simply positions.
		return position;
	}
}
