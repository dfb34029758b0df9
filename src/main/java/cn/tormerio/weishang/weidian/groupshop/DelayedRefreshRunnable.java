/*
 * A Runnable that asks a GroupShop_ProductDetailFragment to load its favorite status, so the call
 * can be posted to a handler.
 */
package cn.tormerio.weishang.weidian.groupshop;

final class DelayedRefreshRunnable implements Runnable {
	private final GroupShop_ProductDetailFragment fragment;

	DelayedRefreshRunnable(GroupShop_ProductDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		fragment.loadFavoriteStatus();
	}
}
