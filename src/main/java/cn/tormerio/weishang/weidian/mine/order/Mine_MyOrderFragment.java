/*
 * Shows the member's shop orders under four status tabs, loads them from the server page by page,
 * and starts the action behind each row's buttons: pay, request a refund, confirm receipt or view
 * the refund page. onCreate builds the request URLs, the shared order list and its adapter, and
 * registers a receiver for the "reFresh" broadcast. onCreateView binds the tabs and the
 * pull-to-refresh list. onResume shows any pending payment result, then loads page 1 if the list
 * is empty. loadOrders posts the current tab status and search key, and httpRequestDidFinish
 * merges each returned page into orderList and works out whether more pages remain.
 */
package cn.tormerio.weishang.weidian.mine.order;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.utilities.AppUtils;
import cn.tormerio.base.utilities.HttpCallback;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.ResourceHelper;
import cn.tormerio.base.views.AppsEmptyView;
import cn.tormerio.base.views.AppsRefreshListView;
import cn.tormerio.base.views.BackListener;
import cn.tormerio.base.views.ConfirmDialog2;
import cn.tormerio.base.views.ItemsDialog;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.RefreshListViewListener;
import cn.tormerio.base.views.RefreshListViewLoadListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsProjectInfo;
import cn.tormerio.base.vo.OrderBean;
import cn.tormerio.base.vo.OrderHelpBean;
import cn.tormerio.base.vo.OrderListBean;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.base.alipay.AlipayClientService;
import cn.tormerio.weishang.base.set.NewMemberHelpDetailFragment;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;
import cn.tormerio.weishang.weidian.groupshop.GroupShopDetailFragment;
import cn.tormerio.weishang.weidian.shopcar.ShopCar_HandOrderFragment;

import com.alibaba.fastjson.JSON;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Serves as its own tab, list-item, refresh and HTTP callback, so the shared fields orderList,
 * currentStatus, currentPage and searchKey carry state between the click handlers, the requests
 * and the adapter.
 */
