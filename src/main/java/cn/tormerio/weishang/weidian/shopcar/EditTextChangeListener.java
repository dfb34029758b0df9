package cn.tormerio.weishang.weidian.shopcar;

/**
 * Told when the remark of an order line changed.
 */
interface EditTextChangeListener {
	/**
	 * Gets the whole remark after each edit, not just the changed part.
	 */
	void onTextChanged(int groupPosition, int childPosition, String text);
}
