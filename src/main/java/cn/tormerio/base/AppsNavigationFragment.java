/*
 * Holds one tab's page stack as child fragments inside a FrameLayout. The root page is added
 * without a back-stack entry, and each pushed page replaces the top page and adds an entry, so the
 * stack size is the entry count plus one. It listens to its own child back stack to keep the
 * activity's back button in step.
 */
package cn.tormerio.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A tab's page stack: holds the root page and the pages pushed over it.
 */
public class AppsNavigationFragment extends AppsFragment implements FragmentManager.OnBackStackChangedListener {
	AppsFragment rootFragment;

	public AppsNavigationFragment() {
		// The stack points navigationFragment at itself, so code that goes through the inherited
		// field reaches this stack.
		navigationFragment = this;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered in onCreate so every push and pop after that updates the back button.
		getChildFragmentManager().addOnBackStackChangedListener(this);
	}

	/**
	 * A page was pushed or popped: the back button follows the stack.
	 */
	@Override
	public void onBackStackChanged() {
		if (getActivity() instanceof AppsFragmentActivity) {
			((AppsFragmentActivity) getActivity()).showBackButton();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FrameLayout content = new FrameLayout(getActivity());
		// Root and pushed pages are both placed into R.id.navigation_content, so the container
		// must carry this id.
		content.setId(R.id.navigation_content);
		return content;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The root is added only while the container is empty, so a re-created view does not get a
		// second root; with no rootFragment set, nothing is shown.
		if (rootFragment != null && getChildFragmentManager().findFragmentById(R.id.navigation_content) == null) {
			rootFragment.navigationFragment = this;
			getChildFragmentManager().beginTransaction().add(R.id.navigation_content, rootFragment).commit();
		}
	}

	public void pushNext(Fragment fragment, boolean animated) {
		if (fragment instanceof AppsFragment) {
			((AppsFragment) fragment).navigationFragment = this;
		}
		// replace removes the page below from view, and addToBackStack brings it back on pop.
		getChildFragmentManager().beginTransaction().replace(R.id.navigation_content, fragment)
				.addToBackStack(null).commit();
	}

	public void push(Fragment fragment, boolean animated) {
		pushNext(fragment, animated);
	}

	/**
	 * Closes the page on top; false when only the root is left.
	 */
	public boolean pop() {
		// Zero entries means only the root is shown; the activity's onBackPressed then handles
		// back itself.
		if (getChildFragmentManager().getBackStackEntryCount() == 0) {
			return false;
		}
		getChildFragmentManager().popBackStack();
		return true;
	}

	public void popToRoot() {
		if (getChildFragmentManager().getBackStackEntryCount() > 0) {
			// A null name with POP_BACK_STACK_INCLUSIVE removes every entry and leaves only the
			// root; with three pages pushed, the count is 3 and all three go.
			getChildFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		}
	}

	public int getStackSize() {
		// The root has no back-stack entry, hence the plus one; with two pages pushed this returns
		// 3.
		return getChildFragmentManager().getBackStackEntryCount() + 1;
	}
}
