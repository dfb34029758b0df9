/*
 * When the popup closes, this shows the service icon again, undoing the GONE set when the contact
 * popup opens.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.view.View;
import android.widget.PopupWindow;

final class PopupDismissShowListener implements PopupWindow.OnDismissListener {
	final Home_PageFragment_2 fragment;

	@Override
	public final void onDismiss() {
		fragment.serviceIcon.setVisibility(View.VISIBLE);
	}

	PopupDismissShowListener(Home_PageFragment_2 fragment) {
		this.fragment = fragment;
	}
}
