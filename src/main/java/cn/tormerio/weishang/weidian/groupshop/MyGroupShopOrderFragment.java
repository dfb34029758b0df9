/*
 * Lists the member's group-buy orders under four status tabs with pull-to-refresh and paging.
 * onCreate builds the adapter, request URL and tab status codes and registers a "reFresh"
 * broadcast receiver; onCreateView wires the tabs and list. loadOrders posts the member id, page
 * and activityStatus, and httpRequestDidFinish merges the returned page into orders, updates the
 * last-page flag and shows the list or the empty view. A tab click sets selectedTab, which
 * SelectTab turns into activityStatus before page 1 is reloaded. A shared count-down timer starts
 * after parsed replies on the first two tabs and is cancelled on refresh, load-more, tab change
 * and destroy.
 */
package cn.tormerio.weishang.weidian.groupshop;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.utilities.AppUtils;
import cn.tormerio.base.utilities.HttpCallback;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.ResourceHelper;
import cn.tormerio.base.views.AppsEmptyView;
import cn.tormerio.base.views.AppsRefreshListView;
import cn.tormerio.base.views.BackListener;
import cn.tormerio.base.views.ListItemClickListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.RefreshListViewListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.groupshop.GSOrderBean;
import cn.tormerio.base.vo.groupshop.GSOrderListBean;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyGroupShopOrderFragment extends AppsNormalFragment implements
	View.OnClickListener ,HttpCallback,BackListener,RefreshListViewListener,ListItemClickListener {

    private TextView tabAll,tabGroupping,tabDone,tabFailed;
    
    private Home_PageFragmentActivity activity;
    
    private HttpRequest request;
    private String serverUrl ,orderListUrl;
    private LoadingDialog loadingDialog;
    private AppsRefreshListView listView;
    protected AppsEmptyView emptyView;

    /**
     * Orders from every page loaded so far; the adapter is built on this same list, and a page-1
     * reply clears it.
     */
    ArrayList<GSOrderBean> orders;
    MyGroupShopOrderAdapter adapter;
    private BroadcastReceiver refreshReceiver;
    
    /**
     * The page the server reported in its last reply; onLoadMore asks for the page after it.
     */
    private int currentPage=1;
    /**
     * Once true, onLoadMore sends no request; each parsed reply sets it again.
     */
    private boolean isLastPage=false;
    
    /**
     * Index into both tabViews and tabStatuses, from 0 to 3.
     */
    private int selectedTab = 0;
    
    private ArrayList<TextView> tabViews = new ArrayList<TextView>();
    private ArrayList<String> tabStatuses = new ArrayList<String>();
    
    /**
     * Starts as "waitPay", but onResume calls SelectTab before its first load, which replaces it
     * with the selected tab's code.
     */
    private String activityStatus = "waitPay";
	/**
	 * Picks the empty-state message: 1 gives the status-specific text, and any other value gives
	 * the general one.
	 */
	private int emptyType = 0;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
	activity=(Home_PageFragmentActivity)getActivity();
	super.onCreate(savedInstanceState);
	
	orders=new ArrayList<GSOrderBean>();
	adapter=new MyGroupShopOrderAdapter(orders, activity);
	
	// serverUrl is only a prefix; orderListUrl is the endpoint that every page request is posted
	// to.
	serverUrl=AppsDataInfo.getInstance(activity).getServer()+"/EPlus";
	orderListUrl=serverUrl+"/activityOrder_getMyGroupOrderList.action";
	
	loadingDialog=new LoadingDialog(activity, R.style.progress_style, this);
	
	// Codes "0" to "3" line up with tabAll, tabGroupping, tabDone and tabFailed, which is the
	// order in which tabViews is filled.
	tabStatuses.add("0");
	tabStatuses.add("1");
	tabStatuses.add("2");
	tabStatuses.add("3");

	// Created once and registered on the host activity; onDestroy unregisters it, so the two calls
	// stay paired.
	if (refreshReceiver == null)
	    refreshReceiver = new OrderRefreshReceiver(this);
	IntentFilter mIntentFilter = new IntentFilter();
	mIntentFilter.addAction("reFresh");
	activity.registerReceiver(refreshReceiver, mIntentFilter);
	
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	    Bundle savedInstanceState) {
	View view = inflater.inflate(R.layout.my_group_orders, container, false);
	tabAll = (TextView)view.findViewById(R.id.mybrowse_tuijian);
	tabGroupping = (TextView)view.findViewById(R.id.mybrowse_allproduct);
	tabDone = (TextView)view.findViewById(R.id.hot_products);
	tabFailed = (TextView)view.findViewById(R.id.group_shop);
	tabAll.setText("全部");
	tabGroupping.setText("组团中");
	tabDone.setText("已成团");
	tabFailed.setText("组团失败");
	
	emptyView = (AppsEmptyView) view.findViewById(R.id.mybrowse_error);
	// Cleared first because onCreateView can run again for the same fragment instance, which would
	// otherwise add each tab twice.
	tabViews.clear();
	tabViews.add(tabAll);
	tabViews.add(tabGroupping);
	tabViews.add(tabDone);
	tabViews.add(tabFailed);
	    
	listView = (AppsRefreshListView) view.findViewById(R.id.mybrowse_list);
	listView.setDividerHeight(0);
	listView.setAdapter(adapter);
	listView.setPullLoadEnable(true);
	listView.setPullRefreshEnable(true);
	listView.setOnItemClickListener(this);
	listView.setRefreshListViewListener(this);
	listView.setVisibility(View.VISIBLE);
	
	tabAll.setOnClickListener(this);
	tabGroupping.setOnClickListener(this);
	tabDone.setOnClickListener(this);
	tabFailed.setOnClickListener(this);

	activity.getRightMeunView().setVisibility(View.INVISIBLE);
	
	return view;
    }
    
    @Override
    public void onDestroyView() {
	super.onDestroyView();
	// Brings back the bottom tab bar that onResume hides.
	setShowBottomTabbar(true);
    }
    
    @Override
    public void onResume() {
    	super.onResume();
		// 更改选择状态
		SelectTab(); 
    	// SelectTab has just set activityStatus. When orders are already loaded they are rebound
    	// and the last-page state is restored without a request; an empty list fetches page 1.
    	if (orders != null && orders.size() > 0) {
    		adapter.setCount(orders);
    		if (isLastPage)
    				listView.setIsLastPage(true);
    	} else
    		loadOrders(1);
    		
		// 重新设置导航内容
		navigationFragment.setTitle("我的团"); // 设置标题内容
		setShowBottomTabbar(false);
    }

    @Override
    public void onDestroy() {
	// Stops the order timer, which holds this fragment, before teardown.
	refreshTimer.cancel();
	activity.unregisterReceiver(refreshReceiver);
	super.onDestroy();
    }
    
    @Override
    public void onLoadMore() {
        // Sends no request once the last page is reached; otherwise it asks for the page after the
        // one last reported, e.g. 3 after page 2.
        if(!isLastPage){
        	refreshTimer.cancel();
        	loadOrders(currentPage + 1);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	// Positions at or beyond orders.size() open nothing; a tapped order opens its detail with
    	// its activity id, group order number and product id.
    	if(position<orders.size()){
	    	Bundle b=new Bundle();
	    	b.putSerializable("activityId", orders.get(position).getActivityId());
	    	b.putSerializable("groupOrderNo", orders.get(position).getGroupOrderNo());
	    	b.putString("productId", orders.get(position).getProductId());
			GroupShopDetailFragment nextFragment=new GroupShopDetailFragment();
			nextFragment.setArguments(b);
			navigationFragment.pushNext(nextFragment, true);
    	}
    }

    @Override
    public void onRefresh() {
    	refreshTimer.cancel();
    	loadOrders(1);
    }

    /**
     * 异步加载订单
     */
    final void loadOrders(int page){    	
    	// Created on first use and reused for every page.
    	if(request==null)
	    	request=new HttpRequest(activity);
	    Map<String, String> params = new HashMap<String, String>();
	    params.put("memberId", AppUtils.getWSMemBerId(activity));
	    // The reply's current field is read back into currentPage, so the server decides which
	    // page counts as loaded.
	    params.put("current", String.valueOf(page));
	    params.put("jsoncallback", "appjsoncallback");
	    params.put("activityStatus", activityStatus);
	    if(loadingDialog!=null)
			loadingDialog.show(ResourceHelper.getString(activity, R.string.loading_groups));
	    request.post(this, orderListUrl, params);
    }

    /**
     * isEmpty is true after a reply and false after a failure. It only matters when orders is
     * empty, where it picks either an empty-state message or the no-network view.
     */
    public void IsListViewEmpty(boolean isEmpty){
    	if(orders.size()>0){
			listView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			adapter.setCount(orders);
		}else{
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			if (isEmpty){// 成功
				if(emptyType == 1)
				    emptyView.setEmptyContentShow(activity.getResources().getString(R.string.groups_empty_status));//修改提示语
				else
				    emptyView.setEmptyContentShow(activity.getResources().getString(R.string.groups_empty));//修改提示语
				// Reset so that the status-specific message shows only once.
				emptyType = 0;
			}
			else// 出错
			    emptyView.setNotNetShow();
		}
    }

    /**
     * Cancels the timer and sets selectedTab for 0 to 3; any other value changes only the timer.
     * It loads nothing itself, and onClick follows it with onRefresh.
     */
    public void OnClickTab(int index) 
	{
	    refreshTimer.cancel();
		switch (index) 
		{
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
		
		default:
			break;
		}
	}

    /**
     * Restyles every tab and copies the selected tab's code into activityStatus, e.g. selectedTab
     * 2 gives "2".
     */
    public void SelectTab() {
		for (int i = 0; i < tabViews.size(); i++) {
			TextView articleCategory = tabViews.get(i);
			if (selectedTab == i) { //修改选择样式
				activityStatus = tabStatuses.get(i);
				articleCategory.setBackgroundResource(R.drawable.tab_order_selected);
				articleCategory.setTextColor(activity.getResources().getColor(R.color.freight_none));
			} else {			//还原未选择样式
				articleCategory.setBackgroundResource(R.drawable.tab_order_normal);
				articleCategory.setTextColor(activity.getResources().getColor(R.color.tab_text_normal));
			}
		}
	}
    
	@Override
	public void onClick(View v) {
		// Clicking the tab that is already selected does nothing; any other tab switches and
		// reloads page 1.
		switch (v.getId()) {
		case R.id.mybrowse_tuijian:
			
			if (selectedTab != 0) {
				OnClickTab(0);
				onRefresh();
			}
			break;
		case R.id.mybrowse_allproduct:
			if (selectedTab != 1) {
				OnClickTab(1);
				onRefresh();
			}
			break;
			
		case R.id.hot_products:
			
			if (selectedTab != 2) {
				OnClickTab(2);
				onRefresh();
			}
			break;
			
		case R.id.group_shop:
			
			if (selectedTab != 3) {
				OnClickTab(3);
				onRefresh();
			}
			break;
			
		default:
			break;
		
		}
	}
    

	/**
	 * Built together with the fragment, so it exists before onRefresh, onLoadMore or onDestroy can
	 * cancel it.
	 */
	CountDownTimer refreshTimer = new OrderCountDownTimer(this);
	
    @Override
	public void httpRequestDidFinish(HttpRequest httpRequest, String url, String response) {
		// The loading dialog and both pull indicators are stopped first, whatever the reply holds.
		onCancelLoadingDialog();
		listView.stopLoadMore();
		listView.stopRefresh();
		// An empty body clears the list but leaves isLastPage and the empty view as they are, and
		// the timer is not started.
		if(TextUtils.isEmpty(response)){
			orders.clear();
			adapter.notifyDataSetChanged();
		}else{
			String jsonStr=AppUtils.subStringToString(response);
			GSOrderListBean vo= new GSOrderListBean();
			try{
				vo=JSON.parseObject(jsonStr, GSOrderListBean.class);
			}catch(Exception e){
			    e.printStackTrace();
			    httpRequestDidFail(httpRequest, url);
			    return;
			}
			if(vo!=null)
	    	{
	    	    currentPage = vo.getCurrent();
	    		// A page-1 reply replaces the list; later pages are appended to it.
	    		if(currentPage==1)
	    		{
	    			orders.clear();
	    			adapter.notifyDataSetChanged();
	    		}
				if(vo!=null && vo.getPageList()!=null && vo.getPageList().size()>0){
					orders.addAll(vo.getPageList());
				}
				// The list is finished when it holds all count orders.
				if(orders.size() >= vo.getCount()){
					// For example, with count 25, paging stays on after 20 orders are loaded and
					// stops once all 25 are loaded.
					isLastPage=true;
					listView.setIsLastPage(true);
				}else{
					isLastPage = false;
					listView.setIsLastPage(false);
					listView.setPullLoadEnable(true);
				}
	    	}
			// Called with true even when vo is null, so a reply that parses to null shows the
			// empty message.
			IsListViewEmpty(true);
			// Only tabs 0 and 1 restart the timer.
			if (selectedTab == 0 || selectedTab == 1) {
                refreshTimer.start();
            }
		}
		
	}    
    
	@Override
    public void httpRequestDidFail(HttpRequest httpRequest, String url){
    	onCancelLoadingDialog();
    	listView.stopLoadMore();
		listView.stopRefresh();
		// Orders already loaded stay visible; only an empty list switches to the no-network view.
		IsListViewEmpty(false);
    }

    /**
	 * 取消进度条
	 */
	@Override
	public void onCancelLoadingDialog() {
		if(loadingDialog!=null)
			loadingDialog.dismiss();
	}
    
}
