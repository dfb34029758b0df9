/*
 * Base page that reaches its hosting AppsFragmentActivity to change the navigation title, the
 * navigation bar and the tab bar. Push and pop requests go to the page stack held in
 * navigationFragment. On each resume the page records itself as the activity's current page.
 */
package cn.tormerio.base;

import android.app.Activity;
import android.support.v4.app.Fragment;

/**
 * Base of every page. A page lives in the page stack (navigationFragment) of its tab's
 * AppsFragmentActivity; the stack sets navigationFragment when the page is pushed.
 */
public class AppsFragment extends Fragment {
	/**
	 * Must be set before pushNext or popToRoot is called, because both dereference it.
	 */
	public AppsNavigationFragment navigationFragment;

	public AppsFragment() {
	}

	@Override
	public void onResume() {
		super.onResume();
		AppsFragmentActivity activity = appsActivity();
		if (activity != null) {
			activity.currentFragment = this;
		}
	}

	/**
	 * Null when the page is detached or hosted by another kind of activity; onResume and the bar
	 * setters then do nothing.
	 */
	private AppsFragmentActivity appsActivity() {
		Activity activity = getActivity();
		return activity instanceof AppsFragmentActivity ? (AppsFragmentActivity) activity : null;
	}

	public void setTitle(String title) {
		AppsFragmentActivity activity = appsActivity();
		if (activity != null) {
			activity.setNavigationTitle(title);
		}
	}

	public void showNavigationBar(boolean show) {
		AppsFragmentActivity activity = appsActivity();
		if (activity != null) {
			activity.showNavigationBar(show);
		}
	}

	public void setShowBottomTabbar(boolean show) {
		AppsFragmentActivity activity = appsActivity();
		if (activity != null) {
			activity.setShowBottomTabbar(show);
		}
	}

	public void pushNext(Fragment fragment, boolean animated) {
		navigationFragment.pushNext(fragment, animated);
	}

	public void popToRoot() {
		navigationFragment.popToRoot();
	}
}
