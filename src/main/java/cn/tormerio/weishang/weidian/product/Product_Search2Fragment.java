/*
 * Searches products by keyword and shows the results in a pull-to-refresh list with
 * Product_PageListView2Adapter. A search-button tap or a pull-down calls loadProducts(1), which
 * posts the keyword and page to the server. httpRequestDidFinish parses the reply with fastjson:
 * page 1 replaces the accumulated products and later pages are appended, then the list or the
 * empty view is shown. A local broadcast can set needReload, and onResume then fetches page 1
 * again if results already exist. Tapping a row opens ProductDetail_PageFragment for that product.
 */
package cn.tormerio.weishang.weidian.product;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.utilities.AppUtils;
import cn.tormerio.base.utilities.HttpCallback;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.ResourceHelper;
import cn.tormerio.base.views.AppsEmptyView;
import cn.tormerio.base.views.BackListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.ws.WProductListBean;
import cn.tormerio.base.vo.ws.WShopNameListBean;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 微店 搜索商品 模板二 页面
 */
@SuppressLint("ValidFragment")
public class Product_Search2Fragment extends AppsNormalFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, HttpCallback, BackListener {

	/**
	 * This field is set in onCreate by casting getActivity(), so the host must be a
	 * Home_PageFragmentActivity.
	 */
	Home_PageFragmentActivity activity;

	/** 搜索商品编辑框 **/
	EditText searchEditText;
	/** 搜索商品按钮 **/
	private ImageView searchButton;
	/** 搜索商品查到商品列表展示容器控件 **/
	PullToRefreshListView productListView;
	/** 加载提示对话框 **/
	private LoadingDialog loadingDialog;
	/** 获取内容的HttpRequest **/
	private HttpRequest httpRequest;
	/** 服务器接口地址 **/
	private String serverAddress;
	/** 接口请求地址 **/
	private String requestUrl;
	/*** 商品列表实体 **/
	WProductListBean productList;
	/** 商品列表适配器 **/
	private Product_PageListView2Adapter productAdapter;
	/** 提示框 **/
	private AppsEmptyView emptyView;
	/** 用于存放商品的ArrayList列表 **/
	ArrayList<WShopNameListBean> products;
	/** 用于Activity之间沟通 **/
	private LocalBroadcastManager broadcastManager;
	/** 监听器 **/
	private BroadcastReceiver receiver;
	/** 回到顶部按钮 **/
	ImageView backToTopButton;

	/** 搜索关键词 **/
	String keyword = "";
	/** 当前页 **/
	int currentPage = 1;
	/** 是否要重新加载数据 **/
	boolean needReload = false;

