package cn.tormerio.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import cn.tormerio.base.views.OnCancelInterface;

/**
 * The activity of one tab: a navigation bar (back button, title, right menu button) over the tab's
 * page stack.
 */
public class AppsFragmentActivity extends FragmentActivity implements OnCancelInterface, View.OnClickListener {
	public AppsNavigationFragment navigationFragment;
	public AppsFragment navigationRoot;
	public AppsFragment currentFragment;
	private View navigationBar;
	private TextView titleView;
	private View backButton;
	private View rightMenuView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// fragment_container and the navigation bar views come from this layout, so
		// setRootFragment needs onCreate to have run.
		setContentView(R.layout.apps_fragment_activity);
		navigationBar = findViewById(R.id.navigation_bar);
		titleView = (TextView) findViewById(R.id.navigation_title);
		backButton = findViewById(R.id.navigation_back);
		rightMenuView = findViewById(R.id.navigation_right);
		backButton.setOnClickListener(this);
	}

	/**
	 * Makes root the first page of this activity's page stack.
	 */
	protected void setRootFragment(AppsFragment root) {
		navigationRoot = root;
		navigationFragment = new AppsNavigationFragment();
		// Only recorded here. The stack adds root itself in its onActivityCreated, after this
		// commit is applied.
		navigationFragment.rootFragment = root;
		root.navigationFragment = navigationFragment;
		getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, navigationFragment).commit();
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			onBackPressed();
		}
	}

	@Override
	public void onBackPressed() {
		// Closing the top page wins. Only when the root is alone does back leave the tab.
		if (navigationFragment != null && navigationFragment.pop()) {
			return;
		}
		if (getParent() != null) {
			// Inside a tab host, the task goes to the background instead of this tab activity
			// finishing.
			getParent().moveTaskToBack(true);
		} else {
			super.onBackPressed();
		}
	}

	public View getRightMeunView() {
		return rightMenuView;
	}

	public View appsFragmentGetNavigationView() {
		return navigationBar;
	}

	public void setNavigationTitle(String title) {
		titleView.setText(title);
	}

	public void showNavigationBar(boolean show) {
		navigationBar.setVisibility(show ? View.VISIBLE : View.GONE);
		// Showing the bar again also brings the back button in line with the stack.
		showBackButton();
	}

	/**
	 * The back button shows while a page is pushed over the tab's first page.
	 */
	final void showBackButton() {
		// Root alone gives a stack size of 1, which hides the button; one push gives 2, which
		// shows it. INVISIBLE keeps its space, so the title does not shift.
		backButton.setVisibility(navigationFragment != null && navigationFragment.getStackSize() > 1 ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * Shows or hides the tab bar of the tab host this activity is embedded in.
	 */
	public void setShowBottomTabbar(boolean show) {
		Activity host = getParent();
		// With no host, or a host without tab_bar, nothing changes.
		View tabBar = host == null ? null : host.findViewById(R.id.tab_bar);
		if (tabBar != null) {
			tabBar.setVisibility(show ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public void onCancelLoadingDialog() {
	}
}
