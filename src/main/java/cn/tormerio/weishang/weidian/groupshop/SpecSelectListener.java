/*
 * Spec-value click handler for one attribute row of the detail fragment: it stores the chosen
 * value index for that row, taken from the layout's tag, in selectedIndexes. It then calls
 * addToCart once every attribute that has values also has a selection.
 */
package cn.tormerio.weishang.weidian.groupshop;

import android.text.TextUtils;
import android.view.View;


final class SpecSelectListener implements ItemClickCallback {
    private final GroupShopProductListFlowLayout layout;
    final GroupShop_ProductDetailFragment fragment;
    
    SpecSelectListener(GroupShop_ProductDetailFragment fragment,
		GroupShopProductListFlowLayout layout) {
		super();
		this.fragment = fragment;
		this.layout = layout;
	}

    @Override
    public final void itemclik(View view, int position, boolean selected) {
	// 设置选择的索引
	fragment.selectedIndexes.set((Integer) layout.getTag(), position + "");
	boolean allChosen = true;
	// Attributes with no values are skipped, e.g. with indexes ["0", null] and an empty second
	// attribute, addToCart still runs.
	for (int i = 0; i < fragment.selectedIndexes.size(); i++) {
	    if(fragment.productDetail.getAttributeKeyList().get(i) != null
			&& fragment.productDetail.getAttributeKeyList().get(i).getValueList() != null
			&& fragment.productDetail.getAttributeKeyList().get(i).getValueList().size() > 0) {
		
		// On a deselect the row's entry goes back to null, so allChosen ends up false.
		if (!selected)
		    fragment.selectedIndexes.set((Integer) layout.getTag(), null);
		if (TextUtils.isEmpty(fragment.selectedIndexes.get(i))) {
		    allChosen = false;
		    break;
		}
	    }
	}
	if (allChosen) {	// 都选完了
	    fragment.addToCart();
	}
    }

}
