/*
 * Lists proxy products sorted by sales count, descending, paging through a pull-to-refresh list. A
 * category picked on a home page arrives through GlobalState or CityConfig flags, read on resume
 * and on a local broadcast, and restarts the list at page 1. Each load stores its request URL, and
 * a reply is used only if it matches that URL, so an older request cannot overwrite a newer one.
 * Page 1 replaces the rows and later pages append, with the last reply kept to decide whether
 * another page exists.
 */
package cn.tormerio.weishang.weidian.product;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.config.CityConfig;
import cn.tormerio.base.global.GlobalState;
import cn.tormerio.base.utilities.AppUtils;
import cn.tormerio.base.utilities.HttpCallback;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.views.AppsEmptyView;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.ws.WCategeyListBean;
import cn.tormerio.base.vo.ws.WProductListBean;
import cn.tormerio.base.vo.ws.WShopNameListBean;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.weidian.groupshop.GroupShop_ProductDetailFragment;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The category tab: the products of the category chosen on the home page (all products until one
 * is chosen), a page at a time.
 */
@SuppressLint("ValidFragment")
public class Product_PageFragment extends AppsRootFragment
		implements HttpCallback, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
	private PullToRefreshListView listView;
	private AppsEmptyView emptyView;
	private Product_PageListView2Adapter adapter;
	/**
	 * Shared with the adapter, which is built on this same list, so changes here reach the rows
	 * after setCount.
	 */
	final ArrayList<WShopNameListBean> products = new ArrayList<WShopNameListBean>();
	/**
	 * Null means no category is chosen and the request sends an empty categoryId.
	 */
	WCategeyListBean category;
	/**
	 * Last parsed reply; its current page and total count drive pull-up paging.
	 */
	private WProductListBean page;
	/**
	 * Rebuilt by concatenation on each load, so each request's URL is a new String object.
	 */
	private String requestUrl;
	private BroadcastReceiver categoryReceiver;

	public Product_PageFragment() {
	}

	public Product_PageFragment(AppsFragmentActivity activity, int tab_index) {
		super(activity, tab_index);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		adapter = new Product_PageListView2Adapter(products, getActivity());
		categoryReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Broadcasts while the page is not resumed are skipped; the flags stay set and
				// onResume picks them up.
				if (isResumed()) {
					takeChosenCategory();
				}
			}
		};
		// Registered here and unregistered in onDestroy, so the receiver lives as long as the
		// fragment.
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(categoryReceiver, new IntentFilter("Product_PageFragment"));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.product_page, container, false);
		listView = (PullToRefreshListView) view.findViewById(R.id.products_listview);
		emptyView = (AppsEmptyView) view.findViewById(R.id.Products_empty);
		listView.setOnRefreshListener(this);
		listView.getRefreshableView().setAdapter(adapter);
		listView.getRefreshableView().setOnItemClickListener(this);
		// If onResume then finds a chosen category it loads page 1 again; the first reply no
		// longer matches requestUrl and is dropped.
		load(1);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		showNavigationBar(true);
		setShowBottomTabbar(true);
		((AppsFragmentActivity) getActivity()).getRightMeunView().setVisibility(View.INVISIBLE);
		setTitle(category == null ? getString(R.string.all_products) : category.getItemName());
		takeChosenCategory();
	}

	@Override
	public void onDestroy() {
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(categoryReceiver);
		super.onDestroy();
	}

	/**
	 * A category chosen on either home page (template 1 or 2) is listed from its first page.
	 */
	final void takeChosenCategory() {
		if (GlobalState.categorySelected || CityConfig.jumpToCategory) {
			// When both flags are set, the GlobalState choice wins.
			category = GlobalState.categorySelected ? GlobalState.selectedCategory : CityConfig.selectedCategory;
			// Both flags are cleared, so the same choice is not reloaded on the next resume.
			GlobalState.categorySelected = false;
			CityConfig.jumpToCategory = false;
			setTitle(category.getItemName());
			load(1);
		}
	}

	final void load(int current) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "apps123callback");
		params.put("branchInfoId", AppUtils.getWSBrandInfoId(getActivity()));
		params.put("current", String.valueOf(current));
		params.put("sortName", "sellCount");
		params.put("sortType", "desc");
		params.put("isMall", "1");
		params.put("status", "1");
		params.put("categoryId", category == null ? "" : category.getId());
		requestUrl = AppsDataInfo.getInstance(getActivity()).getServer() + "/EPlus/product_getProxyProductByPage.action";
		new HttpRequest(getActivity()).post(this, requestUrl, params);
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String url, String result) {
		listView.onRefreshComplete();
		// A reference comparison: only the very String stored by the latest load passes. The
		// refresh indicator is stopped first either way.
		if (url != requestUrl) {
			return;
		}
		page = JSON.parseObject(AppUtils.subStringToString(result), WProductListBean.class);
		// Page 1 clears the rows first; for example, a pull-down reload of page 1 replaces 40
		// listed rows with the new 20 instead of appending.
		if (page.getCurrent() == 1) {
			products.clear();
		}
		products.addAll(page.getPageList());
		adapter.setCount(products);
		// The list is checked after appending, so an empty later page keeps the existing rows
		// visible.
		emptyView.setVisibility(products.isEmpty() ? View.VISIBLE : View.GONE);
		emptyView.setEmptyContentShow(getString(R.string.no_Info));
	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String url) {
		listView.onRefreshComplete();
		// The no-network view appears only when nothing is listed, so a failed next page leaves
		// loaded rows in place.
		if (products.isEmpty()) {
			emptyView.setVisibility(View.VISIBLE);
			emptyView.setNotNetShow();
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		load(1);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// With 20 rows loaded and a total count of 20 it stops and shows a toast; with no reply
		// yet it loads page 1.
		if (page != null && products.size() >= page.getCount()) {
			listView.onRefreshComplete();
			Toast.makeText(getActivity(), "已经是最后一页了", Toast.LENGTH_SHORT).show();
		} else {
			load(page == null ? 1 : page.getCurrent() + 1);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// the list's first row is the pull-to-refresh header
		WShopNameListBean product = products.get(position - 1);
		Bundle bundle = new Bundle();
		bundle.putString("Id", product.getId());
		// An actType of 5 opens the group-buy detail page, and any other value opens the product
		// detail page; both get the id under "Id".
		Fragment detail = product.getActType() == 5 ? new GroupShop_ProductDetailFragment() : new ProductDetail_PageFragment();
		detail.setArguments(bundle);
		navigationFragment.pushNext(detail, true);
	}
}
