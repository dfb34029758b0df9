/*
 * Wraps its children into rows. onMeasure measures every child and runs place without laying
 * anything out, only to learn the total height. onLayout then runs the same walk with the final
 * width to position the children, so both passes break rows at the same children. Children must
 * carry MarginLayoutParams, which the generate and check overrides ensure.
 */
package cn.tormerio.weishang.weidian.product;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out in rows, starting a new row when the next child does not fit the width.
 */
public class AttrFlowLayout extends ViewGroup {
	public AttrFlowLayout(Context context) {
		super(context);
	}

	public AttrFlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		for (int i = 0; i < getChildCount(); i++) {
			// Each child is measured against the full width spec less this layout's padding and
			// its own margins, with nothing counted as already used.
			measureChildWithMargins(getChildAt(i), widthMeasureSpec, 0, heightMeasureSpec, 0);
		}
		int height = place(MeasureSpec.getSize(widthMeasureSpec), false);
		// The width always takes the spec's size, even for wrap_content. The height is the sum of
		// the rows, capped by resolveSize under an AT_MOST or EXACTLY spec.
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		place(r - l, true);
	}

	/**
	 * Walks the measured children row by row, laying them out when asked; answers the height used.
	 */
	private int place(int width, boolean layout) {
		int maxWidth = width - getPaddingLeft() - getPaddingRight();
		int x = 0;
		int y = 0;
		int rowHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			// x > 0 lets a child wider than the row sit alone on its row instead of opening an
			// empty one. Example: with maxWidth 300 and three children 120 wide, x goes 0, 120,
			// 240, and the third wraps because 360 > 300.
			if (x + childWidth > maxWidth && x > 0) {
				x = 0;
				y += rowHeight;
				rowHeight = 0;
			}
			if (layout) {
				int left = getPaddingLeft() + x + lp.leftMargin;
				int top = getPaddingTop() + y + lp.topMargin;
				child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
			}
			x += childWidth;
			rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
		}
		return y + rowHeight + getPaddingTop() + getPaddingBottom();
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new MarginLayoutParams(getContext(), attrs);
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected boolean checkLayoutParams(LayoutParams p) {
		return p instanceof MarginLayoutParams;
	}

	@Override
	protected LayoutParams generateLayoutParams(LayoutParams p) {
		return new MarginLayoutParams(p);
	}
}
