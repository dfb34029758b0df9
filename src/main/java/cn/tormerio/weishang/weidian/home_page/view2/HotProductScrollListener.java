package cn.tormerio.weishang.weidian.home_page.view2;

import android.view.View;
import android.widget.AbsListView;

/**
 * Shows the scroll-to-top button once the first visible item is past index 1 and hides it near the
 * top.
 */
final class HotProductScrollListener implements AbsListView.OnScrollListener {
	final LynxHome_HotProduct_PageFragment fragment;

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		if (firstVisibleItem > 1) {
			fragment.scrollTopButton.setVisibility(View.VISIBLE);
		} else {
			fragment.scrollTopButton.setVisibility(View.GONE);
		}
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	HotProductScrollListener(
			LynxHome_HotProduct_PageFragment lynxhot_productpagefragment) {
		fragment = lynxhot_productpagefragment;
	}
}
