package cn.tormerio.weishang.weidian.shopcar;

/**
 * Told when an amount on the order confirmation changed, so the totals are recomputed.
 */
interface AllMoneyListener {
	/**
	 * Called after a line's amount changed; the order confirmation then asks for the freight
	 * again.
	 */
	void Back();
}
