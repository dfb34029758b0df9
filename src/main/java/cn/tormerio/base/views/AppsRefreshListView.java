package cn.tormerio.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import cn.tormerio.base.R;

/**
 * A list that refreshes when pulled down at its top and loads the next page when scrolled to its
 * end, until the last page.
 */
public class AppsRefreshListView extends ListView implements AbsListView.OnScrollListener, View.OnClickListener {
	/**
	 * In dp: at density 2 a pull must go past 128 px.
	 */
	private static final int PULL_DISTANCE_DP = 64;
	private RefreshListViewListener listener;
	private boolean pullLoadEnable;
	private boolean pullRefreshEnable;
	private boolean lastPage;
	private boolean loading;
	private TextView footer;
	/** Where a touch at the top of the list went down; -1 when it went down elsewhere. */
	private float pullStartY = -1;

	public AppsRefreshListView(Context context) {
		super(context);
		init(context);
	}

	public AppsRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		footer = new TextView(context);
		// The padding is in raw pixels, not dp.
		footer.setPadding(0, 24, 0, 24);
		footer.setGravity(android.view.Gravity.CENTER);
		footer.setOnClickListener(this);
		// The footer is not a selectable row, so a tap on it reaches only its own click listener.
		addFooterView(footer, null, false);
		setOnScrollListener(this);
		// The footer starts hidden, since pullLoadEnable stays false until set.
		updateFooter();
	}

	public void setRefreshListViewListener(RefreshListViewListener listener) {
		this.listener = listener;
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		updateFooter();
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
	}

	public void setIsLastPage(boolean lastPage) {
		this.lastPage = lastPage;
		updateFooter();
	}

	/**
	 * A pull down at the top: the list asks for its first page again.
	 */
	public void pullToRefresh() {
		// No loading check here, so a refresh can start while a page is loading.
		if (pullRefreshEnable && listener != null) {
			listener.onRefresh();
		}
	}

	/**
	 * A touch that goes down at the top of the list and comes up PULL_DISTANCE_DP further down pulls
	 * to refresh.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			// A touch that goes down below the top never refreshes, even if the list reaches the
			// top during it.
			pullStartY = atTop() ? event.getY() : -1;
		} else if (event.getActionMasked() == MotionEvent.ACTION_UP && pullStartY >= 0 && atTop()
				&& event.getY() - pullStartY > PULL_DISTANCE_DP * getResources().getDisplayMetrics().density) {
			pullToRefresh();
		}
		// The event always goes on, so the list still scrolls and taps as usual.
		return super.dispatchTouchEvent(event);
	}

	private boolean atTop() {
		// The first row must show with its top not scrolled under the padding; an empty list
		// counts as at the top.
		return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= getListPaddingTop());
	}

	public void stopRefresh() {
		// Also clears the load-more guard but leaves the footer text as it was.
		loading = false;
	}

	public void stopLoadMore() {
		loading = false;
		// Puts back the footer text that loadMore replaced with "loading".
		updateFooter();
	}

	private void updateFooter() {
		footer.setVisibility(pullLoadEnable ? View.VISIBLE : View.GONE);
		footer.setText(lastPage ? R.string.list_last_page : R.string.list_load_more);
	}

	private void loadMore() {
		// The loading guard keeps a scroll and a tap from asking twice before stopLoadMore or
		// stopRefresh.
		if (pullLoadEnable && !lastPage && !loading && listener != null) {
			loading = true;
			footer.setText(R.string.loading);
			listener.onLoadMore();
		}
	}

	@Override
	public void onClick(View v) {
		loadMore();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount includes the footer, so this fires once scrolling settles with the footer in
		// view.
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
			loadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
