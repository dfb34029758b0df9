package cn.tormerio.weishang.weidian.shopcar;

import cn.tormerio.base.utilities.DialogCallback;

import org.json.JSONObject;

/**
 * After the shortage message: the line's amount comes down to the stock the server reported.
 */
final class StockShortageListener implements DialogCallback {
	final ShopCar_ListViewAdapter adapter;
	private final JSONObject reply;

	StockShortageListener(ShopCar_ListViewAdapter adapter, JSONObject reply) {
		this.adapter = adapter;
		this.reply = reply;
	}

	@Override
	public final void Back(int which) {
		// The button pressed is ignored; the reply goes to clampToStock either way.
		adapter.clampToStock(reply);
	}
}
