package cn.tormerio.weishang.weidian.mine.order;

/**
 * A row button of my orders: "1" pay, "2" apply for a refund, "3" confirm receipt, "4" see the
 * refund.
 */
interface AppsSureOrOutListener {
	/**
	 * index is the row's position in the adapter; state is one of the digit strings above.
	 */
	void sure_or_tui(int index, String state);
}
