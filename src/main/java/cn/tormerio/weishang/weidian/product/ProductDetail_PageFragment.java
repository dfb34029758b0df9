/*
 * Loads a product by its "Id" argument and builds one clickable row per attribute key. Once every
 * row has a value, it asks the server for the matching model, whose price and stock then limit the
 * quantity. Every request goes through post, which keeps each action's url so httpRequestDidFinish
 * can route the reply. Add to cart and buy now first pass a server stock check. After it, buy now
 * opens the order page with a one-line cart, while adding goes to the server cart for a member or
 * the local ORMLite database for a guest.
 */
package cn.tormerio.weishang.weidian.product;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.database.DatabaseHelper;
import cn.tormerio.base.utilities.AppUtils;
import cn.tormerio.base.utilities.CallBackListener;
import cn.tormerio.base.utilities.DialogCallback;
import cn.tormerio.base.utilities.HttpCallback;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.ImageLoader2;
import cn.tormerio.base.utilities.MessageCenter;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.ws.WAttributekeyListBean;
import cn.tormerio.base.vo.ws.WProductIMageListBean;
import cn.tormerio.base.vo.ws.WProductModeListBean;
import cn.tormerio.base.vo.ws.WProuctDetailBean;
import cn.tormerio.base.vo.ws.WShopCarBean;
import cn.tormerio.base.vo.ws.WValueListBean;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity;
import cn.tormerio.weishang.weidian.groupshop.GroupShopProductListFlowLayout;
import cn.tormerio.weishang.weidian.shopcar.ShopCar_HandOrderFragment;

import com.alibaba.fastjson.JSON;
import com.j256.ormlite.dao.Dao;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品详情: images, name, price, one row a attribute; the picked model's price and stock, a
 * quantity within the stock, add to cart (a member's on the server, a guest's in the local
 * database) and buy now.
 */
