/*
 * Shows one oval dot per page in a horizontal LinearLayout and colors the dot at currentPage
 * differently. setPageSize rebuilds the dots and reapplies the stored page, so setPageSize and
 * setCurrentPage can be called in either order.
 */
package cn.tormerio.base.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.tormerio.base.R;
import cn.tormerio.base.utilities.DisplayUtils;

/**
 * A row of dots, one a page, the current page's dot highlighted.
 */
public class AppsPageControl extends LinearLayout {
	private int currentPage;

	public AppsPageControl(Context context) {
		super(context);
	}

	public AppsPageControl(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPageSize(int size) {
		removeAllViews();
		// A 6 dip dot with half a dot of margin on every side, so neighbouring dots sit one dot
		// width apart.
		int dot = DisplayUtils.dip2px(getContext(), 6);
		for (int i = 0; i < size; i++) {
			View view = new View(getContext());
			LayoutParams params = new LayoutParams(dot, dot);
			params.setMargins(dot / 2, dot / 2, dot / 2, dot / 2);
			addView(view, params);
		}
		// Restyles the new dots for the remembered page; a page outside 0..size-1 leaves every dot
		// in the plain color.
		setCurrentPage(currentPage);
	}

	public void setCurrentPage(int page) {
		currentPage = page;
		for (int i = 0; i < getChildCount(); i++) {
			GradientDrawable shape = new GradientDrawable();
			shape.setShape(GradientDrawable.OVAL);
			shape.setColor(getResources().getColor(i == page ? R.color.page_dot_current : R.color.page_dot));
			getChildAt(i).setBackground(shape);
			getChildAt(i).setSelected(i == page);
		}
	}

	public int getCurrentPage() {
		return currentPage;
	}
}