public class Mine_MyOrderFragment extends AppsNormalFragment implements
		View.OnClickListener, HttpCallback, BackListener, RefreshListViewListener,
		RefreshListViewLoadListener, AppsSureOrOutListener {
	/**
	 * Holds the same orderList instance created in onCreate, so changes to the list show once the
	 * adapter is notified or given the list again through setCount.
	 */
	Mine_MyOrderAdapter orderAdapter;
	String serverUrl;
	HttpRequest httpHelper;
	private String checkProductUrl;
	String eplusBaseUrl;
	private String orderListUrl;
	private String photoTabListUrl;
	/**
	 * 加载对话框
	 */
	LoadingDialog loadingDialog;
	/**
	 * 商城订单列表
	 */
	ArrayList<OrderBean> orderList;
	/**
	 * 商城订单HTTP请求响应对象
	 */
	private OrderListBean orderListResponse;
	/**
	 * Set only by the "1" row action in sure_or_tui; showGroupShopDetail reads it and needs it to
	 * be non-null.
	 */
	OrderBean selectedOrder;
	/**
	 * 标签栏视图
	 */
	private ArrayList<TextView> tabViews = new ArrayList<TextView>();
	private TextView tabWaitPay;
	private TextView tabWaitDeal;
	private TextView tabFinish;
	private TextView tabCancel;

	/**
	 * 默认选中"待付款"
	 */
	private int selectedTab = 0;

	/**
	 * 标签栏状态取值
	 */
	private ArrayList<String> tabStatuses = new ArrayList<String>();
	/**
	 * 列表视图
	 */
	private AppsRefreshListView orderListView;
	/**
	 * 帮助视图
	 */
	private ArrayList<OrderHelpBean> helpList;
	private ArrayList<RelativeLayout> helpItemViews;
	private ArrayList<TextView> helpTextViews;
	IWXAPI wxApi;

	/* 页数信息 */
	private int currentPage = 1;
	/**
	 * Becomes true once the loaded rows reach the server's total count; onLoadMore then stops, and
	 * onResume passes it back to the list view.
	 */
	private boolean isLastPage = false;
	/* 商城订单当前状态 */
	private String currentStatus = "waitPay";

	/* 成功与失败时背景边框提示信息 */
	protected AppsEmptyView emptyView;
	/* 商城搜索 */
	private EditText searchEditText;
	/**
	 * An empty or null key leaves the request unfiltered; OnClickTab clears it, so switching tabs
	 * drops the search.
	 */
	private String searchKey;
	/**
	 * Set to 1 when the search button is tapped, so an empty successful result shows the
	 * search-specific message; reset to 0 after any successful display.
	 */
	private int isSearching = 0;

	/**
	 * Created on the first WeChat pay request and reused after that, separate from httpHelper.
	 */
	HttpRequest payHttpHelper;
	String payGatewayUrl;
	Home_PageFragmentActivity activity;
	PayReq wxPayApi;
	String orderConfirmUrl;
	ItemsDialog dialogMenu;
	/**
	 * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired, or the
	 * receiver leaks or unregistering fails.
	 */
	private BroadcastReceiver refreshReceiver;
	protected boolean isGroupOrder;
	private int clickedPosition;
	int unusedIndex = 0;

	/**
	 * onResume shows this single-button dialog (mode 1) for pay results -1 and -2; a
	 * PayFailDialogListener handles the button.
	 */
	void showPayFailDialog() {
		final ConfirmDialog2 cd_fail = new ConfirmDialog2(activity, 1);
		cd_fail.show();
		cd_fail.setDialogMessage("支付失败");
		cd_fail.setDialogSumitButText(R.string.app_submit);
		cd_fail.setDialogBtClickinterfaceListen(new PayFailDialogListener(this, cd_fail));
	}

	/**
	 * 加载各状态订单列表视图
	 */
	final void loadOrders(int page) {
		// Created lazily and reused for list loads, receipt confirmation and the product check in
		// sure_or_tui.
		if (httpHelper == null) {
			httpHelper = new HttpRequest(activity);
		}
		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("memberId", AppUtils.getWSMemBerId(activity));
		parameters.put("current", String.valueOf(page));
		parameters.put("jsoncallback", "appjsoncallback");
		// type取值有以下几种
		// waitPay 待付款
		// waitDeal 待发货
		// finish 已完成
		// cancel 已取消
		parameters.put("type", currentStatus);
		// The key is sent only when it is non-empty, so clearing it returns the unfiltered list
		// for the tab.
		if (!TextUtils.isEmpty(searchKey))
			parameters.put("searchKey", searchKey);
		if (loadingDialog != null) {
			loadingDialog.show(ResourceHelper.getString(activity,
					R.string.app_loading));
		}
		// Passing this as the callback routes the response to httpRequestDidFinish or
		// httpRequestDidFail.
		httpHelper.post(this, orderListUrl, parameters);
	}

	/**
	 * 向支付网关提交订单(金额以分为单位)
	 */
	static void requestWechatPay(Mine_MyOrderFragment fragment, int position) {
		if (fragment.payHttpHelper == null) {
			fragment.payHttpHelper = new HttpRequest(fragment.activity);
		}
		// nextInt(89999999) returns 0 to 89999998, so the suffix is always eight digits, from
		// 10000000 to 99999998, and each attempt for the same order gets its own trade number.
		int randomSuffix = 10000000 + new Random().nextInt(89999999);
		// Converts yuan to cents and rounds: a total of 12.34 gives 1233.99…, which rounds to
		// 1234.
		int totalFee = Math.round(fragment.orderList.get(position).getTotalMoney() * 100.0F);
		new StringBuffer();
		Map<String, String> params = new HashMap<String, String>();
		// Uses the same orderNO_appID_1 layout that payNow sends as orderNo.
		params.put("attach", fragment.orderList.get(position).getOrderNO() + "_"
				+ AppsProjectInfo.getInstance(fragment.activity).appID + "_1");
		params.put("body",
				fragment.orderList.get(position).getProductOrderList().get(0)
						.getProductName().toString());
		params.put("jsoncallback", "apps123callback");
		params.put("nonce_str", AppUtils.genNonceStr());
		params.put("out_trade_no", fragment.orderList.get(position).getOrderNO()
				+ String.valueOf(randomSuffix) + "_"
				+ AppUtils.getPayId(fragment.activity));
		params.put("projectId", AppsProjectInfo.getInstance(fragment.activity).appID);
		params.put("total_fee", String.valueOf(totalFee));
		params.put("trade_type", "APP");
		if (fragment.loadingDialog != null) {
			fragment.loadingDialog.show(ResourceHelper.getString(fragment.activity, R.string.loading_wait));
		}
		// Reads the gateway URL from the settings on every call; WechatPayCallback gets the
		// response.
		fragment.payGatewayUrl = AppsDataInfo.getInstance(fragment.activity).getSetting("payGateway");
		fragment.payHttpHelper.post(new WechatPayCallback(fragment), fragment.payGatewayUrl, params);
	}

	/**
	 * 确认收货
	 */
	static void confirmReceipt(Mine_MyOrderFragment fragment, int position) {
		// Rebuilds both URLs from the current server address on each call instead of relying on
		// values set in onCreate.
		fragment.eplusBaseUrl = AppsDataInfo.getInstance(fragment.activity).getServer() + "/EPlus";
		fragment.orderConfirmUrl = fragment.eplusBaseUrl + "/appOrder_confirm.action";
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", fragment.orderList.get(position).getId());
		params.put("jsoncallback", "appjsoncallback");
		if (fragment.httpHelper == null) {
			fragment.httpHelper = new HttpRequest(fragment.activity);
		}
		if (fragment.loadingDialog != null) {
			fragment.loadingDialog.show("提交中");
		}
		// Only the order id is sent; ConfirmReceiptCallback gets the response.
		fragment.httpHelper.post(new ConfirmReceiptCallback(fragment), fragment.orderConfirmUrl, params);
	}

	/**
	 * Reloads from page 1 with the current tab status and search key.
	 */
	static void reloadOrders(Mine_MyOrderFragment fragment) {
		fragment.loadOrders(1);
	}

	/**
	 * 获取项目的支付宝商户信息
	 */
	static void requestAlipayBusiness(Mine_MyOrderFragment fragment, int position) {
		// Uses a new request object for each call and shows no loading dialog; the position goes
		// with the callback so the response can find its order.
		HttpRequest request = new HttpRequest(fragment.activity);
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "apps123callback");
		String url = fragment.serverUrl + "/EPlus/tab_getAlipayBusinessByProject.action";
		request.post(new AlipayBusinessCallback(fragment, position), url, params);
	}

	/**
	 * 跳转到团购详情
	 */
	static void showGroupShopDetail(Mine_MyOrderFragment fragment) {
		// Pushes the group-buy detail screen using selectedOrder's activity id, group order number
		// and first product id.
		GroupShopDetailFragment detailFragment = new GroupShopDetailFragment();
		Bundle bundle = new Bundle();
		bundle.putString("activityId", fragment.selectedOrder.getActivityId());
		bundle.putString("groupOrderNo", fragment.selectedOrder.getGroupOrderNo());
		bundle.putString("productId",
				fragment.selectedOrder.getProductOrderList().get(0).getProductId());
		detailFragment.setArguments(bundle);
		fragment.navigationFragment.pushNext(detailFragment, true);
	}

	/**
	 * Shows the list when it has rows; otherwise shows the empty view. isSuccess false gives the
	 * no-network state and keeps isSearching, so a later successful empty search still shows the
	 * search message.
	 */
	public void IsListViewEmpty(boolean isSuccess) {
		if (orderList.size() > 0) {
			orderListView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			orderAdapter.setCount(orderList);
			isSearching = 0;
		} else {
			orderListView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			if (isSuccess) {
				if (isSearching == 1)
					emptyView
							.setEmptyContentShow(activity.getResources()
									.getString(
											R.string.member_orderlish_empty_search));
				else
					emptyView
							.setEmptyContentShow(activity.getResources()
									.getString(
											R.string.member_orderlish_empty_hint));
				isSearching = 0;
			} else {
				emptyView.setNotNetShow();
			}
		}
	}

	/**
	 * Clears the search key, then selects the tab; values outside 0 to 3 change nothing else.
	 */
	public void OnClickTab(int tab_position) {
		searchKey = "";
		switch (tab_position) {
		case 0:
			selectedTab = 0;
			SelectTab();
			break;
		case 1:
			selectedTab = 1;
			SelectTab();
			break;
		case 2:
			selectedTab = 2;
			SelectTab();
			break;
		case 3:
			selectedTab = 3;
			SelectTab();
			break;
		}
	}

	/**
	 * Highlights the selected tab and copies the matching status; tabViews and tabStatuses must
	 * both follow the order waitPay, waitDeal, finish, cancel.
	 */
	public void SelectTab() {
		for (int i = 0; i < tabViews.size(); i++) {
			TextView temp = tabViews.get(i);
			if (selectedTab == i) {
				currentStatus = tabStatuses.get(i);
				temp.setBackgroundResource(R.drawable.order_type_red_bg);
				temp.setTextColor(activity.getResources().getColor(
						R.color.white));
			} else {
				temp.setBackgroundResource(R.drawable.order_type_white_bg);
				temp.setTextColor(activity.getResources().getColor(
						R.color.textColor_gray));
			}
		}
	}

	/**
	 * count indexes helpList, and the three help item ids map to 0, 1 and 2; the title is set
	 * after the fragment is pushed.
	 */
	public void ToOrderHelpDetail(int count) {
		NewMemberHelpDetailFragment f = new NewMemberHelpDetailFragment();
		Bundle b = new Bundle();
		b.putSerializable("id", helpList.get(count).getId());
		f.setArguments(b);
		navigationFragment.pushNext(f, true);
		f.fragmentInfo.setTitle(activity.getResources().getString(R.string.member_help));
	}

	/**
	 * 测试用:模拟支付成功通知
	 */
	public void ceshi(int tag) {
		Map<String, String> params_ceshi = new HashMap<String, String>();
		params_ceshi.put("trade_no", "支付宝交易号");
		params_ceshi.put(
				"out_trade_no",
				orderList.get(tag).getOrderNO() + "_"
						+ "YOUR_PROJECT_ID" + "_1");
		params_ceshi.put("trade_status", "TRADE_SUCCESS");
		params_ceshi.put("total_fee", orderList.get(tag).getTotalMoney() + "");
		params_ceshi.put("buyer_email", "test1@mail.example");
		httpHelper.postzhibubao(new PayNotifyTestCallback(this),
				"http://192.168.1.108/EPlusMobileAlipay/PayNotification",
				params_ceshi);

	}

	/**
	 * 加载失败
	 */
	@Override
	public void httpRequestDidFail(HttpRequest request, String info) {
		// Stops both indicators, because either a refresh or a load-more may have sent the
		// request, then shows the no-network empty state if there are no rows.
		onCancelLoadingDialog();
		orderListView.stopLoadMore();
		orderListView.stopRefresh();
		IsListViewEmpty(false);
	}

	/**
	 * 返回订单列表请求数据
	 */
	@Override
	public void httpRequestDidFinish(HttpRequest request, String tag,
			String result) {
		onCancelLoadingDialog();
		orderListView.stopLoadMore();
		orderListView.stopRefresh();
		// An empty body only stops the indicators; the list and the empty view stay as they were.
		if (!TextUtils.isEmpty(result)) {
			result = AppUtils.subStringToString(result);
			try {
				// A parse failure is treated as having no page data, but the list is still shown
				// as a successful load.
				orderListResponse = JSON.parseObject(result, OrderListBean.class);
			} catch (Exception e) {
				e.printStackTrace();
				orderListResponse = null;
			}
			if (orderListResponse != null) {
				// The page number comes from the response, not the request, and page 1 replaces
				// the list instead of adding to it.
				currentPage = orderListResponse.getCurrent();
				if (currentPage == 1) {
					orderList.clear();
					orderAdapter.notifyDataSetChanged();
				}
				if (orderListResponse != null
						&& orderListResponse.getPageList() != null
						&& orderListResponse.getPageList().size() > 0) {
					orderList.addAll(orderListResponse.getPageList());
				}
				// For example, with 10 rows already loaded, a second page of 10 and a count of 25,
				// the 20 rows fall short of 25, so loading more stays enabled.
				if (orderList.size() >= orderListResponse.getCount()) {
					isLastPage = true;
					orderListView.setIsLastPage(true);
				} else {
					isLastPage = false;
					orderListView.setIsLastPage(false);
					orderListView.setPullLoadEnable(true);
				}
			}
			IsListViewEmpty(true);
		}
	}

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * Tab taps set the adapter type (1 to 4, the tab index plus one) before checking for a re-tap;
	 * tapping the tab already selected skips the reload.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tab_waitpay:
			orderAdapter.setType(1);
			if (selectedTab != 0) {
				OnClickTab(0);
			} else {
				return;
			}
			onRefresh();
			break;
		case R.id.tab_waitdeal:
			orderAdapter.setType(2);
			if (selectedTab != 1) {
				OnClickTab(1);
			} else {
				return;
			}
			onRefresh();
			break;
		case R.id.tab_waitfinish:
			orderAdapter.setType(3);
			if (selectedTab != 2) {
				OnClickTab(2);
			} else {
				return;
			}
			onRefresh();
			break;
		case R.id.tab_cancel:
			orderAdapter.setType(4);
			if (selectedTab != 3) {
				OnClickTab(3);
			} else {
				return;
			}
			onRefresh();
			break;
		case R.id.member_help_item_one:
			ToOrderHelpDetail(0);
			break;
		case R.id.member_help_item_two:
			ToOrderHelpDetail(1);
			break;
		case R.id.member_help_item_three:
			ToOrderHelpDetail(2);
			break;
		case R.id.button4:
			// The flag is set even when the keyword is empty and no request is sent.
			isSearching = 1;
			if (TextUtils.isEmpty(searchEditText.getText().toString()))
				Toast.makeText(
						activity,
						activity.getResources().getText(
								R.string.search_empty_keyword),
						Toast.LENGTH_SHORT).show();
			else {
				searchKey = searchEditText.getText().toString();
				ResourceHelper.hideKeyboard(activity,searchEditText.getWindowToken());
				onRefresh();
			}
			break;
			
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Assumes the host is Home_PageFragmentActivity; the cast happens before super.onCreate
		// because later setup uses activity.
		activity = (Home_PageFragmentActivity)getActivity();
		super.onCreate(savedInstanceState);
		orderList = new ArrayList<OrderBean>();
		// The WeChat API object is created with a null app id.
		wxApi = WXAPIFactory.createWXAPI(activity,
				null);
		orderAdapter = new Mine_MyOrderAdapter(orderList, activity);
		orderAdapter.setType(1);
		dialogMenu = new ItemsDialog(activity);
		dialogMenu.setDialogItemsBtClickinterfaceListen(new OrderDialogItemsListener(this));
		serverUrl = AppsDataInfo.getInstance(activity).getServer();
		eplusBaseUrl = AppsDataInfo.getInstance(activity).getServer()
				+ "/EPlus";
		orderListUrl = eplusBaseUrl + "/appOrder_getAppOrderByPage.action";
		photoTabListUrl = eplusBaseUrl
				+ "/tab_getOrderPhotoInfoTabList";
		loadingDialog = new LoadingDialog(activity, R.style.progress_dialog,
				this);
		// Indexes line up with the tab views added in onCreateView and with the type values listed
		// in loadOrders.
		tabStatuses.add("waitPay");
		tabStatuses.add("waitDeal");
		tabStatuses.add("finish");
		tabStatuses.add("cancel");
		helpList = new ArrayList<OrderHelpBean>();
		helpItemViews = new ArrayList<RelativeLayout>();
		helpTextViews = new ArrayList<TextView>();

		if (refreshReceiver == null)
			refreshReceiver = new OrderRefreshReceiver(this);
			
		// Listens for the "reFresh" action; OrderRefreshReceiver handles it.
		IntentFilter filter = new IntentFilter();
		filter.addAction("reFresh");
		activity.registerReceiver(refreshReceiver, filter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.mine_my_order, container, false);
		tabWaitPay = (TextView) v.findViewById(R.id.tab_waitpay);
		tabWaitDeal = (TextView) v.findViewById(R.id.tab_waitdeal);
		tabFinish = (TextView) v.findViewById(R.id.tab_waitfinish);
		tabCancel = (TextView) v.findViewById(R.id.tab_cancel);
		emptyView = (AppsEmptyView) v.findViewById(R.id.empty_view);
		// Clearing first keeps the list at four entries when the view is rebuilt while the
		// fragment instance lives on.
		tabViews.clear();
		tabViews.add(tabWaitPay);
		tabViews.add(tabWaitDeal);
		tabViews.add(tabFinish);
		tabViews.add(tabCancel);
		// 商城订单列表
		orderListView = (AppsRefreshListView) v.findViewById(R.id.mall_list);
		orderListView.setDividerHeight(0);
		orderListView.setAdapter(orderAdapter);
		orderListView.setPullLoadEnable(true);
		orderListView.setPullRefreshEnable(true);
		// Row taps go to onItemClick, and refresh and load-more gestures go to onRefresh and
		// onLoadMore.
		orderListView.setOnItemClickListener(this);
		orderListView.setRefreshListViewListener(this);
		orderListView.setVisibility(View.VISIBLE);
		orderAdapter.setAppsSureOrOutListener(this);
		tabWaitPay.setOnClickListener(this);
		tabWaitDeal.setOnClickListener(this);
		tabFinish.setOnClickListener(this);
		tabCancel.setOnClickListener(this);
		activity.getRightMeunView().setVisibility(View.INVISIBLE);
		return v;
	}

	@Override
	public void onDestroy() {
		activity.unregisterReceiver(refreshReceiver);
		super.onDestroy();
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Brings back the bottom tab bar that onResume hides.
		setShowBottomTabbar(true);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		clickedPosition = position;
		// Positions at or past the end of orderList are ignored.
		if (position < orderList.size()) {
			// 跳转到订单详情
			Bundle bundle = new Bundle();
			// 订单ID
			bundle.putSerializable("id", orderList.get(position).getId());
			// 活动id
			bundle.putString("activityId", orderList.get(position).getActivityId());
			
			Mine_OrderManageDetailFragment nextFragment = new Mine_OrderManageDetailFragment();
			nextFragment.setArguments(bundle);
			navigationFragment.pushNext(nextFragment, true);
		}
	}

	@Override
	public void onLoadMore() {
		// Asks for the page after the last one the server returned.
		if (!isLastPage) {
			loadOrders(currentPage + 1);
		}
	}

	@Override
	public void onRefresh() {
		loadOrders(1);
	}

	@Override
	public void onResume() {
		super.onResume();
		SelectTab();
		// payResult is a static flag shared with the shopping-cart order screen: 0 means success,
		// -1 and -2 mean failure. Setting it to 1 afterwards makes the dialog show only once.
		if (ShopCar_HandOrderFragment.payResult == 0
				|| ShopCar_HandOrderFragment.payResult == -1
				|| ShopCar_HandOrderFragment.payResult == -2) {
			switch (ShopCar_HandOrderFragment.payResult) {
			case 0:
				final ConfirmDialog2 cd_success = new ConfirmDialog2(activity,
						1);
				cd_success.show();
				cd_success.setDialogMessage("支付成功");
				cd_success.setDialogSumitButText(R.string.app_submit);
				cd_success
						.setDialogBtClickinterfaceListen(new PaySuccessDialogListener(this, cd_success));
				break;
			case -1:
			case -2:
				showPayFailDialog();
				break;
			default:
				showPayFailDialog();
				break;
			}

			ShopCar_HandOrderFragment.payResult = 1;
		}

		// Keeps loaded rows when returning from a pushed screen; a load happens only when the list
		// is empty.
		if (orderList != null && orderList.size() > 0) {
			orderAdapter.setCount(orderList);
			if (isLastPage)
				orderListView.setIsLastPage(true);
		} else {
			loadOrders(1);
		}
		navigationFragment.setTitle("我的订单");
		this.setShowBottomTabbar(false);
	}

	/**
	 * 通过支付宝客户端支付订单
	 * 
	 * @param productPosition
	 *            订单列表中选中订单序号
	 */
	public void payNow(int productPosition) {
		// Sends the first product's name as both title and description, and the total as a plain
		// decimal string; the listener is set before payOrder so it gets the result.
		Map<String, String> params = new HashMap<String, String>();
		// 添加网关订单号
		params.put("orderNo", orderList.get(productPosition).getOrderNO() + "_"
				+ AppsProjectInfo.getInstance(activity).appID + "_1");
		// 设置订单标题
		params.put("orderTitle",
				orderList.get(productPosition).getProductOrderList().get(0)
						.getProductName().toString());
		// 设置订单描述
		params.put("orderDesc",
				orderList.get(productPosition).getProductOrderList().get(0)
						.getProductName().toString());
		// 设置订单价格
		params.put("orderPrice",
				orderList.get(productPosition).getTotalMoney() + "");
		params.put("notifyURL",
				"http://pay-gateway.example:8081/EPlusMobileAlipay/PayNotification");
		AlipayClientService.defaultClient(activity).setAlipayClientListener(
				new AlipayPayListener(this));
		AlipayClientService.defaultClient(activity).payOrder(params);
	}

	/**
	 * 处理订单列表中的操作按钮
	 */
	@Override
	public void sure_or_tui(int index, String state) {
		if (state.equals("2")) {
			String id = orderList.get(index).getId();
			Mine_ApplyRefundFragment f = new Mine_ApplyRefundFragment();
			Bundle b = new Bundle();
			b.putString("id", id);
			b.putString("money", orderList.get(index).getTotalMoney() + "");
			f.setArguments(b);
			navigationFragment.pushNext(f, true);
		}
		if (state.equals("3")) {
			@SuppressWarnings("unused")
			String id = orderList.get(index).getId();
			final ConfirmDialog2 cd = new ConfirmDialog2(activity, 2);
			cd.show();
			cd.setDialogMessage("是否确认收货");
			cd.setDialogLeftButText("确定");
			cd.setDialogRightButText("取消");
			cd.setDialogBtClickinterfaceListen(new ConfirmReceiptDialogListener(this, cd, index));
		}
		if (state.equals("1")) {
			// Records the order and whether it has a group order number, so later steps can tell a
			// group-buy order from a normal one.
			selectedOrder = orderList.get(index);
			if (TextUtils.isEmpty(orderList.get(index).getGroupOrderNo()))
				isGroupOrder = false;
			else
				isGroupOrder = true;
			
			eplusBaseUrl = AppsDataInfo.getInstance(activity).getServer() + "/EPlus";
			checkProductUrl = eplusBaseUrl + "/appOrder_checkAppProduct.action";
			Map<String, String> params = new HashMap<String, String>();
			params.put("branchInfoId", AppUtils.getWSBrandInfoId(activity));
			params.put("orderId", orderList.get(index).getId());
			// Only the first product line's id, model and amount are checked; CheckProductCallback
			// gets the response along with index.
			params.put("productIds", orderList.get(index).getProductOrderList().get(0).getProductId());
			params.put("modelIds", orderList.get(index).getProductOrderList().get(0).getModelId());
			params.put("amounts", String.valueOf(orderList.get(index).getProductOrderList().get(0).getAmout()));
			params.put("jsoncallback", "Appjsoncallback");
			httpHelper.post(new CheckProductCallback(this, index), checkProductUrl, params);
		}
		if (state.equals("4")) {
			Mine_SureRefundFragment f = new Mine_SureRefundFragment();
			Bundle b = new Bundle();
			b.putSerializable("id", orderList.get(index).getId());
			f.setArguments(b);
			navigationFragment.pushNext(f, true);
		}
	}

}
