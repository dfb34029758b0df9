/*
 * Runs the cart tab, loading the cart on every resume and on each "ShopCar_PageFragment"
 * broadcast. A logged-in member's cart is fetched from the server; a guest's is rebuilt from the
 * local shop and product tables, joined on userId. Either path ends in show(), which hands the
 * groups to the adapter, expands them and asks it for new totals, which come back through Back.
 * The edit button toggles the adapter's edit mode, and checkout pushes the order confirmation with
 * the current groups.
 */
package cn.tormerio.weishang.weidian.shopcar;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.utilities.AppUtils;
import cn.tormerio.base.utilities.HttpCallback;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.ws.WProuctDetailBean;
import cn.tormerio.base.vo.ws.WShopCarBean;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The cart tab: the lines by shop, the totals, edit mode and checkout. A member's cart is the
 * server's, a guest's is the local database's.
 */
@SuppressLint("ValidFragment")
public class ShopCar_PageFragment extends AppsRootFragment implements HttpCallback, MoneyListener, View.OnClickListener {
	Home_PageFragmentActivity activity;
	ShopCar_ListViewAdapter adapter;
	/**
	 * Replaced as a whole by show(); the adapter is built with the first, empty list and gets each
	 * later one through setDatas.
	 */
	List<WShopCarBean> carGroups = new ArrayList<WShopCarBean>();
	private ExpandableListView listView;
	private TextView emptyView;
	private TextView totalView;
	private Button editButton;
	private boolean editMode;
	private BroadcastReceiver cartReceiver;

	/**
	 * The no-argument constructor lets the system re-create the fragment; the second constructor
	 * is why ValidFragment is suppressed.
	 */
	public ShopCar_PageFragment() {
	}

	public ShopCar_PageFragment(AppsFragmentActivity activity, int tab_index) {
		super(activity, tab_index);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment must sit in a Home_PageFragmentActivity, or this cast throws.
		activity = (Home_PageFragmentActivity) getActivity();
		adapter = new ShopCar_ListViewAdapter(carGroups, activity);
		adapter.setAllMoneyLinstener(this);
		// Registered in onCreate and removed in onDestroy, so a broadcast reloads the cart for the
		// fragment's whole life.
		cartReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				loadCart();
			}
		};
		LocalBroadcastManager.getInstance(activity).registerReceiver(cartReceiver, new IntentFilter("ShopCar_PageFragment"));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.shopcar_page, container, false);
		listView = (ExpandableListView) view.findViewById(R.id.shopcar_list);
		emptyView = (TextView) view.findViewById(R.id.shopcar_empty);
		totalView = (TextView) view.findViewById(R.id.shopcar_total);
		editButton = (Button) view.findViewById(R.id.shopcar_edit);
		listView.setAdapter(adapter);
		editButton.setOnClickListener(this);
		view.findViewById(R.id.shopcar_checkout).setOnClickListener(this);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle(getString(R.string.tab_cart));
		showNavigationBar(true);
		setShowBottomTabbar(true);
		activity.getRightMeunView().setVisibility(View.INVISIBLE);
		// The cart is read again on every return to the tab, picking up lines added elsewhere.
		loadCart();
	}

	@Override
	public void onDestroy() {
		LocalBroadcastManager.getInstance(activity).unregisterReceiver(cartReceiver);
		super.onDestroy();
	}

	/**
	 * Reads the cart again: a member's from the server, a guest's from the local database.
	 */
	final void loadCart() {
		if (AppUtils.isLogin(activity)) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("jsoncallback", "apps123callback");
			params.put("memberId", AppUtils.getWSMemBerId(activity));
			new HttpRequest(activity).post(this,
					AppsDataInfo.getInstance(activity).getServer() + "/EPlus/product_getShoppingCartList.action", params);
			return;
		}
		List<WShopCarBean> groups = new ArrayList<WShopCarBean>();
		try {
			// Each stored shop gets its lines by matching the product rows' userId to the shop's;
			// a shop with no lines is left out of the list shown.
			for (WShopCarBean group : adapter.shopCarDao.queryForAll()) {
				List<WProuctDetailBean> lines = adapter.productDetailDao.queryForEq("userId", group.getUserId());
				if (!lines.isEmpty()) {
					group.setShoppingCartList(lines);
					groups.add(group);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		show(groups);
	}

	private void show(List<WShopCarBean> groups) {
		// carGroups is set before the adapter recomputes totals, so the empty check in Back sees
		// the new list.
		carGroups = groups;
		adapter.setDatas(groups);
		for (int i = 0; i < groups.size(); i++) {
			listView.expandGroup(i);
		}
		adapter.updateTotals();
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String url, String result) {
		try {
			// A reply that fails to parse is printed and leaves the previous cart on screen.
			show(JSON.parseArray(AppUtils.subStringToString(result), WShopCarBean.class));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String url) {
		Toast.makeText(activity, "购物车加载失败", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void Back(double allPrice, String allCount) {
		// allCount arrives as text and is shown as given; the price is formatted by
		// getDoubleDigit.
		totalView.setText("合计：￥" + AppUtils.getDoubleDigit(allPrice + "") + "（" + allCount + "件）");
		emptyView.setVisibility(carGroups.isEmpty() ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		// Only the edit and checkout buttons use this listener, so any other click is checkout.
		if (v == editButton) {
			editMode = !editMode;
			editButton.setText(editMode ? R.string.done : R.string.edit);
			adapter.setEdit(editMode);
		} else if (carGroups.isEmpty()) {
			Toast.makeText(activity, "购物车是空的", Toast.LENGTH_SHORT).show();
		} else {
			ShopCar_HandOrderFragment order = new ShopCar_HandOrderFragment();
			Bundle bundle = new Bundle();
			// The order page gets its own list holding the same group objects; its actType,
			// activityId and other keys are left out and read as 0 or null there.
			bundle.putSerializable("bean", new ArrayList<WShopCarBean>(carGroups));
			bundle.putBoolean("isEdit", false);
			order.setArguments(bundle);
			navigationFragment.pushNext(order, true);
		}
	}
}