	/**
	 * Broadcasts send message 1 here, but handleMessage ignores every message.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
		}

	};

	/**
	 * 请求商品请求
	 * 
	 * @param p
	 *            页面
	 */
	final void loadProducts(int p) {

		// One HttpRequest is created lazily and then reused for every page load.
		if (httpRequest == null)
			httpRequest = new HttpRequest(activity);

		// The page number goes in "current" and the trimmed keyword in "searchKey". Results are
		// sorted by sellCount in descending order.
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "apps123callback");
		params.put("branchInfoId", AppUtils.getWSBrandInfoId(activity));
		params.put("current", p + "");
		params.put("sortName", "sellCount");
		params.put("sortType", "desc");
		params.put("isMall", "1");
		params.put("status", "1");
		params.put("searchKey", keyword);
		// requestUrl is rebuilt on every call, and the response handler compares it with the url
		// it receives.
		requestUrl = new StringBuffer().append(serverAddress).append("/EPlus/product_getProxyProductByPage.action")
				.toString();
		// The loading dialog is dismissed on success and on failure.
		if (loadingDialog != null)
			loadingDialog.show(ResourceHelper.getString(activity, R.string.str_loading));
		httpRequest.post(this, requestUrl, params);
	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String error) {
		onCancelLoadingDialog();

		// On failure the pull-to-refresh header is still closed, and the existing products stay as
		// they are.
		productListView.onRefreshComplete();
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String url, String response) {

		// The refresh indicator is stopped first, so it stops even when the response is empty or
		// is skipped.
		productListView.onRefreshComplete();

		if (!TextUtils.isEmpty(response)) {
			// The response is processed only when its url is the same reference as the requestUrl
			// stored by loadProducts.
			if (url == requestUrl) {
				String res = AppUtils.subStringToString(response);
				try {
					// If parsing fails, there is no page, and the old one is not applied again.
					productList = JSON.parseObject(res, WProductListBean.class);
				} catch (Exception e) {
					e.printStackTrace();
					productList = null;
				}
				if (productList != null) {
					// The page number comes from the server's reply, not from the requested page.
					// Page 1 clears the accumulated list, so a new search or a refresh replaces
					// the results, while any other page is appended.
					currentPage = productList.getCurrent();
					if (currentPage == 1) {
						products.clear();
					}
					if (productList != null && productList.getPageList() != null && productList.getPageList().size() > 0)
						products.addAll(productList.getPageList());
					productAdapter.setCount(products);
				}

				/** 没有数据时显示空的提示框 **/
				if (products.size() <= 0) {
					emptyView.setVisibility(View.VISIBLE);
					productListView.setVisibility(View.GONE);
					emptyView.setEmptyContentShow(activity.getResources().getString(R.string.no_Info));
				} else {
					emptyView.setVisibility(View.GONE);
					productListView.setVisibility(View.VISIBLE);
				}
			}

		}
		// The dialog is dismissed even when the response was empty or its url did not match.
		onCancelLoadingDialog();
	}

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.service_search_button:
			/** 读取搜索关键词 **/
			keyword = searchEditText.getText().toString().trim();
			// An empty or all-whitespace keyword only shows a toast, and the previous keyword has
			// already been overwritten.
			if (TextUtils.isEmpty(keyword)) {
				Toast.makeText(activity, "搜索关键字不能为空", Toast.LENGTH_SHORT).show();
				return;
			}

			/** 从第一页开始去加载商品列表内容 **/
			loadProducts(1);
			break;
		case R.id.back_to_top:
			// Jumping to the top uses setSelection(0) on the inner ListView. Any exception is
			// printed and otherwise ignored.
			try {
				((ListView) productListView.getRefreshableView()).setSelection(0);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = (Home_PageFragmentActivity) getActivity();
		serverAddress = AppsDataInfo.getInstance(activity).getServer();
		loadingDialog = new LoadingDialog(activity, R.style.dialog, this);
		// The list is created here and is not recreated in onCreateView. Results therefore survive
		// view recreation, and onResume can rebind them.
		products = new ArrayList<WShopNameListBean>();

		broadcastManager = LocalBroadcastManager.getInstance(activity);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("Product_SearChFragment");
		intentFilter.addAction("LynxSeckillViewPageView_finished");
		receiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				// Only the "Product_SearChFragment" action marks the data for reload. Both actions
				// post message 1 to the handler.
				if (intent.getAction().equals("Product_SearChFragment"))
					needReload = true;
				handler.sendEmptyMessage(1);
			}

		};
		// This registration is paired with unregisterReceiver in onDestroy, so the receiver lives
		// as long as the fragment, not its view.
		broadcastManager.registerReceiver(receiver, intentFilter);

		// The adapter starts with a null list, which its getCount treats as zero rows until
		// products are supplied.
		productAdapter = new Product_PageListView2Adapter(null, activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.product_search_list, container, false);

		backToTopButton = (ImageView) v.findViewById(R.id.back_to_top);
		backToTopButton.setOnClickListener(this);

		emptyView = (AppsEmptyView) v.findViewById(R.id.Products_empty);
		productListView = (PullToRefreshListView) v.findViewById(R.id.products_listview);
		searchButton = (ImageView) v.findViewById(R.id.service_search_button);
		searchEditText = (EditText) v.findViewById(R.id.search_keyWords_EditText);

		((ListView) productListView.getRefreshableView()).setOnItemClickListener(this);
		searchButton.setOnClickListener(this);
		((ListView) productListView.getRefreshableView()).setAdapter(productAdapter);
		((ListView) productListView.getRefreshableView()).setSelector(R.drawable.transparent);

		productListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});

		productListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				/** 从第一页开始去加载商品列表内容 **/
				currentPage = 1;
				// A pull-down reuses the keyword stored by the last search tap without re-reading
				// the edit box, and starts again from page 1.
				loadProducts(1);
			}
		});

		// The bottom tab bar is hidden while this view exists, and onDestroyView shows it again.
		activity.getRightMeunView().setVisibility(View.INVISIBLE);
		this.setShowBottomTabbar(false);

		return v;
	}

	@Override
	public void onDestroy() {
		broadcastManager.unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		// The keyboard is hidden using the edit box's window token before super.onDestroyView
		// runs.
		ResourceHelper.hideKeyboard(activity, searchEditText.getWindowToken());
		super.onDestroyView();
		this.setShowBottomTabbar(true);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ProductDetail_PageFragment productDetailFragment = new ProductDetail_PageFragment();
		Bundle bundle = new Bundle();
		// The list position is reduced by one before indexing products, so row position 1 maps to
		// products index 0.
		bundle.putSerializable("Id", products.get(position - 1).getId());
		productDetailFragment.setArguments(bundle);
		navigationFragment.pushNext(productDetailFragment, true);
	}

	@Override
	public void onResume() {
		super.onResume();

		this.setTitle("搜索商品");
		this.setShowBottomTabbar(false);
		this.showNavigationBar(true);
		// Nothing happens on resume until a search has returned results. After that, the flag
		// chooses between rebinding the current list and fetching page 1 again with the last
		// keyword.
		if (products.size() > 0) {
			/**
			 * 判断是否需要重新加载数据<br>
			 * 不需要时只重新绑定数据,刷新列表
			 * **/
			if (!needReload)
				productAdapter.setCount(products);
			else {
				/** 重新加载数据 **/
				loadProducts(1);
				// The flag is cleared right after the request is sent, so a later resume only
				// rebinds unless a new broadcast arrives.
				needReload = false;
			}
		}
	}
}
