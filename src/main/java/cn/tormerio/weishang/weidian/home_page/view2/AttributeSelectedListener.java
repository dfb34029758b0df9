/*
 * Records a tapped attribute option and resolves the product model once every attribute has a
 * choice. The layout's tag gives the attribute's slot in adapter.selectedIndices.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.text.TextUtils;
import android.view.View;

import cn.tormerio.weishang.weidian.groupshop.ItemClickCallback;
import cn.tormerio.weishang.weidian.groupshop.GroupShopProductListFlowLayout;

final class AttributeSelectedListener implements
		ItemClickCallback {
	private final GroupShopProductListFlowLayout layout;
	final LynxHome_PageLayoutBaseAdpter_2 adapter;

	@Override
	public final void itemclik(View view, int position, boolean flag) {
		// The slot holds the option position as text, for example "2".
		adapter.selectedIndices.set((Integer) layout.getTag(), position
				+ "");
		boolean isempty = false;
		for (int i = 0; i < adapter.selectedIndices.size(); i++) {

			if (!flag) {
				// When flag is false, the slot is cleared again, so that slot counts as empty.
				adapter.selectedIndices.set(
						(Integer) layout.getTag(), null);
			}
			if (TextUtils.isEmpty(adapter.selectedIndices
					.get(i))) {
				isempty = true;
			}
		}
		// A lookup runs only if no slot is empty. With slots ["0", null], nothing happens.
		if (!isempty) {
			adapter.getProductModelByAttribute();
		}

	}

	AttributeSelectedListener(
			LynxHome_PageLayoutBaseAdpter_2 adapter,
			GroupShopProductListFlowLayout layout) {
		this.adapter = adapter;
		this.layout = layout;
	}
}
