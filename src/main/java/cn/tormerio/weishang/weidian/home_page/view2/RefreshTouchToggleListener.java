package cn.tormerio.weishang.weidian.home_page.view2;

import android.view.MotionEvent;
import android.view.View;

/**
 * Turns pull-to-refresh off while a finger moves on this view and back on at up or cancel,
 * so inner scrolling is not taken as a pull.
 */
final class RefreshTouchToggleListener implements View.OnTouchListener {
	final Home_PageFragment_2 fragment;

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			fragment.refreshLayout.setEnabled(true);
			break;
		case MotionEvent.ACTION_MOVE:
			fragment.refreshLayout.setEnabled(false);
			break;
		}
		// Returning false lets the view still handle the touch itself.
		return false;

	}

	RefreshTouchToggleListener(Home_PageFragment_2 fragment) {
		this.fragment = fragment;
	}
}
