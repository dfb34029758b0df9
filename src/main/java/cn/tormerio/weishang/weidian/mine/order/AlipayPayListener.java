/*
 * Routes the Alipay client's result back into the my-orders fragment. Neither outcome reads
 * resultStatus; it only decides which dialog appears.
 */
package cn.tormerio.weishang.weidian.mine.order;

import cn.tormerio.base.views.ConfirmDialog2;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.base.alipay.AlipayClientService;

/**
 * Alipay's answer: paid shows so and reloads the orders, unpaid shows the failure.
 */
final class AlipayPayListener implements AlipayClientService.AlipayClientListener {
	final Mine_MyOrderFragment fragment;

	AlipayPayListener(Mine_MyOrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onPaySuccess(String resultStatus) {
		ConfirmDialog2 dialog = new ConfirmDialog2(fragment.activity, 1);
		dialog.show();
		dialog.setDialogMessage("支付成功");
		dialog.setDialogSumitButText(R.string.app_submit);
		// The dialog is shown before its text is set. Its DialogOneButton handler in
		// PaySuccessDialogListener closes it and then reloads the orders.
		dialog.setDialogBtClickinterfaceListen(new PaySuccessDialogListener(fragment, dialog));
	}

	@Override
	public final void onPayFail(String resultStatus) {
		fragment.showPayFailDialog();
	}
}
