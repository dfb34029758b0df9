package cn.tormerio.weishang.weidian.home_page.view2;

/**
 * Ends the pause at the centre, so the text scrolls on.
 */
final class PauseResetRunnable implements Runnable {
	final VerticalScrollTextView view;

	PauseResetRunnable(VerticalScrollTextView view) {
		this.view = view;
	}

	@Override
	public final void run() {
		view.pausedAtCenter = false;
		// Without the redraw the cleared flag would not show until something else redraws.
		view.invalidate();
	}
}
