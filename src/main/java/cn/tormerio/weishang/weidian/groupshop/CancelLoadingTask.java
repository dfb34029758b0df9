/*
 * Runnable that, when run, calls onCancelLoadingDialog on the fragment it was built with.
 */
package cn.tormerio.weishang.weidian.groupshop;

final class CancelLoadingTask implements Runnable {

	final GroupShop_ProductDetailFragment fragment;

	CancelLoadingTask(GroupShop_ProductDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.onCancelLoadingDialog();
	}
}
