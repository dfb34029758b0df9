/*
 * Shows one group-buy product and starts its checkout. The detail, spec-model, favourite and
 * stock-check requests all answer in httpRequestDidFinish, which tells them apart by the address
 * each post returned. Product details and the location fix can arrive in either order, and the
 * shipping line waits for both. Spec taps fill selectedIndexes, and addToCart turns them into a
 * model lookup. Buying goes through a stock check first; the mode recorded at the tap decides how
 * openOrder builds the order screen.
 */
package cn.tormerio.weishang.weidian.groupshop;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.OnRecycleViewItemClickListener;
import cn.tormerio.base.location.CityConfig;
import cn.tormerio.base.tabs.maps.AppsMapApplication;
import cn.tormerio.base.utilities.AppUtils;
import cn.tormerio.base.utilities.HttpCallback;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.MessageCenter;
import cn.tormerio.base.views.AppsPageControl;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.BrandInfoBean;
import cn.tormerio.base.vo.groupshop.GroupListVo;
import cn.tormerio.base.vo.ws.WProductIMageListBean;
import cn.tormerio.base.vo.ws.WProductModeListBean;
import cn.tormerio.base.vo.ws.WProuctDetailBean;
import cn.tormerio.base.vo.ws.WShopCarBean;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;
import cn.tormerio.weishang.weidian.home_page.view2.AutoPlayeAdapter_2;
import cn.tormerio.weishang.weidian.shopcar.ShopCar_HandOrderFragment;

import com.alibaba.fastjson.JSON;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 团购商品详情: the product's images, name, group price and shipping, its open groups counting down
 * (a tap opens the group), the spec rows, buying alone or opening a group, and the "more" menu
 * (share, home, close).
 */
