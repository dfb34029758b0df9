package cn.tormerio.weishang.weidian.groupshop;

import android.text.TextUtils;
import android.view.View;


/**
 * 产品属性的自定义点击事件接口
 * 
 */
final class AttributeSelectListener implements ItemClickCallback {
	private final GroupShopDetailFragment fragment;
	private final GroupShopProductListFlowLayout layout;

	AttributeSelectListener(GroupShopDetailFragment fragment, GroupShopProductListFlowLayout flowLayout) {
		this.fragment = fragment;
		layout = flowLayout;
	}

	@Override
	public final void itemclik(View view, int position, boolean isCheck) {
		// Stores the tapped position for this flow layout's attribute slot, whose index is the
		// layout's tag.
		fragment.selectedAttrIndexes.set((Integer) layout.getTag(), position + "");
		boolean hasUnselected = false;// 是否还有未选择的属性
		for (int j = 0; j < fragment.selectedAttrIndexes.size(); j++) {
			// A deselect clears the slot again before checking for gaps.
			if (!isCheck) {
				fragment.selectedAttrIndexes.set((Integer) layout.getTag(), null);
			}
			if (TextUtils.isEmpty(fragment.selectedAttrIndexes.get(j)))
				hasUnselected = true;

		}
		// Visible attributes are looked up only once every attribute slot has a choice.
		if (!hasUnselected) {
			fragment.loadModelByAttribute();
		}
	}
}
