package cn.tormerio.weishang.weidian.home_page.view2;

import android.view.View;
import android.widget.AbsListView;

/**
 * Keeps the home list's scroll position, shows the scroll-to-top button once the first visible item
 * is past index 1 and hides it near the top.
 */
final class HotProductScrollListener implements AbsListView.OnScrollListener {
	final Home_PageFragment_2 fragment;

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		fragment.scrollPosition = firstVisibleItem;
		if (firstVisibleItem > 1) {
			fragment.backToTopIcon.setVisibility(View.VISIBLE);
		} else {
			fragment.backToTopIcon.setVisibility(View.GONE);
		}
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	HotProductScrollListener(
			Home_PageFragment_2 fragment) {
		this.fragment = fragment;
	}
}
