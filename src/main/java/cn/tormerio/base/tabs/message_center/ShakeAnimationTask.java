package cn.tormerio.base.tabs.message_center;

/**
 * After the shake: the delete question for the pressed message.
 */
final class ShakeAnimationTask implements Runnable {
	final Message_CenterLayoutBaseFragment fragment;

	ShakeAnimationTask(Message_CenterLayoutBaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		// Acts on the fragment's last selected message, so that selection must still hold when
		// this runs.
		fragment.deleteItemWithAnimationUseLastSelected();
	}
}