public class GroupShop_ProductDetailFragment extends AppsNormalFragment
		implements HttpCallback, OnRecycleViewItemClickListener, View.OnClickListener {
	Home_PageFragmentActivity activity;
	WProuctDetailBean productDetail;
	WProductModeListBean selectedModel;
	BrandInfoBean brandInfo;
	/**
	 * Holds one entry per spec row, in row order: the index of the picked value as text, or ""
	 * until a value is picked.
	 */
	final List<String> selectedIndexes = new ArrayList<String>();
	/**
	 * Replaced on every detail reply and shared with the adapter, so onItemClick positions match
	 * the list that is shown.
	 */
	List<GroupListVo> groupList = new ArrayList<GroupListVo>();
	GroupListAdapter groupAdapter;
	RecyclerView groupRecycler;
	TextView bottomText;
	PopupWindow moreMenuPopup;
	AppsPageControl pageControl;
	RemainTimeCountDown countdownTimer;
	/**
	 * Used for posting work that must run after the current step, such as the tab switch after
	 * popping to root.
	 */
	final Handler refreshHandler = new GroupShopDetailHandler(this);
	private final Handler uiHandler = new ProductDetailHandler(this);
	/** The city of the location fix; "-1" until one came. */
	String locationStatus = "-1";
	int currentImageIndex;
	/**
	 * Set when buy or open-group is tapped, and read later by openOrder when the stock check
	 * answers.
	 */
	private boolean groupBuy;
	private String productId;
	/**
	 * These are the addresses returned by the last post of each kind, and they route replies in
	 * httpRequestDidFinish.
	 */
	private String detailUrl, modelUrl, checkUrl, favoriteUrl;
	private ViewPager imagePager;
	private TextView nameView, priceView, shippingView, favoriteView;
	private LinearLayout specsLayout;
	private GpsBroadcastReceiver gpsReceiver;
	private RefreshCallbackListener cartListener;
	private HttpRequest request;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = (Home_PageFragmentActivity) getActivity();
		// The product comes from the "Id" argument, so the fragment must be created with arguments
		// that hold it.
		productId = getArguments().getString("Id");
		request = new HttpRequest(activity);
		groupAdapter = new GroupListAdapter(activity, groupList);
		groupAdapter.setOnRecycleViewItemClickListener(this);
		countdownTimer = new RemainTimeCountDown(this);
		gpsReceiver = new GpsBroadcastReceiver(this);
		// Registered here and unregistered in onDestroy, so the GPS receiver and the cart listener
		// live as long as the fragment, not its view.
		LocalBroadcastManager.getInstance(activity).registerReceiver(gpsReceiver, new IntentFilter("gps"));
		cartListener = new RefreshCallbackListener(this);
		MessageCenter.getInstance().addCallBackListener("ProductDetail_PageFragment", cartListener);
		// Starts a location fix; the "gps" broadcast later leads to requestLocation.
		AppsMapApplication.getInstance().locationClient.start();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.groupshop_product_detail, container, false);
		imagePager = (ViewPager) view.findViewById(R.id.gs_images);
		pageControl = (AppsPageControl) view.findViewById(R.id.gs_page_control);
		nameView = (TextView) view.findViewById(R.id.gs_name);
		priceView = (TextView) view.findViewById(R.id.gs_price);
		shippingView = (TextView) view.findViewById(R.id.gs_shipping);
		favoriteView = (TextView) view.findViewById(R.id.gs_favorite);
		specsLayout = (LinearLayout) view.findViewById(R.id.gs_specs);
		bottomText = (TextView) view.findViewById(R.id.gs_groups_title);
		groupRecycler = (RecyclerView) view.findViewById(R.id.gs_groups);
		groupRecycler.setLayoutManager(new LinearLayoutManager(activity));
		groupRecycler.setAdapter(groupAdapter);
		imagePager.addOnPageChangeListener(new ImagePageChangeListener(this));
		view.findViewById(R.id.gs_view_image).setOnClickListener(this);
		for (int id : new int[] { R.id.gs_more, R.id.gs_cart, R.id.gs_buy_alone, R.id.gs_open_group }) {
			view.findViewById(id).setOnClickListener(this);
		}
		// The menu is built once per view and shown from onClick.
		moreMenuPopup = moreMenu();
		Map<String, String> params = params();
		params.put("id", productId);
		params.put("yunxiaobao", "true");
		params.put("needProductUrl", "1");
		detailUrl = post("product_getProductDetail", params);
		// A fresh map, so the detail keys are not sent with the branch-info request.
		params = params();
		params.put("deviceType", "3");
		// The branch info has its own callback, so its reply and failure never reach this
		// fragment's handlers.
		request.post(new BrandInfoCallback(this), server("branch_getBranchInfoIndex"), params);
		refreshHandler.postDelayed(new DelayedRefreshRunnable(this), 500);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle(getString(R.string.group_product_detail));
		showNavigationBar(true);
		setShowBottomTabbar(false);
	}

	@Override
	public void onDestroyView() {
		// Stops the group countdowns, which would otherwise keep running for views that no longer
		// exist.
		countdownTimer.cancel();
		setShowBottomTabbar(true);
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		LocalBroadcastManager.getInstance(activity).unregisterReceiver(gpsReceiver);
		MessageCenter.getInstance().removeCallBackListener("ProductDetail_PageFragment", cartListener);
		super.onDestroy();
	}

	private PopupWindow moreMenu() {
		View menu = LayoutInflater.from(activity).inflate(R.layout.gs_more_menu, null);
		menu.findViewById(R.id.gs_menu_share).setOnClickListener(new ShareClickListener(this));
		menu.findViewById(R.id.gs_menu_home).setOnClickListener(new HomeNavClickListener(this));
		menu.findViewById(R.id.gs_menu_close).setOnClickListener(new DismissDialogClickListener(this));
		PopupWindow popup = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popup.setFocusable(true);
		return popup;
	}

	private String server(String action) {
		// For a server S this gives "S/EPlus/product_getProductDetail.action".
		return AppsDataInfo.getInstance(activity).getServer() + "/EPlus/" + action + ".action";
	}

	private Map<String, String> params() {
		// Every call builds a new map with the two shared keys, and callers add their own.
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "apps123callback");
		params.put("branchInfoId", AppUtils.getWSBrandInfoId(activity));
		return params;
	}

	private String post(String action, Map<String, String> params) {
		String url = server(action);
		request.post(this, url, params);
		return url;
	}

	public void onCancelLoadingDialog() {
	}

	/**
	 * Whether the member keeps this product among the favourites.
	 */
	final void loadFavoriteStatus() {
		// When no member is logged in, the favourite label is hidden and nothing is requested.
		if (!AppUtils.isLogin(activity)) {
			favoriteView.setVisibility(View.GONE);
			return;
		}
		Map<String, String> params = params();
		params.put("memberId", AppUtils.getWSMemBerId(activity));
		params.put("productId", productId);
		favoriteUrl = post("product_getCollectStatus", params);
	}

	/**
	 * The location fix came: shipping is shown for its city.
	 */
	final void requestLocation() {
		// An empty city keeps the previous value, so "-1" stays until a real city arrives.
		if (!TextUtils.isEmpty(CityConfig.city)) {
			locationStatus = CityConfig.city;
		}
		updateShippingText();
	}

	final void updateShippingText() {
		// Returns until both the product and a city are known; whichever arrives second fills the
		// line.
		if (productDetail == null || locationStatus.equals("-1")) {
			return;
		}
		// An empty cost counts as 0, and any cost of 0 or below shows free shipping.
		double cost = TextUtils.isEmpty(productDetail.getTransportCost()) ? 0 : Double.parseDouble(productDetail.getTransportCost());
		shippingView.setText("配送至" + locationStatus + "：" + (cost > 0 ? "运费" + AppUtils.getDoubleDigit(cost + "") + "元" : "免运费"));
	}

	/**
	 * The model for the picked specs (the only model when there are none), with its price.
	 */
	final void addToCart() {
		// An empty list means the product has no spec rows; the first model is used, or null when
		// there are no models.
		if (selectedIndexes.isEmpty()) {
			selectedModel = productDetail.getProductModelList().isEmpty() ? null : productDetail.getProductModelList().get(0);
			showPrice();
			return;
		}
		StringBuilder keyIds = new StringBuilder(), valueIds = new StringBuilder();
		// Entry i is read against attribute key i, so every entry must already hold a number,
		// since the "" placeholders would not parse. For example, ["0","2"] picks value 0 of key 0
		// and value 2 of key 1, which gives keyIds "k0,k1" and valueIds "v0,v2".
		for (int i = 0; i < selectedIndexes.size(); i++) {
			String separator = i == 0 ? "" : ",";
			cn.tormerio.base.vo.ws.WValueListBean value = productDetail.getAttributeKeyList().get(i).getValueList()
					.get(Integer.parseInt(selectedIndexes.get(i)));
			keyIds.append(separator).append(value.getKeyId());
			valueIds.append(separator).append(value.getId());
		}
		Map<String, String> params = params();
		params.put("productId", productDetail.getId());
		params.put("keyIds", keyIds.toString());
		params.put("valueIds", valueIds.toString());
		// The model arrives in the modelUrl branch, which sets selectedModel and shows its price.
		modelUrl = post("product_getProductModelByAttribute", params);
	}

	private void showPrice() {
		// With nothing selected, the first model's price is shown; model is null only when the
		// product has no models.
		WProductModeListBean model = selectedModel != null || productDetail.getProductModelList().isEmpty() ? selectedModel
				: productDetail.getProductModelList().get(0);
		priceView.setText("拼团价￥" + AppUtils.getDoubleDigit(productDetail.getActivityPrice())
				+ (model == null ? "" : "  单买价￥" + AppUtils.getDoubleDigit(model.getPrice())));
	}

	private void showDetail() {
		nameView.setText(productDetail.getProductname());
		ArrayList<ImageView> images = new ArrayList<ImageView>();
		ArrayList<String> urls = new ArrayList<String>();
		for (WProductIMageListBean image : productDetail.getProductImageList()) {
			ImageView imageView = new ImageView(activity);
			// The image's index is stored as its tag; onClick treats an Integer tag as a carousel
			// image.
			imageView.setTag(images.size());
			imageView.setOnClickListener(this);
			images.add(imageView);
			urls.add(image.getImageUrl());
		}
		imagePager.setAdapter(new AutoPlayeAdapter_2(activity, images, urls, 0, 0));
		pageControl.setPageSize(images.size());
		pageControl.setCurrentPage(0);
		// The list is reset to one "" per spec row, so each row's tag i matches entry i.
		selectedIndexes.clear();
		specsLayout.removeAllViews();
		for (int i = 0; productDetail.getAttributeKeyList() != null && i < productDetail.getAttributeKeyList().size(); i++) {
			TextView key = new TextView(activity);
			key.setText(productDetail.getAttributeKeyList().get(i).getKeyName());
			GroupShopProductListFlowLayout row = new GroupShopProductListFlowLayout(activity);
			row.setTag(i);
			row.setDatas(productDetail.getAttributeKeyList().get(i).getValueList());
			row.setOnButtonItemOnClickListener(new SpecSelectListener(this, row));
			specsLayout.addView(key);
			specsLayout.addView(row);
			selectedIndexes.add("");
		}
		// Only a product without spec rows sends this, since no spec tap can follow.
		if (selectedIndexes.isEmpty()) {
			uiHandler.sendEmptyMessage(1);
		}
		showPrice();
		updateShippingText();
		// A missing group list counts as empty.
		groupList = productDetail.getGroupList() == null ? new ArrayList<GroupListVo>() : productDetail.getGroupList();
		if (groupList.isEmpty()) {
			refreshHandler.post(new ClearListRunnable(this));
		} else {
			bottomText.setVisibility(View.VISIBLE);
			bottomText.setText(groupList.size() + "个团正在进行中，可直接参与");
			groupRecycler.setVisibility(View.VISIBLE);
			groupAdapter.setData(groupList);
			countdownTimer.start();
		}
	}

	/**
	 * A tapped open group opens its detail.
	 */
	@Override
	public void onItemClick(View view, int position) {
		GroupShopDetailFragment detail = new GroupShopDetailFragment();
		Bundle bundle = new Bundle();
		bundle.putString("activityId", groupList.get(position).getActivityId());
		bundle.putString("groupOrderNo", groupList.get(position).getGroupOrderNo());
		bundle.putString("productId", productDetail.getId());
		bundle.putString("whereFrom", "ProductDetail");
		detail.setArguments(bundle);
		navigationFragment.pushNext(detail, true);
	}

	@Override
	public void onItemLongClick(View view, int position) {
	}

	@Override
	public void onClick(View v) {
		// Taps before the detail has arrived are ignored.
		if (productDetail == null) {
			return;
		}
		// The tag is checked before the ids, because the carousel images are matched by their
		// Integer tag, not by an id.
		if (v.getTag() instanceof Integer) {
			new ProductImageNextListener(this).click((Integer) v.getTag());
		} else if (v.getId() == R.id.gs_view_image) {
			new ProductImagePushListener(this).click(imagePager.getCurrentItem());
		} else if (v.getId() == R.id.gs_more) {
			moreMenuPopup.showAtLocation(v, Gravity.TOP | Gravity.RIGHT, 0, 0);
		} else if (v.getId() == R.id.gs_cart) {
			// Pops to the root first; the tab switch is posted so it runs after the pop.
			navigationFragment.popToRoot();
			refreshHandler.post(new SelectShopCarTabRunnable(this));
		} else if (selectedModel == null) {
			Toast.makeText(activity, "请先选择产品属性", Toast.LENGTH_SHORT).show();
		} else {
			// Both buttons run the same stock check for one unit; only groupBuy differs.
			groupBuy = v.getId() == R.id.gs_open_group;
			Map<String, String> params = params();
			params.put("productIds", productDetail.getId());
			params.put("modelIds", selectedModel.getId());
			params.put("amounts", "1");
			checkUrl = post("appOrder_checkAppProduct", params);
		}
	}

	/**
	 * Bought alone at the model's price, or as a new group at the group price.
	 */
	private void openOrder() {
		// Builds one order line inside one seller group, the same shape the order screen takes
		// from the cart. A group buy uses the activity price and actType 5; a single buy uses the
		// model's price and actType 0.
		WProuctDetailBean line = new WProuctDetailBean();
		line.setProductname(productDetail.getProductname());
		line.setProductId(productDetail.getId());
		line.setModelId(selectedModel.getId());
		line.setModelName(TextUtils.isEmpty(selectedModel.getModelName()) ? "" : selectedModel.getModelName());
		line.setPrice(groupBuy ? productDetail.getActivityPrice() : selectedModel.getPrice());
		line.setAmount("1");
		line.setActType(groupBuy ? 5 : 0);
		line.setUserId(productDetail.getUserId());
		line.setFactoryName(productDetail.getFactoryName());
		line.setTransportCost(productDetail.getTransportCost());
		line.setImageUrl(productDetail.getImageUrl());
		WShopCarBean group = new WShopCarBean();
		group.setFactoryName(productDetail.getFactoryName());
		group.setUserId(productDetail.getUserId());
		List<WProuctDetailBean> lines = new ArrayList<WProuctDetailBean>();
		lines.add(line);
		group.setShoppingCartList(lines);
		ArrayList<WShopCarBean> groups = new ArrayList<WShopCarBean>();
		groups.add(group);
		ShopCar_HandOrderFragment order = new ShopCar_HandOrderFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("bean", groups);
		// Only a single buy may be edited on the order screen.
		bundle.putBoolean("isEdit", !groupBuy);
		bundle.putInt("actType", groupBuy ? 5 : 0);
		if (groupBuy) {
			bundle.putString("activityId", productDetail.getActivityId());
			// "0" is passed as groupOrderNo for a new group, while onItemClick passes an existing
			// group's number.
			bundle.putString("groupOrderNo", "0");
			bundle.putString("whereFrom", "groupShopFragment");
		}
		order.setArguments(bundle);
		navigationFragment.pushNext(order, true);
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String url, String result) {
		// Replies that arrive after the fragment has left its activity are dropped.
		if (getActivity() == null) {
			return;
		}
		String json = AppUtils.subStringToString(result);
		if (url == detailUrl) {
			productDetail = JSON.parseObject(json, WProuctDetailBean.class);
			showDetail();
		} else if (url == modelUrl) {
			selectedModel = JSON.parseObject(json, WProductModeListBean.class);
			showPrice();
		} else if (url == favoriteUrl) {
			favoriteView.setText("1".equals(JSON.parseObject(json).getString("collected")) ? "已收藏" : "未收藏");
		} else if (url == checkUrl) {
			JSONObject reply = AppUtils.subStringToJSONObject(result);
			// A non-"1" isSuccess shows the product name with a reason: code "1" means out of
			// stock, "2" or "3" means off the shelf, and any other code means no longer valid.
			if ("1".equals(reply.optString("isSuccess"))) {
				openOrder();
			} else {
				String code = reply.optString("code");
				AppUtils.showDialog(activity, productDetail.getProductname()
						+ (code.equals("1") ? ",库存不足" : code.equals("2") || code.equals("3") ? ",已下架" : ",已失效"));
			}
		}
	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String url) {
		// A failed request of any kind shows the same network toast, but only while the fragment
		// is attached.
		if (getActivity() != null) {
			Toast.makeText(activity, "网络连接失败", Toast.LENGTH_SHORT).show();
		}
	}
}
