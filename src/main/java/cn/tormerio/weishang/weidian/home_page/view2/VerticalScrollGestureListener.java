/*
 * Takes scroll gestures unless they are mostly horizontal. Distances of 10 across and 4 down
 * return false; 4 across and 10 down, or equal distances, return true. The page field is not read.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class VerticalScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
	final LynxHomeViewPage_2 page;

	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		if (Math.abs(distanceX) > Math.abs(distanceY))
			return false;
		return true;
	}

	VerticalScrollGestureListener(LynxHomeViewPage_2 page) {
		this.page = page;
	}
}
