package cn.tormerio.base.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A ViewPager that shows its neighbours' edges: the pages are narrower than the pager and the
 * pager does not clip them.
 */
public class MultiViewPager extends ViewPager {
	public MultiViewPager(Context context) {
		super(context);
		// Lets neighbouring pages draw past the pager's bounds; needed in both constructors, and
		// XML inflation uses the second.
		setClipChildren(false);
	}

	public MultiViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClipChildren(false);
	}
}
