package cn.tormerio.base.tabs.message_center;

/**
 * A while after the list starts: in chat mode it shows its newest message at the bottom.
 */
final class ScrollToBottomTask implements Runnable {
	final Message_CenterLayoutBaseFragment fragment;

	ScrollToBottomTask(Message_CenterLayoutBaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		// The view check skips the scroll when the fragment's view is already gone by the time
		// this delayed task runs.
		if (fragment.getClickEnabled() && fragment.getScrollToBottom() && fragment.getView() != null) {
			fragment.scrollListToBottom();
		}
	}
}
