/*
 * On a tap, stores the line's group, child and action 1 on the adapter, then asks
 * requestCheckProduct to check the product with the line's amount. Note the constructor takes
 * child before group.
 */
package cn.tormerio.weishang.weidian.shopcar;

import android.view.View;

/**
 * A tap on a cart line: the line's product is checked, then opened.
 */
final class ChildClickListener implements View.OnClickListener {
	final ShopCar_ListViewAdapter adapter;
	private final int child;
	private final int group;

	ChildClickListener(ShopCar_ListViewAdapter adapter, int child, int group) {
		this.adapter = adapter;
		this.child = child;
		this.group = group;
	}

	@Override
	public final void onClick(View v) {
		adapter.groupPosition = group;
		adapter.childPosition = child;
		adapter.checkAction = 1;
		// A non-numeric stored amount makes parseInt throw here.
		ShopCar_ListViewAdapter.requestCheckProduct(adapter,
				Integer.parseInt(adapter.carGroups.get(group).getShoppingCartList().get(child).getAmount()));
	}
}
