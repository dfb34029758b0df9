package cn.tormerio.weishang.weidian.home_page.view2;

import android.view.MotionEvent;
import android.view.View;

/**
 * Turns pull-to-refresh off while a finger moves on this view and back on at up (1) or cancel (3),
 * so inner scrolling is not taken as a pull.
 */
final class RefreshTouchToggleListener implements View.OnTouchListener {
	final Home_PageFragment_2 fragment;

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
		case 1:
		case 3:
			fragment.refreshLayout.setEnabled(true);
			break;
		case 2:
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
