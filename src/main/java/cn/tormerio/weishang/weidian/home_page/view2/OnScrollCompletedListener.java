package cn.tormerio.weishang.weidian.home_page.view2;

/**
 * Told when a VerticalScrollTextView has scrolled through all its texts.
 */
public interface OnScrollCompletedListener {
	/**
	 * Takes no arguments; the listener must know its own view.
	 */
	void scrollCompleted();
}
