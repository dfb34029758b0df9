package cn.tormerio.base.views;

/**
 * Pull down to refresh and pull up to load the next page of an AppsRefreshListView.
 */
public interface RefreshListViewListener {
	/**
	 * Implementers must provide both calls; a list that never pages can leave onLoadMore empty.
	 */
	void onRefresh();

	void onLoadMore();
}
