/*
 * Home-page header with a scan icon and a search field. init inflates the layout and attaches a
 * listener to each, pushing the QR scan page or the product search page through the root
 * fragment's navigation. Both constructors set rootFragment before init, and the listeners read it
 * only when clicked.
 */
package cn.tormerio.weishang.weidian.home_page.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.views.LynxBaseView;
import cn.tormerio.weishang.R;

/**
 * 扫码View
 */
public class LynxScodeView2 extends LynxBaseView {

	private View rootView;
	private ImageView scanView;
	private TextView searchView;

	public LynxScodeView2(Context context, AttributeSet attrs, AppsRootFragment rootFragment) {
		super(context, attrs);
		this.rootFragment = rootFragment;
		init();
	}

	public LynxScodeView2(Context context, AppsRootFragment rootFragment) {
		super(context);
		this.rootFragment = rootFragment;
		init();
	}

	@Override
	public void init() {
		LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = mInflater.inflate(R.layout.home_lynxscodelayout2, null);
		LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		scanView = (ImageView) rootView.findViewById(R.id.scanview);
		// The listener keeps this view and reaches its rootFragment at click time, so a
		// rootFragment replaced later is the one used.
		scanView.setOnClickListener(new ScodeScanClickListener(this));
		searchView = (TextView) rootView.findViewById(R.id.searchview);
		searchView.setOnClickListener(new ScodeSearchClickListener(this));
		this.addView(rootView, mLayoutParams);
	}

}
