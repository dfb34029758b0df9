package cn.tormerio.weishang.weidian.home_page.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.tormerio.base.views.LynxBaseView;

import java.util.ArrayList;

/**
 * The home page's (template 1) sections as the rows of its list.
 */
public class LynxHome_PageLayoutBaseAdpter extends BaseAdapter {
	private ArrayList<LynxBaseView> views;

	public LynxHome_PageLayoutBaseAdpter(ArrayList<LynxBaseView> views, Context context) {
		this.views = views;
	}

	public void setCount(ArrayList<LynxBaseView> views) {
		this.views = views;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows.
		return views == null ? 0 : views.size();
	}

	@Override
	public Object getItem(int position) {
		return views.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Each row is its own section view, never recycled for another.
	 */
	@Override
	public int getItemViewType(int position) {
		return IGNORE_ITEM_VIEW_TYPE;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call rebinds the section's data before it is returned as the row; convertView is
		// never used.
		views.get(position).bind();
		return views.get(position);
	}
}
