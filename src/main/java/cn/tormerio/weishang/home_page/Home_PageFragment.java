/*
 * Builds the home page as a pull-to-refresh list with an auto-playing header and a stack of
 * section views, filled by a chain of HTTP posts that all report back to httpRequestDidFinish. The
 * chain runs in this order: the web-app index fills mainBean and rebuilds the section list; the
 * order policy fills the ticker; advertisements of type 3 and then 5 fill the two seckill views;
 * the branch info sets the tab bar color, broadcasts the icon and stores the brand id; the home
 * page request comes last. Each reply is routed by matching its url against the url field saved
 * when that request was posted. When mainBean exists and no reload is flagged, onResume rebinds
 * the cached data instead of reloading.
 */
package cn.tormerio.weishang.home_page;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.config.CityConfig;
import cn.tormerio.base.utilities.AppUtils;
import cn.tormerio.base.utilities.ConfigStore;
import cn.tormerio.base.utilities.HttpCallback;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.ResourceHelper;
import cn.tormerio.base.views.AppsRefreshListView;
import cn.tormerio.base.views.BackListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.LynxBaseView;
import cn.tormerio.base.views.RefreshListViewListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.BrandInfoBean;
import cn.tormerio.base.vo.orderNotificationInfo;
import cn.tormerio.base.vo.orderPolicyInfo;
import cn.tormerio.base.vo.ws.WMainBean;
import cn.tormerio.base.vo.ws.WMainSelkKillBean;
import cn.tormerio.weishang.weidian.home_page.view.LynxCategoryView2;
import cn.tormerio.weishang.weidian.home_page.view.LynxHome_PageLayoutBaseAdpter;
import cn.tormerio.weishang.weidian.home_page.view.LynxImgView2;
import cn.tormerio.weishang.weidian.home_page.view.LynxProductListView2;
import cn.tormerio.weishang.weidian.home_page.view.LynxScodeView2;
import cn.tormerio.weishang.weidian.home_page.view.LynxTipsView;
import cn.tormerio.weishang.weidian.home_page.view.TOPAutoPlayViewpage2;
import cn.tormerio.weishang.weidian.seckkill.LynxSeckillViewPageView;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class Home_PageFragment extends AppsRootFragment implements HttpCallback, BackListener, RefreshListViewListener {
	Home_PageFragmentActivity activity;
	private AppsRefreshListView listView;

	private LoadingDialog loadingDialog;
	/**
	 * Section rows shown by adapter, in an order fixed in httpRequestDidFinish: scan, ticker, the
	 * two seckill views, category, image, then product rows from index 6.
	 */
	private ArrayList<LynxBaseView> viewList;
	private TOPAutoPlayViewpage2 autoPlayView;
	private LynxScodeView2 scodeView;
	private LynxTipsView tipsView;
	private LynxSeckillViewPageView seckillView;
	private LynxSeckillViewPageView seckillView2;
	private LynxCategoryView2 categoryView;
	private LynxImgView2 imgView;
	private LynxHome_PageLayoutBaseAdpter adapter;
	private WMainBean mainBean;

	private WMainSelkKillBean seckillBean;
	private WMainSelkKillBean seckillBean2;

	private String serverUrl;
	private String token;
	private String homePageUrl;

	/**
	 * When true, onResume reloads the index instead of rebinding cached data; it is cleared once
	 * that reload starts.
	 */
	boolean needRefresh = false;
	private String webAppIndexUrl;
	private String homeInfoUrl;
	private HttpRequest http;
	private HttpRequest activityHttp;
	private BrandInfoBean brandInfo;

	private LocalBroadcastManager localBroadcastManager;
	private BroadcastReceiver seckillReceiver;
	private List<orderNotificationInfo> orderNotifications;
	/**
	 * Ticker lines built from orderNotifications: each order adds its text and then a single-space
	 * entry, so n orders give 2n entries.
	 */
	private List<String> orderNotificationTexts;
	private orderPolicyInfo orderPolicy;
	private String policyUrl;

	private String activityAdUrl;

	/**
	 * Type of the pending advertisement request, 3 and then 5; both requests share activityAdUrl,
	 * so only this value tells their replies apart.
	 */
	private int requestStep;

	/**
	 * Page constructor.
	 */
	public Home_PageFragment(AppsFragmentActivity activity, int tab_index) {
		super(activity, tab_index);
	}

	public Home_PageFragment() {
	}

	/**
	 * Starts the request chain and is called from onResume and onRefresh. The shared http instance
	 * is created lazily here or by whichever later step needs it first.
	 */
	final void loadWebAppIndex() {
		if (http == null) {
			http = new HttpRequest(activity);
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "apps123callback");
		webAppIndexUrl = new StringBuffer().append(serverUrl).append("/EPlus/tab_getWebAppBranchIndex.action").toString();
		if (loadingDialog != null) {
			loadingDialog.show(ResourceHelper.getString(activity, R.string.loading_wait));
		}

		http.post(this, webAppIndexUrl, params);
	}

	/**
	 * Posts the advertisement request for the given type with the WS brand id. The reply is
	 * handled by the activityAdUrl branch according to requestStep, so callers set requestStep
	 * before calling.
	 */
	private void loadActivityAdvertisement(int type) {
		if (activityHttp == null) {
			activityHttp = new HttpRequest(activity);
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "apps123callback");
		params.put("branchInfoId", AppUtils.getWSBrandInfoId(activity));
		params.put("type", type + "");
		activityAdUrl = new StringBuffer().append(serverUrl).append("/EPlus/tab_activityAdvertisement.action")
				.toString();
		if (loadingDialog != null) {
			loadingDialog.show(ResourceHelper.getString(activity, R.string.loading_wait));
		}

		activityHttp.post(this, activityAdUrl, params);
	}

	/**
	 * Does nothing until the type-3 advertisement has parsed; it runs both on that reply and when
	 * onResume rebinds cached data.
	 */
	private void showSeckill() {
		if (seckillBean != null) {
			seckillView.setmMianBean(seckillBean);
			seckillView.showUi();
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The casts require the host to be a Home_PageFragmentActivity whose parent is a
		// Home_PageLayoutHomeFragmentActivity; any other host fails here.
		this.activity = (Home_PageFragmentActivity) getActivity();
		tab_index = ((Home_PageLayoutHomeFragmentActivity) this.activity.getParent()).getCurrentIndex();
		token = String.valueOf(ConfigStore.readConfig(activity, "tokenFile", "token", null, 5));

		serverUrl = AppsDataInfo.getInstance(activity).getServer();
		loadingDialog = new LoadingDialog(activity, R.style.progress_style, this);

		viewList = new ArrayList<LynxBaseView>();
		autoPlayView = new TOPAutoPlayViewpage2(activity, this);
		autoPlayView.configHW(640, 280);
		// The last argument matches the advertisement type later loaded into each view: 3 for
		// seckillView and 5 for seckillView2.
		seckillView = new LynxSeckillViewPageView(activity, this, 3);
		seckillView2 = new LynxSeckillViewPageView(activity, this, 5);
		scodeView = new LynxScodeView2(activity, this);
		tipsView = new LynxTipsView(activity, this);
		categoryView = new LynxCategoryView2(activity, this);
		imgView = new LynxImgView2(activity, this);
		adapter = new LynxHome_PageLayoutBaseAdpter(viewList, activity);
		orderNotificationTexts = new ArrayList<String>();
		localBroadcastManager = LocalBroadcastManager.getInstance(activity);
		// Listens for the local broadcast sent when a seckill ends; onDestroy unregisters this
		// receiver, which keeps registration and removal paired.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("LynxSeckillViewPageView_finished");
		seckillReceiver = new SeckillFinishReceiver(this);
		localBroadcastManager.registerReceiver(seckillReceiver, intentFilter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.home_page_layout1, container, false);
		listView = (AppsRefreshListView) view.findViewById(R.id.cList);
		listView.setDividerHeight(0);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setRefreshListViewListener(this);
		// The auto-play view is added as a header before setAdapter, so it sits above all section
		// rows.
		listView.addHeaderView(autoPlayView);
		listView.setAdapter(adapter);
		this.activity.getRightMeunView().setVisibility(View.INVISIBLE);

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		this.showNavigationBar(false);
		setShowBottomTabbar(true);
		setTitle(activity.getResources().getString(R.string.home_title));
		// Reuses the parsed index when one exists and neither the global reload flag nor
		// needRefresh asks for fresh data; this skips the whole request chain.
		if (mainBean != null && !CityConfig.reloadFlag && !needRefresh) {

			adapter.setCount(viewList);
			for (int i = 0; i < viewList.size(); i++) {
				viewList.get(i).setmMianBean(mainBean);
			}
			autoPlayView.showUi();
			// The ticker gets back the order texts that onStop took, while their scroll had not ended.
			if (orderPolicy != null && "1".equals(orderPolicy.getIsOpenIndexPolicy()) && orderNotificationTexts.remove("false")) {
				tipsView.setVerticalScrollTexts(orderNotificationTexts);
			}
			setViewRefeash();
			adapter.notifyDataSetChanged();
			showSeckill();
		} else {
			// Loads only while the parent's current tab is 0, so a hidden tab does not start the
			// chain; the two flags are cleared only in that case.
			if (((Home_PageLayoutHomeFragmentActivity) this.activity.getParent()).getCurrentIndex() == 0) {
				loadWebAppIndex();
				CityConfig.reloadFlag = false;
				needRefresh = false;
			}
		}
	}

	@Override
	public void onStop() {
		// Clears the ticker texts before stopping; onResume gives them back from
		// orderNotificationTexts.
		tipsView.setVerticalScrollTexts(null);
		super.onStop();
	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String url) {
		listView.stopLoadMore();
		listView.stopRefresh();
		onCancelLoadingDialog();
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String url, String result) {
		listView.stopLoadMore();
		listView.stopRefresh();
			if (webAppIndexUrl.equalsIgnoreCase(url)) {
				if (!TextUtils.isEmpty(result)) {
					String listStr = AppUtils.subStringToString(result);
					if (!TextUtils.isEmpty(listStr)) {
						try {
							mainBean = JSON.parseObject(listStr, WMainBean.class);
							autoPlayView.setmMianBean(mainBean);
							viewList.clear();
							viewList.add(scodeView);// 扫码view

							viewList.add(tipsView);// 订单滚动view
							viewList.add(seckillView);// 秒杀
							viewList.add(seckillView2);

							viewList.add(this.categoryView);// 推荐分类
							autoPlayView.showUi();

							viewList.add(imgView);

							// product rows hold two products each
							int size = mainBean.getRecommendAppProducts() == null ? 0 : mainBean
									.getRecommendAppProducts().size();
							// Rounds up: 5 products give 3 rows (the last row half full), 4 give
							// 2, and none give 0.
							int proSize = ((size % 2) == 0) ? size / 2 : size / 2 + 1;
							for (int i = 0; i < proSize; i++) {
								// Rows are inserted from index 6, right after the six fixed
								// sections, and each is told its row number i.
								viewList.add(i + 6, new LynxProductListView2(activity, this, i));
							}



							for (int i = 0; i < viewList.size(); i++) {
								// Index 1 is the ticker, which takes its content from the policy
								// reply rather than from mainBean.
								if (i != 1) {
									viewList.get(i).setmMianBean(mainBean);
								}

							}
							setViewRefeash();
							adapter.notifyDataSetChanged();

							if (http == null) {
								http = new HttpRequest(activity);
							}
							Map<String, String> params = new HashMap<String, String>();
							params.put("jsoncallback", "apps123callback");
							// With a non-empty member id the policy is queried by getBrandInfoId;
							// otherwise the WS brand id is used.
							if(!TextUtils.isEmpty(AppUtils.getMemBerId(activity))){
								params.put("branchInfoId", AppUtils.getBrandInfoId(activity));
							}else {
								params.put("branchInfoId", AppUtils.getWSBrandInfoId(activity));
							}
							policyUrl = new StringBuffer().append(serverUrl).append("/EPlus/appOrder_findIndexPolicy.action").toString();
							if (loadingDialog != null) {
								loadingDialog.show(ResourceHelper.getString(activity, R.string.loading_wait));
							}
							http.post(this, policyUrl, params);

							// Returning here keeps the loading dialog open for the policy request;
							// only the empty or unparsable cases fall through to the dismiss
							// below.
							return;
						} catch (Exception e) {
							e.printStackTrace();

						}

					}

				}
				// Reached only when the index was empty or did not parse.
				onCancelLoadingDialog();
			} else if (url.equalsIgnoreCase(policyUrl)){
				if (!TextUtils.isEmpty(result)) {
					String listStr = AppUtils.subStringToString(result);
					if (!TextUtils.isEmpty(listStr)) {
						try {
							orderPolicy = JSON.parseObject(listStr, orderPolicyInfo.class);
							orderNotifications = orderPolicy.getOrders();
							if (orderNotifications != null && orderNotifications.size() > 0) {
								orderNotificationTexts.clear();
								for (orderNotificationInfo orderNotification : orderNotifications) {
									orderNotificationTexts.add(orderNotification.getUserName() + "下单购买" + orderNotification.getTotalMoney() + "元商品,单号" +
											orderNotification.getOrderNO());
									// The blank entry after each order spaces the lines in the
									// ticker; two orders therefore yield four entries.
									orderNotificationTexts.add(" ");
								}
								// The ticker receives the texts only when the policy is switched
								// on with "1".
								if (orderNotificationTexts != null && orderPolicy.getIsOpenIndexPolicy().equals("1")) {
									if (orderNotificationTexts.size() > 0) {
										tipsView.setVerticalScrollTexts(orderNotificationTexts);
									}
								}
							}
							tipsView.showUi();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				// Runs whether or not the policy parsed, so the advertisement steps always follow
				// the policy reply.
				requestStep = 3;
				loadActivityAdvertisement(requestStep);
			} else if (url == homeInfoUrl) {
				if (http == null) {
					http = new HttpRequest(activity);
				}
				Map<String, String> homeInfoParams = new HashMap<String, String>();
				homeInfoParams.put("jsoncallback", "apps123callback");
				homeInfoParams.put("branchInfoId", AppUtils.getBrandInfoId(activity));
				homeInfoParams.put("deviceType", "3");
				// This local homeInfoUrl shadows the field, and its reply goes to
				// homeInfoCallback, not back through this method's branches.
				String homeInfoUrl = new StringBuffer().append(serverUrl).append("/EPlus/branch_getBranchInfoIndex.action").toString();
				HttpResponseHandler homeInfoCallback = new HttpResponseHandler(this);
				http.post(homeInfoCallback, homeInfoUrl, homeInfoParams);



				if (!TextUtils.isEmpty(result)) {
					String listStr = AppUtils.subStringToString(result);
					if (!TextUtils.isEmpty(listStr)) {
						try {
							brandInfo = JSON.parseObject(listStr, BrandInfoBean.class);
							// Stores the branch id under WSBrandInfoId in loginFile before the
							// home page request is built.
							ConfigStore.saveConfig(activity, "loginFile",
									"WSBrandInfoId", brandInfo.getId(), 5,
									true);
							if (!TextUtils.isEmpty(brandInfo.getTaBarColor())) {
								StringBuffer tabBarColor = new StringBuffer("#");
								String color = null;
								// expand a short "#rgb" color to "#rrggbb"
								if (brandInfo.getTaBarColor().length() == 4) {
									// For "#f0a" each of the three characters after "#" is
									// appended twice, giving "#ff00aa"; a color of any other
									// length is used unchanged.
									for (int i = 1; i < brandInfo.getTaBarColor().length(); i++) {
										color = tabBarColor
												.append(brandInfo.getTaBarColor().substring(i, i + 1))
												.append(brandInfo.getTaBarColor().substring(i, i + 1)).toString();
									}
									CityConfig.tabBarColor = color;
								} else {
									CityConfig.tabBarColor = brandInfo.getTaBarColor();
								}

							}
							if (!TextUtils.isEmpty(brandInfo.getIconUrl())) {
								// Publishes the icon url as a local broadcast under the
								// fenxiaoIcon extra.
								Intent intentFenxiaoIcon = new Intent("Home_PageLayoutHomeFragmentActivity_fenxiaoIcon");
								intentFenxiaoIcon.putExtra("fenxiaoIcon", brandInfo.getIconUrl());
								LocalBroadcastManager.getInstance(activity).sendBroadcast(intentFenxiaoIcon);
							}
							if (http == null) {
								http = new HttpRequest(activity);
							}
							Map<String, String> params3 = new HashMap<String, String>();
							params3.put("jsoncallback", "apps123callback");
							params3.put("deviceType", "3");
							params3.put("branchInfoId", AppUtils.getWSBrandInfoId(activity));
							params3.put("token", token);
							homePageUrl = new StringBuffer().append(serverUrl).append("/EPlus/tab_viewHomePage.action")
									.toString();
							if (loadingDialog != null) {
								loadingDialog.show(ResourceHelper.getString(activity, R.string.loading_wait));
							}
							http.post(this, homePageUrl, params3);

						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				}
				// Runs after the home page request has been posted, so it closes the dialog that
				// was just shown for that request.
				onCancelLoadingDialog();
			} else if (url == this.activityAdUrl) {
				if (!TextUtils.isEmpty(result)) {
					String listStr = AppUtils.subStringToString(result);
					if (!TextUtils.isEmpty(listStr)) {
						try {
							// Step 3 chains step 5 only when its reply parsed to a non-null bean;
							// otherwise no type-5 request is made.
							if (requestStep == 3) {
								seckillBean = JSON.parseObject(listStr, WMainSelkKillBean.class);
								if (seckillBean != null) {
									showSeckill();
									requestStep = 5;
									loadActivityAdvertisement(requestStep);
								}
							} else if (requestStep == 5) {
								seckillBean2 = JSON.parseObject(listStr, WMainSelkKillBean.class);
								if (seckillBean2 != null) {
									// Saves the type-5 activity id under GSactivity in loginFile.
									ConfigStore.saveConfig(activity, "loginFile",
											"GSactivity", seckillBean2.getActivityId(),
											5, true);
									seckillView2.setmMianBean(seckillBean2);
									seckillView2.showUi();
								}
							}

						} catch (Exception e) {
							e.printStackTrace();
						}

					}

				}

				// Runs after every advertisement reply, including step 3, so the branch-info
				// request is posted alongside the type-5 request; the dialog is dismissed straight
				// after posting.
				if (http == null) {
					http = new HttpRequest(activity);
				}
				Map<String, String> params2 = new HashMap<String, String>();
				params2.put("jsoncallback", "apps123callback");
				homeInfoUrl = new StringBuffer().append(serverUrl).append("/EPlus/tab_getBranchInfoByApp.action")
						.toString();
				if (loadingDialog != null) {
					loadingDialog.show(ResourceHelper.getString(activity, R.string.loading_wait));
				}
				http.post(this, homeInfoUrl, params2);
				onCancelLoadingDialog();
			} else if (url == homePageUrl) {
			}
	}

	/**
	 * Marks every section view for refresh; both rebind paths call this before
	 * notifyDataSetChanged.
	 */
	public void setViewRefeash() {
		for (int i = 0; i < viewList.size(); i++) {
			viewList.get(i).setRefeash(true);
		}
	}

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onLoadMore() {

	}

	@Override
	public void onRefresh() {
		loadWebAppIndex();
	}

	@Override
	public void onDestroy() {
		if (localBroadcastManager != null) {
			localBroadcastManager.unregisterReceiver(seckillReceiver);
		}
		super.onDestroy();
	}

}
