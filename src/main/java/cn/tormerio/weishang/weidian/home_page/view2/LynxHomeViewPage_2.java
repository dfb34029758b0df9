package cn.tormerio.weishang.weidian.home_page.view2;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * The carousel's pager: reports touch down, move, up and a tap to its listener, and keeps a
 * horizontal swipe from being taken by the list it sits in.
 */
public class LynxHomeViewPage_2 extends ViewPager {
	private TouchEventCallback listener;
	private final GestureDetector detector;
	private final int touchSlop;
	private float downX;
	private float downY;

	public LynxHomeViewPage_2(Context context) {
		super(context);
		detector = new GestureDetector(context, new VerticalScrollGestureListener(this));
		// The scaled slop is the distance in pixels under which a movement still counts as a tap.
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void SetLynxHomeViewPageListener(TouchEventCallback listener) {
		this.listener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (getParent() != null) {
			// a vertical scroll goes on to the list, a horizontal one stays here
			getParent().requestDisallowInterceptTouchEvent(!detector.onTouchEvent(event));
		}
		return super.dispatchTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (listener != null) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = event.getX();
				downY = event.getY();
				listener.onTouchEventACTION_DOWN();
				break;
			case MotionEvent.ACTION_MOVE:
				listener.onTouchEventACTION_ACTION_MOVE();
				break;
			case MotionEvent.ACTION_UP:
				listener.onTouchEventACTION_ACTION_UP();
				// Both axes must stay within the slop; with a slop of 16 px, a 10 px drift still
				// clicks and a 20 px one does not.
				if (Math.abs(event.getX() - downX) < touchSlop && Math.abs(event.getY() - downY) < touchSlop) {
					listener.onTouchEventACTION_ACTION_Click();
				}
				break;
			// A cancelled gesture ends like an up but never counts as a click.
			case MotionEvent.ACTION_CANCEL:
				listener.onTouchEventACTION_ACTION_UP();
				break;
			}
		}
		// Super handles every event, so paging works whether or not a listener is set.
		return super.onTouchEvent(event);
	}
}
