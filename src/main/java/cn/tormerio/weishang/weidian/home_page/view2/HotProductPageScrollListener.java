/*
 * Shows the fragment's back-to-top icon once the list has scrolled past its first two rows, and
 * hides it otherwise.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.view.View;
import android.widget.AbsListView;

final class HotProductPageScrollListener implements AbsListView.OnScrollListener {
	final Home_PageFragment_2 fragment;

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// A firstVisibleItem of 2 or more shows the icon; 0 or 1 hides it.
		if (firstVisibleItem > 1) {
			fragment.backToTopIcon.setVisibility(View.VISIBLE);
		} else {
			fragment.backToTopIcon.setVisibility(View.GONE);
		}
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	HotProductPageScrollListener(Home_PageFragment_2 fragment) {
		this.fragment = fragment;
	}
}
