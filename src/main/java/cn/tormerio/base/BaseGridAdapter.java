/*
 * Base grid adapter that holds the rows, the context and the GridView it feeds; subclasses supply
 * getCount and getView.
 */
package cn.tormerio.base;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.GridView;

import java.util.List;

/**
 * A grid's adapter over a list.
 */
public abstract class BaseGridAdapter<T> extends BaseAdapter {
	protected List<T> dataList;
	protected Context context;
	protected GridView gridView;

	public BaseGridAdapter(List<T> dataList, Context context, GridView gridView) {
		this.dataList = dataList;
		this.context = context;
		this.gridView = gridView;
	}

	@Override
	public Object getItem(int position) {
		// A null list yields null for any position instead of throwing; a position out of range
		// still throws from the list itself.
		return dataList == null ? null : dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
