/*
 * Searches products by keyword and shows the results in a two-column pull-to-refresh grid backed
 * by Product_PageListViewAdapter. A search tap or a pull-down reads the keyword and calls
 * loadProducts(1). A pull-up requests currentPage + 1 until the accumulated count reaches the
 * total reported by the server. httpRequestDidFinish parses each reply, replaces the grid's data
 * on page 1 and appends it on later pages, then toggles the empty view. Tapping a cell opens the
 * group-buy detail for act type 5 and the regular product detail otherwise. A local broadcast sets
 * needReload, and onResume acts on it.
 */
package cn.tormerio.weishang.weidian.product;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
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
import cn.tormerio.weishang.weidian.groupshop.GroupShop_ProductDetailFragment;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 微店 搜索商品 页面
 */
@SuppressLint("ValidFragment")
public class Product_SearchFragment extends AppsNormalFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, HttpCallback, BackListener, PullToRefreshBase.OnRefreshListener2 {

	/** Activity **/
	private Home_PageFragmentActivity activity;
	/** 搜索商品编辑框 **/
	private EditText searchEditText;
	/** 搜索商品按钮 **/
	private ImageView searchButton;
	/** 搜索商品查到商品列表展示容器控件 **/
	private PullToRefreshGridView productGridView;
	/** 加载提示对话框 **/
	private LoadingDialog loadingDialog;
	/** 获取内容的HttpRequest **/
	private HttpRequest httpRequest;
	/** 服务器接口地址 **/
	private String serverAddress;
	/** 接口请求地址 **/
	private String requestUrl;
	/*** 商品列表实体 **/
	private WProductListBean productList;
	/** 商品列表适配器 **/
	private Product_PageListViewAdapter productAdapter;
	/** 提示框 **/
	private AppsEmptyView emptyView;
	/** 用于存放商品的ArrayList列表 **/
	private ArrayList<WShopNameListBean> products;
	/** 用于Activity之间沟通 **/
	private LocalBroadcastManager broadcastManager;
	/** 监听器 **/
	private BroadcastReceiver receiver;
	/** 回到顶部按钮 **/
	ImageView backToTopButton;

	/** 搜索关键词 **/
	private String keyword = "";
	/** 当前页 **/
	private int currentPage = 1;
	/** 是否要重新加载数据 **/
	boolean needReload = false;

