/*
 * Handles the customer-service contact list response for the home fragment. It extracts and parses
 * the list, shows the service icon when there are entries, and fills a popup that the fragment
 * builds once and then toggles. Every outcome ends by hiding the loading dialog.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import cn.tormerio.base.utilities.AppUtils;
import cn.tormerio.base.utilities.HttpCallback;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.vo.ws.WHomeContactServiceBean;

import com.alibaba.fastjson.JSON;

final class ContactListCallback implements HttpCallback {
	final Home_PageFragment_2 fragment;

	ContactListCallback(Home_PageFragment_2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void httpRequestDidFail(HttpRequest request, String url) {
		fragment.onCancelLoadingDialog();
	}

	@Override
	public final void httpRequestDidFinish(HttpRequest request, String url, String result) {
		String listStr;
		// 打开联系电话
		if (TextUtils.isEmpty(result) || TextUtils.isEmpty(listStr = AppUtils.subStringToString(result))) {
			fragment.onCancelLoadingDialog();
			return;
		}
		try {
			fragment.customerServices = JSON.parseArray(listStr, WHomeContactServiceBean.class);
			if (fragment.customerServices != null && fragment.customerServices.size() > 0) {
				fragment.serviceIcon.setVisibility(View.VISIBLE);
				// The popup is built by showPop on the first non-empty list and reused for later
				// responses.
				if (fragment.popupWindow == null) {
					fragment.popupWindow = fragment.showPop();
				}
				fragment.popupAdapter.setDatas(fragment.customerServices);
				// A response that arrives while the popup is open closes it. Otherwise the popup
				// opens at the bottom only when loadingEnabled is set, and the icon stays hidden
				// until it is dismissed.
				if (fragment.popupWindow.isShowing()) {
					fragment.popupWindow.dismiss();
				} else if (fragment.loadingEnabled) {
					fragment.serviceIcon.setVisibility(View.GONE);
					fragment.popupWindow.showAtLocation(fragment.getView(), Gravity.BOTTOM, 0, 0);
				}
			} else {
				fragment.serviceIcon.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		fragment.onCancelLoadingDialog();
		return;

	}
}
