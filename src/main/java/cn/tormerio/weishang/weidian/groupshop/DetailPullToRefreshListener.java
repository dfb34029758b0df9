/*
 * Drives paging of the group product list through the fragment's shared pageNum. Pulling down
 * resets it to 1 and reloads, and pulling up raises it by one and loads that page.
 */
package cn.tormerio.weishang.weidian.groupshop;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 下拉刷新与上拉加载的监听
 * 
 */
final class DetailPullToRefreshListener implements PullToRefreshBase.OnRefreshListener2<ScrollView> {
	private final GroupShopDetailFragment fragment;

	DetailPullToRefreshListener(GroupShopDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		fragment.pageNum = 1;
		fragment.loadGroupProducts(fragment.pageNum);
	}

	@Override
	public final void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// The page number is raised before the load is called; e.g. page 2 becomes 3.
		fragment.pageNum = fragment.pageNum + 1;
		fragment.loadGroupProducts(fragment.pageNum);
	}
}
