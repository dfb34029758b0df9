package cn.tormerio.weishang.weidian.shopcar;

import android.view.View;

import cn.tormerio.base.utilities.AppUtils;
import cn.tormerio.base.utilities.MessageCenter;

import java.sql.SQLException;

/**
 * The delete mark of a cart line in edit mode: a member's line is deleted on the server, a guest's
 * in the local cart (with its shop when that was its last line).
 */
final class SelectClickListener implements View.OnClickListener {
	final ShopCar_ListViewAdapter adapter;
	private final int group;
	private final int child;

	SelectClickListener(ShopCar_ListViewAdapter adapter, int group, int child) {
		this.adapter = adapter;
		this.group = group;
		this.child = child;
	}

	@Override
	public final void onClick(View v) {
		// The positions are put on the adapter before either branch, so the server deletion is
		// given no arguments.
		adapter.groupPosition = group;
		adapter.childPosition = child;
		if (AppUtils.isLogin(adapter.activity)) {
			ShopCar_ListViewAdapter.requestDeleteShoppingCart(adapter);
			return;
		}
		try {
			// remove runs before delete is called, so the line leaves the list even if the
			// database delete throws.
			adapter.productDetailDao.delete(adapter.carGroups.get(group).getShoppingCartList().remove(child));
			// The shop's row is deleted only once its last line is gone.
			if (adapter.carGroups.get(group).getShoppingCartList().isEmpty()) {
				adapter.shopCarDao.delete(adapter.carGroups.remove(group));
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// Totals are redone in every case, since the line is already out of the list.
		adapter.updateTotals();
		// Lets the product detail page know the cart changed.
		MessageCenter.getInstance().ToCallBackListen("ProductDetail_PageFragment");
	}
}