public class ProductDetail_PageFragment extends AppsNormalFragment
		implements HttpCallback, View.OnClickListener, CallBackListener, DialogCallback {
	/**
	 * The product from the detail reply; it is null until the reply arrives, and onClick ignores
	 * taps until then.
	 */
	WProuctDetailBean item;
	/**
	 * Null while a row is unpicked, when a lookup found no model, or for a product with rows
	 * before any pick.
	 */
	WProductModeListBean selectedModel;
	/**
	 * One entry per attribute row: the picked value's position as text, or "" for none.
	 */
	final List<String> selectedIndices = new ArrayList<String>();
	/**
	 * The quantity is at least 1 and is clamped to the stock whenever a model is shown.
	 */
	int amount = 1;
	/**
	 * Set when the stock check is posted, so its reply knows whether to buy now or add to the
	 * cart.
	 */
	private boolean buyNow;
	private String productId;
	private String detailUrl, modelUrl, checkUrl, addCartUrl, cartUrl;
	private LinearLayout imagesLayout, attributesLayout;
	private TextView nameView, priceView, stockView, amountView, cartView;
	private HttpRequest request;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		productId = String.valueOf(getArguments().getSerializable("Id"));
		request = new HttpRequest(getActivity());
		// Registered under this class's name so that cart changes elsewhere call CallBackListen;
		// onDestroy removes it.
		MessageCenter.getInstance().addCallBackListener("ProductDetail_PageFragment", this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.product_detail, container, false);
		imagesLayout = (LinearLayout) view.findViewById(R.id.detail_images);
		attributesLayout = (LinearLayout) view.findViewById(R.id.detail_attributes);
		nameView = (TextView) view.findViewById(R.id.detail_name);
		priceView = (TextView) view.findViewById(R.id.detail_price);
		stockView = (TextView) view.findViewById(R.id.detail_stock);
		amountView = (TextView) view.findViewById(R.id.detail_amount);
		cartView = (TextView) view.findViewById(R.id.detail_cart);
		for (int id : new int[] { R.id.detail_minus, R.id.detail_plus, R.id.addCart, R.id.buyNow }) {
			view.findViewById(id).setOnClickListener(this);
		}
		post("product_getProductDetail", "id", productId, "yunxiaobao", "true", "needProductUrl", "1");
		// The cart count is asked for at once, alongside the detail request.
		CallBackListen();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle(getString(R.string.product_detail));
		showNavigationBar(true);
		setShowBottomTabbar(false);
	}

	@Override
	public void onDestroyView() {
		// Shows the bottom tab bar again, which onResume hid while this page was up.
		setShowBottomTabbar(true);
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		MessageCenter.getInstance().removeCallBackListener("ProductDetail_PageFragment", this);
		super.onDestroy();
	}

	/**
	 * Posts an action with the branch and the given name/value pairs; answers the request's url.
	 */
	private String post(String action, String... pairs) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "apps123callback");
		params.put("branchInfoId", AppUtils.getWSBrandInfoId(getActivity()));
		// pairs holds names and values alternately, so its length must be even.
		for (int i = 0; i < pairs.length; i += 2) {
			params.put(pairs[i], pairs[i + 1]);
		}
		String url = AppsDataInfo.getInstance(getActivity()).getServer() + "/EPlus/" + action + ".action";
		// The latest url of each action is kept so its reply can be recognised; any action not
		// listed here counts as the cart list.
		if (action.equals("product_getProductDetail")) {
			detailUrl = url;
		} else if (action.equals("product_getProductModelByAttribute")) {
			modelUrl = url;
		} else if (action.equals("appOrder_checkAppProduct")) {
			checkUrl = url;
		} else if (action.equals("product_addShoppingCart")) {
			addCartUrl = url;
		} else {
			cartUrl = url;
		}
		request.post(this, url, params);
		return url;
	}

	/**
	 * The cart changed: its number of items is shown again.
	 */
	@Override
	public void CallBackListen() {
		// A member's count comes later from the server reply; a guest's is summed at once from the
		// local lines.
		if (AppUtils.isLogin(getActivity())) {
			post("product_getShoppingCartList", "memberId", AppUtils.getWSMemBerId(getActivity()));
			return;
		}
		int count = 0;
		try {
			// Sums quantities, not lines, so two lines of 2 and 3 show 5. A read or parse failure
			// keeps the count reached so far.
			for (WProuctDetailBean line : new DatabaseHelper(getActivity()).getWProuctDetailBeanDao().queryForAll()) {
				count += Integer.parseInt(line.getAmount());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		showCartCount(count);
	}

	private void showCartCount(int count) {
		// cartView is null before onCreateView runs, while the MessageCenter listener is already
		// registered in onCreate.
		if (cartView != null) {
			cartView.setText(getString(R.string.tab_cart) + "(" + count + ")");
		}
	}

	private void showDetail() {
		nameView.setText(item.getProductname());
		imagesLayout.removeAllViews();
		// A missing image list shows no images.
		for (WProductIMageListBean image : item.getProductImageList() == null ? Collections.<WProductIMageListBean> emptyList()
				: item.getProductImageList()) {
			ImageView imageView = new ImageView(getActivity());
			imagesLayout.addView(imageView, new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels,
					LinearLayout.LayoutParams.MATCH_PARENT));
			ImageLoader2.imageloadDefultImg(getActivity(), imageView, image.getImageUrl(), R.drawable.b5_goods_defult_img);
			// The url tag marks the view as an image, which onClick checks before it looks at
			// button ids.
			imageView.setTag(image.getImageUrl());
			imageView.setOnClickListener(this);
		}
		attributesLayout.removeAllViews();
		// Picks reset with every detail, so selectedIndices keeps exactly one entry per row built
		// below.
		selectedIndices.clear();
		selectedModel = null;
		List<WAttributekeyListBean> keys = item.getAttributeKeyList();
		for (int i = 0; keys != null && i < keys.size(); i++) {
			TextView keyName = new TextView(getActivity());
			keyName.setText(keys.get(i).getKeyName());
			GroupShopProductListFlowLayout row = new GroupShopProductListFlowLayout(getActivity());
			row.setDatas(keys.get(i).getValueList());
			row.setOnButtonItemOnClickListener(new AttributeRowListener(this, i));
			attributesLayout.addView(keyName);
			attributesLayout.addView(row);
			selectedIndices.add("");
		}
		// A product with no attribute rows has nothing to pick, so its first model is taken at
		// once.
		if (selectedIndices.isEmpty() && item.getProductModelList() != null && !item.getProductModelList().isEmpty()) {
			selectedModel = item.getProductModelList().get(0);
		}
		showModel();
	}

	/**
	 * The price charged for a model's price: a flash-sale product's sale price, else the model's.
	 */
	private String price(String modelPrice) {
		// actType 3 with a non-empty activity price charges that price; any other type, or an
		// empty activity price, keeps the model's price.
		return item.getActType() == 3 && !TextUtils.isEmpty(item.getActivityPrice()) ? item.getActivityPrice() : modelPrice;
	}

	/**
	 * The picked model's price and stock, or the lowest price while none is picked; the quantity
	 * stays within the stock.
	 */
	final void showModel() {
		if (selectedModel == null) {
			// With no model picked, the lowest model price is shown: models at 12.5 and 9.9 show
			// 9.9, still passed through price(). With no models, the product's own price is used.
			double lowest = Double.MAX_VALUE;
			for (WProductModeListBean model : item.getProductModelList()) {
				lowest = Math.min(lowest, Double.parseDouble(model.getPrice()));
			}
			priceView.setText("￥" + AppUtils.getDoubleDigit(price(lowest == Double.MAX_VALUE ? item.getPrice() : lowest + "")));
			stockView.setText("");
		} else {
			priceView.setText("￥" + AppUtils.getDoubleDigit(price(selectedModel.getPrice())));
			stockView.setText("库存" + selectedModel.getStock() + "件");
			// Example: amount 5 with stock 3 gives 3. Stock 0 still gives 1, which the add and buy
			// buttons then refuse as out of stock.
			amount = Math.max(1, Math.min(amount, stock()));
		}
		amountView.setText(String.valueOf(amount));
	}

	private int stock() {
		// No model or an empty stock counts as 0.
		return selectedModel == null || TextUtils.isEmpty(selectedModel.getStock()) ? 0 : Integer.parseInt(selectedModel.getStock());
	}

	/**
	 * A value was picked (or unpicked) in attribute row; with every row picked, its model is asked
	 * for.
	 */
	final void onAttributePicked(int row, int position, boolean selected) {
		// The tapped row is updated first. The loop then stops at the first row still unpicked and
		// clears the model.
		selectedIndices.set(row, selected ? String.valueOf(position) : "");
		StringBuilder keyIds = new StringBuilder(), valueIds = new StringBuilder();
		for (int i = 0; i < selectedIndices.size(); i++) {
			if (TextUtils.isEmpty(selectedIndices.get(i))) {
				selectedModel = null;
				showModel();
				return;
			}
			String separator = i == 0 ? "" : ",";
			// Ids are joined in row order with commas. For example, keys 7 and 9 with values 21
			// and 30 give keyIds "7,9" and valueIds "21,30".
			WValueListBean value = item.getAttributeKeyList().get(i).getValueList().get(Integer.parseInt(selectedIndices.get(i)));
			keyIds.append(separator).append(value.getKeyId());
			valueIds.append(separator).append(value.getId());
		}
		post("product_getProductModelByAttribute", "productId", item.getId(), "keyIds", keyIds.toString(), "valueIds",
				valueIds.toString());
	}

	/**
	 * Joins each row's key name and picked value name as key:value, separated by commas. With no
	 * attribute rows it returns an empty string.
	 */
	private String modelName() {
		StringBuilder name = new StringBuilder();
		for (int i = 0; i < selectedIndices.size(); i++) {
			WAttributekeyListBean key = item.getAttributeKeyList().get(i);
			name.append(i == 0 ? "" : ",").append(key.getKeyName()).append(":")
					.append(key.getValueList().get(Integer.parseInt(selectedIndices.get(i))).getValueName());
		}
		return name.toString();
	}

	@Override
	public void onClick(View v) {
		// Nothing responds until the product has loaded.
		if (item == null) {
			return;
		}
		if (v.getTag() != null) {
			// an image: shown full size
			Product_ImageDetailFragment image = new Product_ImageDetailFragment();
			Bundle bundle = new Bundle();
			bundle.putString("imageUrl", (String) v.getTag());
			image.setArguments(bundle);
			navigationFragment.push(image, true);
			return;
		}
		int id = v.getId();
		if (id == R.id.detail_minus) {
			amount = Math.max(1, amount - 1);
			amountView.setText(String.valueOf(amount));
		} else if (id == R.id.detail_plus) {
			// Plus is held to the stock only once a model is picked. Before that the quantity can
			// grow, and showModel clamps it later.
			if (selectedModel != null && amount >= stock()) {
				Toast.makeText(getActivity(), "库存不足！", Toast.LENGTH_SHORT).show();
			} else {
				amount++;
				amountView.setText(String.valueOf(amount));
			}
		} else if (selectedModel == null) {
			Toast.makeText(getActivity(), "请先选择产品属性", Toast.LENGTH_SHORT).show();
		} else if (stock() < amount) {
			Toast.makeText(getActivity(), "库存不足！", Toast.LENGTH_SHORT).show();
		} else {
			// Remembered for the check's reply, which only knows that it came from checkUrl.
			buyNow = id == R.id.buyNow;
			post("appOrder_checkAppProduct", "productIds", item.getId(), "modelIds", selectedModel.getId(), "amounts",
					String.valueOf(amount));
		}
	}

	/**
	 * The cart line for the picked model and quantity.
	 */
	private WProuctDetailBean cartLine() {
		WProuctDetailBean line = new WProuctDetailBean();
		// The price goes through price(), so a flash-sale line stores its activity price.
		line.setPrice(price(selectedModel.getPrice()));
		line.setActType(item.getActType());
		line.setProductname(item.getProductname());
		line.setProductCode(item.getProductCode());
		line.setFactoryName(item.getFactoryName());
		line.setTransportCost(item.getTransportCost());
		line.setIsTransportPay(item.getIsTransportPay());
		line.setUserId(item.getUserId());
		line.setProductId(item.getId());
		line.setAmount(String.valueOf(amount));
		line.setModelId(selectedModel.getId());
		line.setModelName(modelName());
		// The image is the model's own, else the product's first image, else an empty string.
		line.setImageUrl(!TextUtils.isEmpty(selectedModel.getImageUrl()) ? selectedModel.getImageUrl()
				: item.getProductImageList() == null || item.getProductImageList().isEmpty() ? ""
						: item.getProductImageList().get(0).getImageUrl());
		return line;
	}

	private void checked() {
		// Buy now skips the cart: one shop group holding this single line goes to the order page,
		// marked editable and as coming from the product detail.
		if (buyNow) {
			WShopCarBean group = new WShopCarBean();
			group.setFactoryName(item.getFactoryName());
			group.setUserId(item.getUserId());
			List<WProuctDetailBean> lines = new ArrayList<WProuctDetailBean>();
			lines.add(cartLine());
			group.setShoppingCartList(lines);
			ArrayList<WShopCarBean> groups = new ArrayList<WShopCarBean>();
			groups.add(group);
			ShopCar_HandOrderFragment order = new ShopCar_HandOrderFragment();
			Bundle bundle = new Bundle();
			bundle.putSerializable("bean", groups);
			bundle.putBoolean("isEdit", true);
			bundle.putInt("actType", item.getActType());
			bundle.putString("whereFrom", "ProductDetail");
			order.setArguments(bundle);
			navigationFragment.pushNext(order, true);
		} else if (AppUtils.isLogin(getActivity())) {
			// The server adds a member's line. On success its reply is neither the cart url nor
			// the check url, so it leads to added().
			post("product_addShoppingCart", "memberId", AppUtils.getWSMemBerId(getActivity()), "productId", item.getId(),
					"modelId", selectedModel.getId(), "amount", String.valueOf(amount));
		} else {
			addToLocalCart();
		}
	}

	/**
	 * A guest's cart: the same model again adds to its line, otherwise a new line (and its shop's
	 * group, the first time).
	 */
	private void addToLocalCart() {
		try {
			DatabaseHelper helper = new DatabaseHelper(getActivity());
			Dao<WProuctDetailBean, Integer> lines = helper.getWProuctDetailBeanDao();
			// Lines are matched by model id alone, so adding the same model raises its quantity: 2
			// already in the cart plus 3 gives 5.
			List<WProuctDetailBean> same = lines.queryForEq("modelId", selectedModel.getId());
			if (!same.isEmpty()) {
				same.get(0).setAmount(String.valueOf(Integer.parseInt(same.get(0).getAmount()) + amount));
				lines.update(same.get(0));
			} else {
				// A shop group is created only when none has this product's userId, so lines from
				// one shop share one group.
				if (helper.getWShopCarBeanDao().queryForEq("userId", item.getUserId()).isEmpty()) {
					WShopCarBean group = new WShopCarBean();
					group.setFactoryName(item.getFactoryName());
					group.setUserId(item.getUserId());
					helper.getWShopCarBeanDao().create(group);
				}
				lines.create(cartLine());
			}
			added();
		} catch (Exception e) {
			// Any database or number failure shows the add-failure dialog instead.
			e.printStackTrace();
			AppUtils.showDialog(getActivity(), "添加购物车失败");
		}
	}

	private void added() {
		// Tells the cart page to reload, recounts the cart here, then offers to keep browsing or
		// go to the cart; the choice comes back through Back.
		LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("ShopCar_PageFragment"));
		CallBackListen();
		AppUtils.showCarDialog(getActivity(), "继续逛逛", "去购物车", this);
	}

	/**
	 * "去购物车": the cart tab, with this tab back at its first page.
	 */
	@Override
	public void Back(int which) {
		((Home_PageLayoutHomeFragmentActivity) getActivity().getParent()).selectTab(3);
		// After the parent activity switches to tab index 3, this tab's stack returns to its root
		// page.
		navigationFragment.popToRoot();
	}

	/**
	 * The check codes: 1 out of stock, 2 and 3 off the shelves, 4 and 5 expired.
	 */
	private void refused(JSONObject reply) {
		// The code is trimmed before it is compared; an empty or unknown code gives a short toast
		// instead of a dialog.
		String code = reply.optString("code").trim();
		String name = item.getProductname();
		if (code.equals("1")) {
			AppUtils.showDialog(getActivity(), name + ",库存不足");
		} else if (code.equals("2") || code.equals("3")) {
			AppUtils.showDialog(getActivity(), name + ",已下架");
		} else if (code.equals("4") || code.equals("5")) {
			AppUtils.showDialog(getActivity(), name + ",已失效");
		} else {
			Toast.makeText(getActivity(), "产品已失效!", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String url, String result) {
		// A reply that arrives after the fragment has left its activity is dropped.
		if (getActivity() == null) {
			return;
		}
		String json = AppUtils.subStringToString(result);
		// Replies are routed by comparing url by reference with the strings post stored, not by
		// content.
		if (url == detailUrl) {
			item = JSON.parseObject(json, WProuctDetailBean.class);
			if (item != null) {
				showDetail();
			}
		} else if (url == modelUrl) {
			selectedModel = JSON.parseObject(json, WProductModeListBean.class);
			// a reply without a model (no model has the picked values) is no model
			if (selectedModel != null && TextUtils.isEmpty(selectedModel.getId())) {
				selectedModel = null;
			}
			// Runs with or without a model, so an unmatched pick shows the lowest price again.
			showModel();
		} else if (url == cartUrl) {
			int count = 0;
			// Counts quantities across every shop group and line of the member's cart.
			for (WShopCarBean group : JSON.parseArray(json, WShopCarBean.class)) {
				for (WProuctDetailBean line : group.getShoppingCartList()) {
					count += Integer.parseInt(line.getAmount());
				}
			}
			showCartCount(count);
		} else {
			JSONObject reply = AppUtils.subStringToJSONObject(result);
			// The check and the add share this branch. isSuccess "1" goes on to buying or to the
			// added prompt, any other answer shows refused's message, and an unreadable reply
			// shows nothing.
			if (reply != null && "1".equals(reply.optString("isSuccess"))) {
				if (url == checkUrl) {
					checked();
				} else {
					added();
				}
			} else if (reply != null) {
				refused(reply);
			}
		}
	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String url) {
		if (getActivity() != null) {
			// Every failed request, including the cart count, shows the same no-detail toast.
			Toast.makeText(getActivity(), "暂无产品详细信息!", Toast.LENGTH_SHORT).show();
		}
	}
}
