package cn.tormerio.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import cn.tormerio.base.R;

/**
 * What a list shows when it has nothing: a message, or the no-network notice.
 */
public class AppsEmptyView extends TextView {
	public AppsEmptyView(Context context) {
		super(context);
		// Both constructors center the text, so inflated and code-made views look alike.
		setGravity(Gravity.CENTER);
	}

	public AppsEmptyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
	}

	public void setEmptyContentShow(String message) {
		setText(message);
	}

	public void setNotNetShow() {
		// Replaces any message set before.
		setText(R.string.no_network);
	}
}
