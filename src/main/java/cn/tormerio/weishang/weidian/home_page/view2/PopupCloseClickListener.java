/*
 * Dismisses the fragment's popup on click. The null check covers clicks made before any popup
 * exists.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.view.View;

final class PopupCloseClickListener implements View.OnClickListener {
	final Home_PageFragment_2 fragment;

	@Override
	public final void onClick(View v) {
		if (!(fragment.popupWindow == null)) {
			fragment.popupWindow.dismiss();
		}
	}

	PopupCloseClickListener(Home_PageFragment_2 fragment) {
		this.fragment = fragment;
	}
}
