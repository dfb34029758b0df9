/*
 * Receiver that makes the product detail fragment ask for its location again when a "gps"
 * broadcast arrives.
 */
package cn.tormerio.weishang.weidian.groupshop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class GpsBroadcastReceiver extends BroadcastReceiver {
    
    final GroupShop_ProductDetailFragment fragment;
    
    GpsBroadcastReceiver(GroupShop_ProductDetailFragment fragment) {
	super();
	this.fragment = fragment;
    }
    
    @Override
    public final void onReceive(Context context, Intent intent) {
	if(intent.getAction().equals("gps")){
	    // Any other locationStatus value leaves the receiver idle, so no repeat request is made.
	    if(fragment.locationStatus.equals("-1")){
		fragment.requestLocation();
	    }
	}
    }

}
