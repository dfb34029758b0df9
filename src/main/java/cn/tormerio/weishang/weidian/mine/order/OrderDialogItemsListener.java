/*
 * Passes the payment-menu choice back to the fragment: item 0 starts Alipay and any other item
 * WeChat Pay. Both use the row index that CheckProductCallback stored in unusedIndex before
 * opening the menu.
 */
package cn.tormerio.weishang.weidian.mine.order;

import cn.tormerio.base.views.ItemsDialog;

/**
 * The payment menu: Alipay or WeChat for the order being paid.
 */
final class OrderDialogItemsListener implements ItemsDialog.OnItemsClickListener {
	final Mine_MyOrderFragment fragment;

	OrderDialogItemsListener(Mine_MyOrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(int index) {
		if (index == 0) {
			Mine_MyOrderFragment.requestAlipayBusiness(fragment, fragment.unusedIndex);
		} else {
			Mine_MyOrderFragment.requestWechatPay(fragment, fragment.unusedIndex);
		}
	}
}
