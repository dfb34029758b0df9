package cn.tormerio.weishang.weidian.shopcar;

import cn.tormerio.base.utilities.DialogCallback;

import org.json.JSONObject;

/**
 * After the shortage message on the order confirmation: the line's amount comes down to the stock
 * the server reported.
 */
final class StockDialogListener implements DialogCallback {
	final ShopCar_HandListViewAdapter adapter;
	private final JSONObject reply;

	StockDialogListener(ShopCar_HandListViewAdapter adapter, JSONObject reply) {
		this.adapter = adapter;
		this.reply = reply;
	}

	@Override
	public final void Back(int which) {
		int stock = reply.optInt("stock", 0);
		// optInt gives 0 for a missing stock, and 0 or less changes nothing; otherwise both the
		// default and the line's amount become the stock.
		if (stock > 0) {
			adapter.defaultAmount = stock;
			adapter.updateAmount(stock, adapter.groupIndex, adapter.childIndex);
		}
	}
}
