package cn.tormerio.weishang.weidian.home_page.view2;

import android.view.MotionEvent;
import android.view.View;

/**
 * Turns pull-to-refresh off during a move and on again at up or cancel, so dragging
 * inside this view does not start a refresh.
 */
final class RefreshTouchToggleListenerTwo implements View.OnTouchListener {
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
		return false;

	}

	RefreshTouchToggleListenerTwo(Home_PageFragment_2 fragment) {
		this.fragment = fragment;
	}
}
