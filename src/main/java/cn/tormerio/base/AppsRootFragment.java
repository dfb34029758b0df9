package cn.tormerio.base;

import android.annotation.SuppressLint;

/**
 * The first page of a tab's page stack.
 */
@SuppressLint("ValidFragment")
public class AppsRootFragment extends AppsFragment {
	public int tab_index;

	public AppsRootFragment() {
	}

	/**
	 * System recreation uses the empty constructor instead, leaving tab_index at 0.
	 */
	public AppsRootFragment(AppsFragmentActivity activity, int tab_index) {
		this.tab_index = tab_index;
	}
}
