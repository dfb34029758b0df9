/*
 * Handler that calls addToCart on its fragment for messages whose what is 1, and ignores every
 * other code.
 */
package cn.tormerio.weishang.weidian.groupshop;

import android.os.Handler;
import android.os.Message;

final class ProductDetailHandler extends Handler {

	final GroupShop_ProductDetailFragment fragment;

	ProductDetailHandler(GroupShop_ProductDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
			case 1: fragment.addToCart(); break;
		}
	}
}
