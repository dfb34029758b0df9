/*
 * Handler that only holds its content fragment; it overrides no message handling.
 */
package cn.tormerio.weishang.weidian.groupshop;

import android.os.Handler;

final class GroupShopContentHandler extends Handler {
    
    final GroupShopContentFragment fragment;
    
    GroupShopContentHandler(GroupShopContentFragment fragment) {
		this.fragment = fragment;
	}
    
}
