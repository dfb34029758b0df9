/*
 * Runs the "mine" tab. The view wires three entries, each of which pushes its screen onto this
 * tab's navigation, and onResume sets the title and bars whenever the tab shows again.
 */
package cn.tormerio.weishang.weidian.mine;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.tabs.message_center.Message_CenterLayoutBaseFragment;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.weidian.groupshop.MyGroupShopOrderFragment;
import cn.tormerio.weishang.weidian.mine.order.Mine_MyOrderFragment;

/**
 * The "mine" tab: entries to my orders, my groups and the message centre.
 */
@SuppressLint("ValidFragment")
public class Mine_PageFragment extends AppsRootFragment implements View.OnClickListener {
	/**
	 * The system needs a public no-argument constructor to recreate the fragment.
	 */
	public Mine_PageFragment() {
	}

	/**
	 * This constructor, which the system cannot use when recreating, is why the ValidFragment lint
	 * check is suppressed.
	 */
	public Mine_PageFragment(AppsFragmentActivity activity, int tab_index) {
		super(activity, tab_index);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.mine_page, container, false);
		view.findViewById(R.id.mine_orders).setOnClickListener(this);
		view.findViewById(R.id.mine_groups).setOnClickListener(this);
		view.findViewById(R.id.mine_messages).setOnClickListener(this);
		return view;
	}

	@Override
	public void onResume() {
		// The title, navigation bar and bottom tab bar are set each time, since other screens may
		// have changed them.
		super.onResume();
		setTitle(getString(R.string.tab_mine));
		showNavigationBar(true);
		setShowBottomTabbar(true);
		((AppsFragmentActivity) getActivity()).getRightMeunView().setVisibility(View.INVISIBLE);
	}

	@Override
	public void onClick(View v) {
		// Only the three entries are registered, so the final branch handles the messages entry.
		if (v.getId() == R.id.mine_orders) {
			navigationFragment.pushNext(new Mine_MyOrderFragment(), true);
		} else if (v.getId() == R.id.mine_groups) {
			navigationFragment.pushNext(new MyGroupShopOrderFragment(), true);
		} else {
			navigationFragment.pushNext(new Message_CenterLayoutBaseFragment(), true);
		}
	}
}
