/*
 * Square image view: its height is measured from its width.
 */
package cn.tormerio.base.distribution.libary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A square image: as tall as it is wide.
 */
public class AppsCustomImageView extends ImageView {
	public AppsCustomImageView(Context context) {
		super(context);
	}

	public AppsCustomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Passing the width spec as the height spec makes the height follow the width, so a slot
		// 200 pixels wide gives a 200 by 200 view.
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}
}
