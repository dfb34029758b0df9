/*
 * Drives a shop home page made of one expandable product-category list topped by ten header views:
 * a top bar, an order-notice ticker, two seckill panels, three advertisement images and three
 * recommended-product blocks. On resume it starts a chain of POST requests where each reply
 * handled in httpRequestDidFinish posts the next one: branch info, the home page call, the index
 * data, the order policy, then advertisement type 3 and type 5. The URL fields tell the replies
 * apart, loadStep tells the two advertisement replies apart, and updateHomeViews binds the cached
 * data into the headers. Two broadcast receivers are registered in onCreate and released in
 * onDestroy; the refresh one reruns the load through refreshData.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.config.CityConfig;
import cn.tormerio.base.utilities.AppUtils;
import cn.tormerio.base.utilities.AppsLog;
import cn.tormerio.base.utilities.ConfigStore;
import cn.tormerio.base.utilities.HttpCallback;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.ResourceHelper;
import cn.tormerio.base.views.BackListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.BrandInfoBean;
import cn.tormerio.base.vo.orderNotificationInfo;
import cn.tormerio.base.vo.orderPolicyInfo;
import cn.tormerio.base.vo.ws.WHomeContactServiceBean;
import cn.tormerio.base.vo.ws.WMainBean2;
import cn.tormerio.base.vo.ws.WMainSelkKillBean;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;
import cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity;
import cn.tormerio.weishang.weidian.seckkill.LynxSeckillViewPageView;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lint's ValidFragment check is suppressed because the class also has a constructor with
 * arguments; the no-argument one is what the framework calls when it recreates the fragment.
 */