	/**
	 * 请求商品请求
	 * 
	 * @param p
	 *            页面
	 */
	private void loadProducts(int p) {

		// The HttpRequest is created on first use and reused for the pull-down and pull-up loads
		// that follow.
		if (httpRequest == null)
			httpRequest = new HttpRequest(activity);

		// p is sent as "current". Pull-down sends 1 and pull-up sends currentPage + 1.
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "apps123callback");
		params.put("branchInfoId", AppUtils.getWSBrandInfoId(activity));
		params.put("current", p + "");
		params.put("sortName", "sellCount");
		params.put("sortType", "desc");
		params.put("isMall", "1");
		params.put("status", "1");
		params.put("searchKey", keyword);
		// requestUrl is stored so that httpRequestDidFinish can match the reply to this request.
		requestUrl = new StringBuffer().append(serverAddress).append("/EPlus/product_getProxyProductByPage.action")
				.toString();
		if (loadingDialog != null)
			loadingDialog.show(ResourceHelper.getString(activity, R.string.str_loading));
		httpRequest.post(this, requestUrl, params);
	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String error) {
		onCancelLoadingDialog();

		// On failure the grid's refresh state is closed and the accumulated products are left
		// unchanged.
		productGridView.onRefreshComplete();
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String url, String response) {

		// This handler does not call onRefreshComplete, because both pull callbacks already call
		// it before they start a load.
		if (!TextUtils.isEmpty(response)) {
			// Only replies whose url is the same reference as the stored requestUrl are applied.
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
					// currentPage comes from the reply's getCurrent(), and onPullUpToRefresh adds
					// one to it for the next page. A reply for page 1 clears the accumulated list
					// before adding the new page.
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
					productGridView.setVisibility(View.GONE);
					emptyView.setEmptyContentShow(activity.getResources().getString(R.string.no_Info));
				} else {
					emptyView.setVisibility(View.GONE);
					productGridView.setVisibility(View.VISIBLE);
				}
			}

		}
		// The dialog is dismissed whatever path the response took.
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
			// A blank keyword stops the search with a toast, and the keyword field is left blank.
			if (TextUtils.isEmpty(keyword)) {
				Toast.makeText(activity, "搜索关键字不能为空", Toast.LENGTH_SHORT).show();
				return;
			}

			/** 从第一页开始去加载商品列表内容 **/
			loadProducts(1);
			break;
		case R.id.back_to_top:
			// Scroll-to-top selects position 0 in the inner GridView. Any exception is printed and
			// ignored.
			try {
				((GridView) productGridView.getRefreshableView()).setSelection(0);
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
		// products lives from onCreate to the fragment's end, so results survive view recreation.
		products = new ArrayList<WShopNameListBean>();

		broadcastManager = LocalBroadcastManager.getInstance(activity);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("Product_SearChFragment");
		intentFilter.addAction("LynxSeckillViewPageView_finished");
		receiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				// Only "Product_SearChFragment" sets needReload. The other registered action
				// reaches this receiver but changes nothing.
				if (intent.getAction().equals("Product_SearChFragment"))
					needReload = true;
			}

		};
		// This registration is paired with unregisterReceiver in onDestroy.
		broadcastManager.registerReceiver(receiver, intentFilter);

		// The adapter starts with a null list, which its getCount reports as zero cells.
		productAdapter = new Product_PageListViewAdapter(null, activity);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.product_list, container, false);

		backToTopButton = (ImageView) v.findViewById(R.id.back_to_top);
		backToTopButton.setOnClickListener(this);

		emptyView = (AppsEmptyView) v.findViewById(R.id.Products_empty);
		productGridView = (PullToRefreshGridView) v.findViewById(R.id.products_listview);
		searchButton = (ImageView) v.findViewById(R.id.service_search_button);
		searchEditText = (EditText) v.findViewById(R.id.search_keyWords_EditText);

		((GridView) productGridView.getRefreshableView()).setOnItemClickListener(this);
		searchButton.setOnClickListener(this);
		// The fragment itself receives both pull callbacks through OnRefreshListener2.
		productGridView.setOnRefreshListener(this);
		((GridView) productGridView.getRefreshableView()).setAdapter(productAdapter);
		((GridView) productGridView.getRefreshableView()).setSelector(R.drawable.transparent);
		productGridView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});

		// The right menu is made invisible and the bottom tab bar hidden while this view is shown.
		// onDestroyView restores the tab bar.
		this.activity.getRightMeunView().setVisibility(View.INVISIBLE);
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
		// The keyboard is hidden before super.onDestroyView, while the edit box still has its
		// window token.
		ResourceHelper.hideKeyboard(activity, searchEditText.getWindowToken());
		super.onDestroyView();
		this.setShowBottomTabbar(true);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Unlike the list-based search, the grid position indexes products directly. Act type 5
		// sends the id with putString, while the regular detail page receives it with
		// putSerializable.
		if (products.get(position).getActType() == 5) {
			/** 团购 **/
			GroupShop_ProductDetailFragment groupPurDetailFragment = new GroupShop_ProductDetailFragment();
			Bundle groupPurBundle = new Bundle();
			groupPurBundle.putString("Id", products.get(position).getId());
			groupPurDetailFragment.setArguments(groupPurBundle);
			navigationFragment.pushNext(groupPurDetailFragment, true);
		} else {
			ProductDetail_PageFragment productDetailFragment = new ProductDetail_PageFragment();
			Bundle bundle = new Bundle();
			bundle.putSerializable("Id", products.get(position).getId());
			productDetailFragment.setArguments(bundle);
			navigationFragment.pushNext(productDetailFragment, true);
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// The refresh header is closed at once and the dialog shows the load progress instead. The
		// keyword is re-read here, unlike on resume.
		productGridView.onRefreshComplete();
		keyword = searchEditText.getText().toString().trim();
		if (TextUtils.isEmpty(keyword)) {
			Toast.makeText(activity, "搜索关键字不能为空", Toast.LENGTH_SHORT).show();
		} else {
			currentPage = 1;
			/** 从第一页开始去加载商品列表内容 **/
			loadProducts(1);
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		productGridView.onRefreshComplete();
		// Paging is possible only after a parsed reply whose count is not -1. For example, with a
		// count of 25 and 20 products held, it loads currentPage + 1; once 25 are held, it shows
		// the last-page toast.
		if (productList != null && productList.getCount() != -1) {
			if (products.size() >= productList.getCount()) {
				Toast.makeText(activity, "已经是最后一页了", Toast.LENGTH_SHORT).show();
			} else {
				loadProducts(currentPage + 1);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		this.setTitle("搜索商品");
		this.setShowBottomTabbar(false);
		this.showNavigationBar(true);
		// Resume does nothing until results exist. Then needReload chooses between rebinding
		// products and reloading page 1 with the stored keyword.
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
				// The flag is cleared once the reload request is sent, so later resumes only
				// rebind until another broadcast arrives.
				needReload = false;
			}
		}
	}
}
