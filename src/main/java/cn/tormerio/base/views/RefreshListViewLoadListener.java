package cn.tormerio.base.views;

import android.widget.AdapterView;

/**
 * A row tap on a paged list.
 */
public interface RefreshListViewLoadListener extends AdapterView.OnItemClickListener {
}