@SuppressLint("ValidFragment")
public class Home_PageFragment_2 extends AppsRootFragment implements View.OnClickListener,
        HttpCallback, BackListener
{
    /**
     * Cast from getActivity() in onCreate; every request and view here is built with it, so
     * nothing may run before onCreate.
     */
    Home_PageFragmentActivity       activity;

    ExpandableListView              expandableListView;

    /**
     * Starts at 0; updateHomeViews scrolls the list back to this position after each rebind.
     */
    int                             scrollPosition = 0;
    private HomeTopView             topView;
    private NoticeTipsView          noticeView;

    /**
     * Built with types 3 and 5, the same values loadAdvertisement sends for the first and second
     * seckill data.
     */
    private LynxSeckillViewPageView firstSeckillView;
    private LynxSeckillViewPageView secondSeckillView;

    private LynxProductShowView_2   recommendProductView1;
    private LynxProductShowView_2   recommendProductView2;
    private LynxProductShowView_2   recommendProductView3;

    /**
     * Each is shown only if some advertisement entry's matching A, B or C field is non-empty; see
     * updateHomeViews.
     */
    private LynxImgView_2           advertisementViewA;
    private LynxImgView_2           advertisementViewB;
    private LynxImgView_2           advertisementViewC;

    private LynxHome_PageLayoutBaseAdpter_2 productCategoryAdapter;

    private LoadingDialog           loadingDialog;

    /**
     * Rebuilt from orderNotifications on each bind; each order adds two entries, its text and a
     * single space.
     */
    private List<String>            notificationTexts;

    private List<orderNotificationInfo> orderNotifications;

    private orderPolicyInfo         indexPolicy;

    /**
     * Parsed from the type 3 and type 5 advertisement replies and kept, so onResume can rebind
     * them without a new request.
     */
    private WMainSelkKillBean       firstSeckillBean;
    private WMainSelkKillBean       secondSeckillBean;
    private BroadcastReceiver       seckillReceiver;
    private LocalBroadcastManager   localBroadcastManager;

    private BrandInfoBean           brandInfo;

    ImageView                       serviceIcon;
    PopupWindow                     popupWindow;
    ContactServiceAdapter           popupAdapter;

    /** 返回顶部的按钮 */
    ImageView                       backToTopIcon;

    /**
     * Shared by the whole load chain; its replies come back to this fragment and are routed by
     * URL.
     */
    private HttpRequest             httpHelper;
    /**
     * Kept apart so customer-service replies go to ContactListCallback instead of this fragment's
     * callback methods.
     */
    private HttpRequest             serviceHttpHelper;

    List<WHomeContactServiceBean>   customerServices;

    SwipeRefreshLayout              refreshLayout;

    /**
     * Base server address read in onCreate; every request URL is this plus an /EPlus action path.
     */
    private String                  serverUrl;
    /**
     * Each URL field holds the exact String object of the latest request of its kind, built anew
     * by StringBuffer.toString(); httpRequestDidFinish matches several of them by reference, so
     * only a reply carrying that same object takes the branch.
     */
    private String                  homePageUrl;
    private String                  branchInfoUrl;
    private String                  yunXiaoBaoUrl;
    private String                  indexPolicyUrl;
    private String                  advertisementUrl;

    private String                  token;

    /** 商城首页数据 */
    WMainBean2                      homeData;

    /**
     * Which advertisement type is awaited: 3 for the first seckill reply, 5 for the second.
     */
    private int                     loadStep;

    private boolean                 notificationPending = false;

    /**
     * reloadRequested makes the next onResume reload even when homeData exists, and is cleared as
     * soon as that reload starts; loadingEnabled is false on the refresh and resume paths and true
     * when the service icon starts the customer-service load.
     */
    boolean                         loadingEnabled = true, reloadRequested = false;

    private RefreshReciver refreshReceiver;

    public Home_PageFragment_2()
    {
        super();
    }

    /**
     * The tab_index given here is replaced in onCreate by the parent activity's current index.
     */
    public Home_PageFragment_2(AppsFragmentActivity activity, int tab_index)
    {
        super(activity, tab_index);
    }

    /**
     * Posts the advertisement request for one type; since the reply is recognised by
     * advertisementUrl, a second call before the first reply returns makes that earlier reply
     * match no branch.
     */
    private void loadAdvertisement(int index) {
        if (httpHelper == null) httpHelper = new HttpRequest(activity);
        Map<String, String> map = new HashMap<String, String>();
        map.put("jsoncallback", "apps123callback");
        map.put("branchInfoId", AppUtils.getWSBrandInfoId(activity));
        // The type is the caller's number as text, 3 or 5 on the load chain.
        map.put("type", index + "");
        StringBuffer buffer = new StringBuffer();
        advertisementUrl = buffer.append(serverUrl)
                .append("/EPlus/tab_activityAdvertisement.action").toString();
        if (loadingDialog != null)
            loadingDialog.show(ResourceHelper.getString(activity,
                    R.string.apps123_weishang_rootcontrol_loadingMessage));
        httpHelper.post(this, advertisementUrl, map);
    }

    /**
     * 加载商城客服的方法
     */
    private void loadCustomerServices() {
        if (serviceHttpHelper == null) serviceHttpHelper = new HttpRequest(activity);
        Map<String, String> map = new HashMap<String, String>();
        map.put("jsoncallback", "apps123callback");
        StringBuffer buffer = new StringBuffer();
        String url = buffer.append(serverUrl).append("/EPlus/tab_getCustomerServiceList.action")
                .toString();
        if (loadingDialog != null)
            loadingDialog.show(activity.getResources().getString(
                    R.string.apps123_weishang_rootcontrol_loadingMessage));
        // The reply is handled by ContactListCallback on the separate HttpRequest, not by
        // httpRequestDidFinish.
        serviceHttpHelper.post(new ContactListCallback(this), url, map);
    }

    /**
     * 加载商城首页数据的方法
     * 
     */
    final void loadYunXiaoBaoIndex() {
        // Also the entry point for refreshData, which skips the branch-info and home-page steps
        // and picks the chain up here; the reply goes on to the order-policy request.
        if (httpHelper == null) httpHelper = new HttpRequest(activity);
        Map<String, String> map = new HashMap<String, String>();
        map.put("jsoncallback", "apps123callback");
        map.put("branchInfoId", AppUtils.getWSBrandInfoId(activity));
        StringBuffer buffer = new StringBuffer();
        yunXiaoBaoUrl = buffer.append(serverUrl)
                .append("/EPlus/tab_getYunXiaoBaoBranchIndex.action").toString();
        if (loadingDialog != null)
            loadingDialog.show(ResourceHelper.getString(activity,
                    R.string.apps123_weishang_rootcontrol_loadingMessage));
        httpHelper.post(this, yunXiaoBaoUrl, map);
    }

    /**
     * Does nothing until the type 3 reply has been parsed; onResume calls it to rebind the cached
     * bean into a new view.
     */
    private void showFirstSeckill() {
        if (firstSeckillBean != null) {
            firstSeckillView.setmMianBean(firstSeckillBean);
            firstSeckillView.showUi();
        }
    }

    private void showSecondSeckill() {
        if (secondSeckillBean != null) {
            secondSeckillView.setmMianBean(secondSeckillBean);
            secondSeckillView.showUi();
        }
    }

    /**
     * homeData must be non-null here, since the recommended-product checks below dereference it
     * without a test; both callers ensure it.
     */
    private void updateHomeViews() {
        topView.setmMianBean(this.homeData);
        topView.showUi();

        noticeView.setmMianBean(this.homeData);
        // 清空数据
        advertisementViewA.setmMianBean(null);
        advertisementViewB.setmMianBean(null);
        advertisementViewC.setmMianBean(null);
        if (orderNotifications != null && orderNotifications.size() > 0) {
            notificationTexts.clear();
            for (orderNotificationInfo notification : orderNotifications) {
                // The user name, total money and order number are joined around fixed text and
                // followed by a single-space entry, so three orders give six entries.
                notificationTexts.add(notification.getUserName() + "\u6d93\u5b2a\u5d1f\u7490\ue15d\u62f1"
                        + notification.getTotalMoney() + "\u934f\u51a8\u6662\u935d\ufffd,\u9357\u66de\u5f7f"
                        + notification.getOrderNO());
                notificationTexts.add(" ");
            }

            // The texts are handed to the scroller once per policy response and once per new
            // ticker. notificationPending is set when the policy is parsed or the ticker is built
            // and cleared here, so a later onResume does not restart the scroll. indexPolicy must
            // be non-null whenever orders exist.
            if (notificationTexts != null && indexPolicy.getIsOpenIndexPolicy().equals("1")
                    && notificationTexts.size() > 0 && notificationPending) {
                noticeView.setVerticalScrollTexts(notificationTexts);
                notificationPending = false;
            }
        } else {
            // With no orders the list is emptied and the scroller is not handed new texts.
            notificationTexts.clear();
        }
        noticeView.showUi();

        // 广告处理
        if (homeData != null && homeData.getAdvertisementProduct() != null
                && homeData.getAdvertisementProduct().size() > 0) {

            // Each entry goes to the first of A, B, C that is non-empty, and showUi gets the
            // entry's index and slot 0, 1 or 2; if two entries fill one slot, the later call comes
            // last. For example entries [A, C] call A.showUi(0, 0) and C.showUi(1, 2), leaving B
            // hidden.
            for (int i = 0; i < homeData.getAdvertisementProduct().size(); i++) {
                if (homeData.getAdvertisementProduct().size() > i
                        && homeData.getAdvertisementProduct().get(i) != null) {
                    if (!TextUtils.isEmpty(homeData.getAdvertisementProduct().get(i).getAdvertisementA())) {
                        advertisementViewA.setmMianBean(homeData);
                        advertisementViewA.showUi(i, 0);
                    } else if (!TextUtils.isEmpty(homeData.getAdvertisementProduct().get(i).getAdvertisementB())) {
                        advertisementViewB.setmMianBean(homeData);
                        advertisementViewB.showUi(i, 1);
                    } else if (!TextUtils.isEmpty(homeData.getAdvertisementProduct().get(i).getAdvertisementC())) {
                        advertisementViewC.setmMianBean(homeData);
                        advertisementViewC.showUi(i, 2);
                    }
                }

            }

        }

        // The value saved when the branch-info reply was parsed, so the colour is applied again on
        // every rebind.
        if (CityConfig.tabBarColor != null) { // 自定义颜色
            topView.getHomePageTabBar().setBackgroundColor(Color
                    .parseColor(CityConfig.tabBarColor));
        }
        // The three views were given a null bean at the start, so one that no advertisement entry
        // reached is hidden here.
        if (advertisementViewA.getmMianBean() == null) {
            advertisementViewA.setVisible(View.GONE);
        } else {
            advertisementViewA.setVisible(View.VISIBLE);
        }

        if (advertisementViewB.getmMianBean() == null) {
            advertisementViewB.setVisible(View.GONE);
        } else {
            advertisementViewB.setVisible(View.VISIBLE);
        }

        if (advertisementViewC.getmMianBean() == null) {
            advertisementViewC.setVisible(View.GONE);
        } else {
            advertisementViewC.setVisible(View.VISIBLE);
        }

        // The three blocks open at more than 0, 3 and 6 recommended products, with showUi told
        // block 0, 1 or 2; five products, for example, show blocks one and two and hide the third.
        if (homeData.getRecommendAppProducts() != null && homeData.getRecommendAppProducts().size() > 0) {
            recommendProductView1.setmMianBean(this.homeData);
            recommendProductView1.showUi(0);
            recommendProductView1.setVisibility(View.VISIBLE);
        } else {
            recommendProductView1.setVisibility(View.GONE);
        }

        if (homeData.getRecommendAppProducts() != null && homeData.getRecommendAppProducts().size() > 3) {
            recommendProductView2.setmMianBean(this.homeData);
            recommendProductView2.showUi(1);
            recommendProductView2.setVisibility(View.VISIBLE);
        } else {
            recommendProductView2.setVisibility(View.GONE);
        }

        if (homeData.getRecommendAppProducts() != null && homeData.getRecommendAppProducts().size() > 6) {
            recommendProductView3.setmMianBean(this.homeData);
            recommendProductView3.showUi(2);
            recommendProductView3.setVisibility(View.VISIBLE);
        } else {
            recommendProductView3.setVisibility(View.GONE);
        }
        if (homeData != null && homeData.getAppProductCategoryList() != null) {

            // Every group is expanded after the new data is set, so all categories show open;
            // notifyDataSetChanged then redraws the list.
            productCategoryAdapter.setData(homeData.getAppProductCategoryList());
            for (int i = 0; i < productCategoryAdapter.getGroupCount(); i++) {
                expandableListView.expandGroup(i);
            }
            productCategoryAdapter.notifyDataSetChanged();
        }

        // Restores the saved position; a failure is only logged and the rest of the bind still
        // runs.
        if (homeData != null) {
            try {
                expandableListView.setSelection(scrollPosition);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // Set on every bind; the same listener instance is attached each time.
        expandableListView.setOnScrollListener(scrollListener);
        expandableListView.setVisibility(View.VISIBLE);
    }

    /**
     * The refresh broadcast lands here: the spinner starts, the chain restarts at the index-data
     * request without fetching branch info again, and customer services are reloaded.
     */
    protected final void refreshData() {
        refreshLayout.setRefreshing(true);
        loadYunXiaoBaoIndex();
        loadingEnabled = false;
        loadCustomerServices();
    }

    @Override
    public void httpRequestDidFail(HttpRequest httpRequest, String url) {
        onCancelLoadingDialog();
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void httpRequestDidFinish(HttpRequest httpRequest, String url, String response) {
        refreshLayout.setRefreshing(false);
        // == compares references, so this matches only when the callback passes back the very
        // String held in branchInfoUrl.
        if (url == branchInfoUrl) {// 下载分店信息
            if (!TextUtils.isEmpty(response)) {
                response = AppUtils.subStringToString(response);
                if (!TextUtils.isEmpty(response))
                    try {
                        brandInfo = JSON.parseObject(response, BrandInfoBean.class);
                        ConfigStore.saveConfig(activity, "loginFile", "WSBrandInfoId",
                                brandInfo.getId(), 5, true);
                        if (!TextUtils.isEmpty(brandInfo.getTaBarColor())) {
                            // A four-character colour such as "#abc" is widened by doubling each
                            // digit after the '#': i runs 1 to 3, giving "#aabbcc"; any other
                            // length is stored unchanged.
                            StringBuffer b = new StringBuffer();
                            b.append("#");
                            if (brandInfo.getTaBarColor().length() == 4) {
                                String taBarColor = null;
                                for (int i = 1; i < brandInfo.getTaBarColor().length(); i++) {
                                    taBarColor = b.append(
                                            brandInfo.getTaBarColor().substring(i, i + 1)).append(
                                            brandInfo.getTaBarColor().substring(i, i + 1)).toString();
                                }
                                CityConfig.tabBarColor = taBarColor;
                            } else {
                                CityConfig.tabBarColor = brandInfo.getTaBarColor();
                            }
                            topView.getHomePageTabBar().setBackgroundColor(Color
                                    .parseColor(CityConfig.tabBarColor));
                        }
                        if (!TextUtils.isEmpty(brandInfo.getIconUrl())) {
                            // Sends the branch icon URL as a local broadcast under this action.
                            Intent mIntent = new Intent(
                                    "Home_PageLayoutHomeFragmentActivity_fenxiaoIcon");
                            mIntent.putExtra("fenxiaoIcon", brandInfo.getIconUrl());
                            LocalBroadcastManager.getInstance(activity).sendBroadcast(mIntent);
                        }
                        // With the brand id saved, the home page request follows, sending the
                        // token read in onCreate and device type 3.
                        if (httpHelper == null) httpHelper = new HttpRequest(activity);
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("jsoncallback", "apps123callback");
                        map.put("deviceType", "3");
                        map.put("branchInfoId", AppUtils.getWSBrandInfoId(activity));
                        map.put("token", token);
                        StringBuffer buffer = new StringBuffer();
                        homePageUrl = buffer.append(serverUrl)
                                .append("/EPlus/tab_viewHomePage.action").toString();
                        if (loadingDialog != null)
                            loadingDialog.show(ResourceHelper.getString(activity,
                                    R.string.apps123_weishang_rootcontrol_loadingMessage));
                        httpHelper.post(this, homePageUrl, map);
                    } catch (Exception e) {
                        e.printStackTrace();
                        onCancelLoadingDialog();
                    }
            }
        } else {
            // The home page reply's body is not read; it only moves the chain on to the index-data
            // request.
            if (url == homePageUrl) {// 获取主页数据
                loadYunXiaoBaoIndex();
            } else
                if (yunXiaoBaoUrl.equalsIgnoreCase(url)) {
                    if (!TextUtils.isEmpty(response)) {
                        response = AppUtils.subStringToString(response);
                        if (!TextUtils.isEmpty(response)) {
                            try {
                                // A parse failure leaves the previous homeData in place, and the
                                // order-policy request is sent either way.
                                this.homeData = JSON.parseObject(response, WMainBean2.class);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }

                    if (httpHelper == null) httpHelper = new HttpRequest(activity);
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("jsoncallback", "apps123callback");
                    map.put("branchInfoId", AppUtils.getWSBrandInfoId(activity));
                    StringBuffer buffer = new StringBuffer();
                    indexPolicyUrl = buffer.append(serverUrl)
                            .append("/EPlus/appOrder_findIndexPolicy.action").toString();
                    if (loadingDialog != null)
                        loadingDialog.show(ResourceHelper.getString(activity,
                                R.string.apps123_weishang_rootcontrol_loadingMessage));
                    httpHelper.post(this, indexPolicyUrl, map);

                } else
                    if (url.equalsIgnoreCase(indexPolicyUrl)) {
                        if (!TextUtils.isEmpty(response)) {
                            response = AppUtils.subStringToString(response);
                            if (!TextUtils.isEmpty(response)) {
                                try {
                                    // Raising notificationPending makes the next bind hand the new
                                    // order texts to the scroller.
                                    indexPolicy = JSON.parseObject(response, orderPolicyInfo.class);

                                    orderNotifications = indexPolicy.getOrders();
                                    notificationPending = true;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // Without homeData from this or an earlier load, the chain ends here and
                        // the headers are not bound.
                        if (this.homeData != null) {
                            updateHomeViews();

                            loadStep = 3;
                            loadAdvertisement(loadStep);
                        } else {
                            onCancelLoadingDialog();
                        }
                    } else
                        if (url == advertisementUrl) {
                            if (!TextUtils.isEmpty(response)) {
                                response = AppUtils.subStringToString(response);
                                if (!TextUtils.isEmpty(response)) {
                                    try {
                                        // loadStep says which reply this is: 3 parses the first
                                        // seckill, shows it and requests type 5; 5 parses the
                                        // second and stores its activity id under GSactivity. A
                                        // null parse at step 3 ends the chain.
                                        if (loadStep == 3) {
                                            this.firstSeckillBean = JSON.parseObject(response,
                                                    WMainSelkKillBean.class);
                                            if (firstSeckillBean != null) {
                                                showFirstSeckill();
                                                loadStep = 5;
                                                loadAdvertisement(loadStep);
                                            }
                                        }
                                        else if (loadStep == 5) {
                                            this.secondSeckillBean = JSON.parseObject(response,
                                                    WMainSelkKillBean.class);
                                            if (secondSeckillBean != null) {
                                                ConfigStore.saveConfig(activity, "loginFile",
                                                        "GSactivity",
                                                        this.secondSeckillBean.getActivityId(), 5, true);
                                                showSecondSeckill();
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            // The dialog is dismissed after each advertisement reply, whether or
                            // not it parsed.
                            onCancelLoadingDialog();
                        }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // INVISIBLE hides the icon but keeps its space in the layout.
        if (customerServices != null && customerServices.size() > 0) {
            serviceIcon.setVisibility(View.VISIBLE);
        } else {
            serviceIcon.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onCancelLoadingDialog() {
        if (loadingDialog != null) loadingDialog.dismiss();
    }

    /**
     * 列表滑动事件监听
     */
    private android.widget.AbsListView.OnScrollListener scrollListener = new HotProductScrollListener(
                                                                              this);

    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            // loadingEnabled is set true before the customer-service load that this click starts.
            case R.id.head_right_img_bt:// 客服界面
                loadingEnabled = true;
                loadCustomerServices();
                break;
            case R.id.goTop:
                try {
                    // Position 0 is the first header, the top view.
                    expandableListView.setSelection(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cast requires the host to be a Home_PageFragmentActivity, and tab_index is taken
        // from its parent, which must be a Home_PageLayoutHomeFragmentActivity.
        activity = (Home_PageFragmentActivity)getActivity();

        tab_index = ((Home_PageLayoutHomeFragmentActivity)activity.getParent()).getCurrentIndex();

        token = String.valueOf(ConfigStore.readConfig(activity, "tokenFile", "token", null, 5));

        serverUrl = AppsDataInfo.getInstance(activity).getServer();

        loadingDialog = new LoadingDialog(activity, R.style.iphoneProgressDialog, this);

        productCategoryAdapter = new LynxHome_PageLayoutBaseAdpter_2(null, activity);

        notificationTexts = new ArrayList<String>();

        localBroadcastManager = LocalBroadcastManager.getInstance(activity);
        // 秒杀完成广播
        IntentFilter seckillFilter = new IntentFilter();
        seckillFilter.addAction("LynxSeckillViewPageView_finished");
        seckillReceiver = new SeckillFinishedReceiver(this);
        // Registered with the local broadcast manager; onDestroy unregisters it.
        localBroadcastManager.registerReceiver(seckillReceiver, seckillFilter);

        if (httpHelper == null) httpHelper = new HttpRequest(activity);
        Map<String, String> map = new HashMap<String, String>();
        map.put("jsoncallback", "apps123callback");
        map.put("branchInfoId", AppUtils.getBrandInfoId(activity));
        map.put("deviceType", "3");
        StringBuffer buffer = new StringBuffer();
        String url = buffer.append(serverUrl)
                .append("/EPlus/branch_getBranchInfoIndex.action").toString();
        // This early branch request sends the non-WS brand id and hands its reply to
        // IgnoredResponseCallback, not to httpRequestDidFinish.
        httpHelper.post(new IgnoredResponseCallback(this), url, map);

        refreshReceiver = new RefreshReciver(this);
        // Registered on the activity for HOMEPAG_RESRESH_ACTION, so a broadcast with that action
        // reruns refreshData; onDestroy unregisters it and clears the field.
        activity.registerReceiver(refreshReceiver, new IntentFilter("HOMEPAG_RESRESH_ACTION"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout view = (LinearLayout)inflater.inflate(
                R.layout.apps123_weishang_home_page_homepagelayout, container, false);

        refreshLayout = (SwipeRefreshLayout)view.findViewById(R.id.refresh_layout_main);
        refreshLayout.setColorSchemeColors(activity.getResources().getColor(R.color.tab_bottom2),
                activity.getResources().getColor(R.color.tab_bottom1),
                activity.getResources().getColor(R.color.color4),
                activity.getResources().getColor(R.color.color5));

        // Header views are recreated with each onCreateView, so onResume rebinds the cached data
        // into them.
        topView = new HomeTopView(activity, this);
        noticeView = new NoticeTipsView(activity, this);
        // a new ticker takes the orders' texts at the next bind
        notificationPending = true;
        firstSeckillView = new LynxSeckillViewPageView(activity, this, 3);
        secondSeckillView = new LynxSeckillViewPageView(activity, this, 5);
        recommendProductView1 = new LynxProductShowView_2(activity, this);
        recommendProductView2 = new LynxProductShowView_2(activity, this);
        recommendProductView3 = new LynxProductShowView_2(activity, this);
        advertisementViewA = new LynxImgView_2(activity, this);
        advertisementViewB = new LynxImgView_2(activity, this);
        advertisementViewC = new LynxImgView_2(activity, this);

        backToTopIcon = (ImageView)view.findViewById(R.id.goTop);
        serviceIcon = (ImageView)view.findViewById(R.id.head_right_img_bt);

        serviceIcon.setOnClickListener(this);
        backToTopIcon.setOnClickListener(this);

        expandableListView = (ExpandableListView)view.findViewById(R.id.elv_products);
        // Headers appear in the order added, above the category groups; all are added before
        // setAdapter, which older Android versions require.
        expandableListView.addHeaderView(topView);
        expandableListView.addHeaderView(noticeView);
        expandableListView.addHeaderView(firstSeckillView);
        expandableListView.addHeaderView(secondSeckillView);
        expandableListView.addHeaderView(advertisementViewA);
        expandableListView.addHeaderView(recommendProductView1);
        expandableListView.addHeaderView(recommendProductView2);
        expandableListView.addHeaderView(recommendProductView3);
        expandableListView.addHeaderView(advertisementViewB);
        expandableListView.addHeaderView(advertisementViewC);

        expandableListView.setAdapter(productCategoryAdapter);

        // The service popup is built once and kept across view recreation.
        if (popupWindow == null) popupWindow = showPop();

        firstSeckillView.getViewPager().setOnTouchListener(new RefreshTouchToggleListener(this));
        secondSeckillView.getViewPager().setOnTouchListener(new RefreshTouchToggleListenerTwo(this));

        refreshLayout.setOnRefreshListener(new PageRefreshListener(this));

        activity.getRightMeunView().setVisibility(View.INVISIBLE);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        localBroadcastManager.unregisterReceiver(seckillReceiver);
        // Clearing the field keeps a second onDestroy from unregistering the same receiver twice.
        if (refreshReceiver != null) {
            activity.unregisterReceiver(refreshReceiver);
            refreshReceiver = null;
        }
    }

    @Override
    public void onLowMemory() {
        AppsLog.e("onLowMemory-----------",
                "\u6d63\u5ea1\u5534\u701b\u6a3f\ue11f\u935b\u5a3f\ufffd\u5098\ufffd\u5098\ufffd\u5098\ufffd\u5098\ufffd\u5098\ufffd\ufffd");
        // Drops the images held in the ImageLoader memory cache.
        ImageLoader.getInstance().clearMemoryCache();
        super.onLowMemory();
    }

    @Override
    public void onResume() {
        super.onResume();
        showNavigationBar(false);
        setShowBottomTabbar(true);
        setTitle(activity.getResources().getString(R.string.home_page_title));

        // Reloads when nothing is cached, when CityConfig.homeNeedsRefresh is set, or when a
        // reload was requested, but only while the parent's current tab is 0; on other tabs the
        // flags stay set for a later resume.
        if (homeData == null || CityConfig.homeNeedsRefresh || reloadRequested) {
            if (((Home_PageLayoutHomeFragmentActivity)activity.getParent()).getCurrentIndex() == 0) {
                if (httpHelper == null) httpHelper = new HttpRequest(activity);
                Map<String, String> map = new HashMap<String, String>();
                map.put("jsoncallback", "apps123callback");
                StringBuffer buffer = new StringBuffer();
                branchInfoUrl = buffer.append(serverUrl)
                        .append("/EPlus/tab_getBranchInfoByApp.action").toString();
                if (loadingDialog != null)
                    loadingDialog.show(ResourceHelper.getString(activity,
                            R.string.apps123_weishang_rootcontrol_loadingMessage));
                httpHelper.post(this, branchInfoUrl, map);
                loadingEnabled = false;
                loadCustomerServices();
                // Both flags are cleared when the chain starts, not when it finishes, so after a
                // failed load only a still-null homeData brings a retry.
                CityConfig.homeNeedsRefresh = false;
                reloadRequested = false;
            }
        } else {
            // Cached data is rebound into the fresh header views without any request.
            updateHomeViews();
            showFirstSeckill();
            showSecondSeckill();
        }
    }

    /**
     * 设置popwindow
     * 
     * @return PopupWindow
     */
    public PopupWindow showPop() {
        // The popup holds a service list whose adapter starts with no data and is kept in
        // popupAdapter, plus a close icon.
        LinearLayout layout = (LinearLayout)activity.getLayoutInflater().inflate(
                R.layout.child_home_customer_services, null);
        PopupWindow popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        ListView serviceListView = (ListView)layout.findViewById(R.id.lv_services_windows);
        ImageView closeIcon = (ImageView)layout.findViewById(R.id.img_close);
        // 服务窗口的adapter
        popupAdapter = new ContactServiceAdapter(null, activity);
        serviceListView.setAdapter(popupAdapter);
        // 关闭图标
        closeIcon.setOnClickListener(new PopupCloseClickListener(this));
        // 设置popwindow的背景色
        ColorDrawable cd = new ColorDrawable(0xff000000);
        // Alpha 200 out of 255 leaves the black about 78% opaque.
        popupWindow.setBackgroundDrawable(cd);
        popupWindow.getBackground().setAlpha(200);
        // Focusable so the popup takes key events, such as back, while it is open.
        popupWindow.setFocusable(true);
        // 动画
        popupWindow.setAnimationStyle(R.style.left_animation);
        popupWindow.update();
        popupWindow.setOnDismissListener(new PopupDismissShowListener(this));
        return popupWindow;
    }

}
