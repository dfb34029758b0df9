/*
 * Click handler for LynxScodeView2's scan icon: each click builds a new QR scan fragment and
 * pushes it through the navigation fragment of the view's rootFragment.
 */
package cn.tormerio.weishang.weidian.home_page.view;

import android.view.View;

import cn.tormerio.weishang.home_page.SQScan_QRCodeLayout1Fragment;

final class ScodeScanClickListener implements View.OnClickListener {
	final LynxScodeView2 scodeView;

	ScodeScanClickListener(LynxScodeView2 scodeView) {
		this.scodeView = scodeView;
	}

	@Override
	public final void onClick(View v) {
		SQScan_QRCodeLayout1Fragment scan = new SQScan_QRCodeLayout1Fragment();
		scodeView.rootFragment.navigationFragment.pushNext(scan, true);
	}
}
