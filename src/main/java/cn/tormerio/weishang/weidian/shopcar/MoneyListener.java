package cn.tormerio.weishang.weidian.shopcar;

/**
 * The cart's totals: the price of all lines and the number of items.
 */
interface MoneyListener {
	/**
	 * allCount arrives as text and is shown as given, beside the price.
	 */
	void Back(double allPrice, String allCount);
}
