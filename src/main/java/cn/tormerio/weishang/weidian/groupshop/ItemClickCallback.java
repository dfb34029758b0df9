package cn.tormerio.weishang.weidian.groupshop;

import android.view.View;

/**
 * Callback for a tapped item: the view, its position and whether the tap left it selected.
 */
public interface ItemClickCallback {
	/**
	 * 监听点击事件
	 * 
	 * @param view
	 *            被点击的view
	 */
	public void itemclik(View view, int position, boolean select);
}
