package cn.tormerio.weishang.weidian.home_page.view2;

import android.view.View;

/**
 * Closes the contact popup if it was ever created.
 */
final class PopupCloseClickListener implements View.OnClickListener {
	final Home_PageFragment_3 fragment;

	@Override
	public final void onClick(View v) {
		if (!(fragment.contactPopup == null)) {
			fragment.contactPopup.dismiss();
		}
	}

	PopupCloseClickListener(Home_PageFragment_3 home_pagefragment_3) {
		fragment = home_pagefragment_3;
	}
}
