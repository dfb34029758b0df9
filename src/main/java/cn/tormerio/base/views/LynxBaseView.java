package cn.tormerio.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.vo.ws.WMainBean;

/**
 * Base of the home page's section views (template 1): the home fragment, its data and the
 * show/refresh hooks a section overrides. Subclasses call init() once their own fields are set.
 */
public class LynxBaseView extends LinearLayout {
	protected Context mContext;
	public AppsRootFragment rootFragment;
	public WMainBean mainBean;
	protected boolean refresh;

	public LynxBaseView(Context context) {
		super(context);
		// Kept for subclasses.
		mContext = context;
	}

	public LynxBaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	public void setmMianBean(WMainBean mainBean) {
		// New data does not redraw the view; setRefeash(true) makes the next bind show it.
		this.mainBean = mainBean;
	}

	public void setRefeash(boolean refresh) {
		this.refresh = refresh;
	}

	/**
	 * A row being shown: a view marked by setRefeash(true) redraws from its data.
	 */
	public void bind() {
		if (refresh) {
			// Cleared before showUi, so a showUi that marks the view again redraws on the next
			// bind, not in a loop.
			refresh = false;
			showUi();
		}
	}

	/**
	 * Empty hook for subclasses to override.
	 */
	public void init() {
	}

	/**
	 * Called by bind only when the view is marked.
	 */
	public void showUi() {
	}

	public void onDestroyView() {
	}
}
