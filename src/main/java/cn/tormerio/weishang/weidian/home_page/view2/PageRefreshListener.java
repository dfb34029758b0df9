/*
 * Passes each swipe-refresh trigger straight to the fragment's refreshData. This class keeps no
 * state of its own.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh loads the home page again.
 */
final class PageRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	final Home_PageFragment_2 fragment;

	@Override
	public final void onRefresh() {
		fragment.refreshData();

	}

	PageRefreshListener(Home_PageFragment_2 fragment) {
		this.fragment = fragment;
	}
}
