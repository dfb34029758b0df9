/*
 * Shows one group-buy order and lets the user share it, join it or open a new group. On each
 * resume it posts for the group's detail. That reply sets the member list, the avatar URLs and the
 * join or share state, then chains a paged request for the activity's other products, and only
 * that second reply redraws the screen through updateViews. Every network reply arrives in
 * httpRequestDidFinish, which routes it by comparing the reply URL with the URL field each request
 * method stores just before posting, so a request method must run before its reply can be routed.
 * Joining is a chain: checkProduct, then a product detail request that either opens a spec dialog
 * or picks the cheapest model, then checkProduct again, whose success pushes the order fragment.
 * Many visual changes are sent as numbered messages to DetailHandler rather than done in place.
 */
package cn.tormerio.weishang.weidian.groupshop;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.OnRecycleViewItemClickListener;
import cn.tormerio.base.utilities.AppUtils;
import cn.tormerio.base.utilities.ConfigStore;
import cn.tormerio.base.utilities.DialogCallback;
import cn.tormerio.base.utilities.DisplayUtils;
import cn.tormerio.base.utilities.HttpCallback;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.ImageLoader2;
import cn.tormerio.base.utilities.ResourceHelper;
import cn.tormerio.base.views.BackListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsProjectInfo;
import cn.tormerio.base.vo.groupshop.GroupMemberInfo;
import cn.tormerio.base.vo.groupshop.GroupOrderInfo;
import cn.tormerio.base.vo.groupshop.GroupProductListInfo;
import cn.tormerio.base.vo.groupshop.PageListBean;
import cn.tormerio.base.vo.ws.WProductModeListBean;
import cn.tormerio.base.vo.ws.WProuctDetailBean;
import cn.tormerio.base.vo.ws.WShopCarBean;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;
import cn.tormerio.weishang.weidian.shopcar.ShopCar_HandOrderFragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own listener for taps, list item taps, back, dialogs and every HTTP request. Most
 * state therefore lives in fields that one callback writes and a later callback reads.
 */
public class GroupShopDetailFragment extends AppsNormalFragment implements OnClickListener, OnRecycleViewItemClickListener, DialogCallback, HttpCallback, BackListener {
	Home_PageFragmentActivity activity;
	private String groupDetailUrl;
	String serverUrl;
	private String groupOrderNo;
	private List<GroupMemberInfo> memberList;
	GroupOrderInfo groupOrder;
	private ImageView productCover;
	private TextView nameView;
	private TextView pricePreviewView;
	private ImageView statusIcon;
	private RecyclerView orderRecycler;
	LoadingDialog loadingDialog;
	private String productListUrl;
	private GroupImageAdapter avatarAdapter;
	private GroupMemberAdapter memberAdapter;
	/**
	 * Marker stored in clickAction when a product in the lower list is tapped, so the
	 * activity-status reply can tell that tap apart from taps identified by view ids.
	 */
	final int singleMode = 666666;
	private ProductListAdapter pageAdapter;
	private RecyclerView memberRecycler;
	private RecyclerView pageRecycler;
	private List<PageListBean> pageList;
	private LinearLayout buttonRow;
	private TextView quantityLabel;
	TextView joinButtonView;
	String activityId;

	private LayoutParams gridLayoutParams;
	private LayoutParams memberLayoutParams;
	private LayoutParams pageLayoutParams;

	/**
	 * Page of the other-products list to request next; onResume resets it to 1, and page 1
	 * replaces the list while any later page appends to it.
	 */
	int pageNum = 1;
	/**
	 * Stays -1 until a group detail reply decides membership; it is then msgLackCount or msgJoin,
	 * and updateViews forces it to 3 for finished or failed groups; onClick on the join button
	 * switches on it.
	 */
	private int actionStatus = -1;
	/**
	 * 1拼单中 2已完成 3已失效
	 */
	private int activityStatus;
	private int lastStatus = 0;

	TextView hoursView;
	TextView minutesView;
	TextView secondsView;
	private TextView countView;
	private TextView lackCountView;
	private List<String> avatarUrls;
	HttpRequest httpClient;
	String[] timeParts;
	LinearLayout actionRow;
	private LinearLayout statusRow;
	private PullToRefreshScrollView pullRefreshView;
	/**
	 * -1 means the countdown has not started; updateViews starts the timer only while it is -1, so
	 * later refreshes of the same group never restart it.
	 */
	long remainTime = -1;
	private RelativeLayout navigationView;
	private View navigationBar;
	private Button backButton;
	TextView quantityView;
	private String productId;
	private boolean attrsLoaded = false;// 是否已经获取产品的属性标签
	WProuctDetailBean productDetail;
	private String productDetailUrl;
	WProductModeListBean selectedModel;
	private Dialog specDialog;
	/**
	 * Empty means no model has been chosen yet; the lowest-price loops use this to accept the
	 * first priced model whatever its price.
	 */
	private String selectedModelId = "";
	private TextView priceTitleView;
	private ImageView productImage;
	private TextView productNameView;
	private TextView priceView;
	private LinearLayout attributeContainer;
	/**
	 * One entry per attribute row shown in the spec dialog, each the chosen value's index as a
	 * string or "" until chosen; buildModelName and loadModelByAttribute parse these with
	 * Integer.parseInt.
	 */
	ArrayList<String> selectedAttrIndexes;
	private ArrayList<GroupShopProductListFlowLayout> attrLayouts;
	String modelUrl;
	private double price;
	private String whereFrom;
	private LinearLayout priceRow;
	private String checkProductUrl;
	/**
	 * Amount sent with checkProduct and written into the cart item; refreshPriceAndImage reads it
	 * back from quantityView and caps it at the chosen model's stock.
	 */
	int quantity = 1;
	/**
	 * View id of the step to run once checkProduct succeeds: textView4 loads the product detail,
	 * forwardButton builds the group order, and any other value takes the cart branch.
	 */
	int pendingAction = 0;
	/**
	 * Set to false by each refusal from the purchase check that carries a code.
	 */
	private boolean canBuy = true;
	/**
	 * Used both as the handler message for a member already in the group and as that member's
	 * actionStatus value.
	 */
	public int msgLackCount = 1;
	/**
	 * Used both as the handler message for a user who can still join and as that user's
	 * actionStatus value.
	 */
	public int msgJoin = 2;
	/**
	 * Set when the user opens a new group from a finished or failed one; order bundles then carry
	 * "0" as groupOrderNo instead of this group's number.
	 */
	private boolean fromGroupList;
	/**
	 * Records which control started checkActivityStatus, since the activity-status reply takes a
	 * different branch for each.
	 */
	private int clickAction;
	/**
	 * Set by the join path; the order bundle then includes activityId even when fromGroupList is
	 * false.
	 */
	private boolean activityFlag;
	/**
	 * Carries the tapped product's id as the obj of the handler message sent once the activity
	 * status is known.
	 */
	private Bundle itemBundle;
	private String checkActivityUrl;
	/**
	 * When true, the next product detail reply sends handler message 3 and clears the flag;
	 * addAttributeViews also clears it.
	 */
	private boolean pendingRefresh = false;
	CountDownTimer countDownTimer = new GroupDetailCountDownTimer(this);
	private String serverRoot;

	public GroupShopDetailFragment() {

	}
	View divider;

	private DetailHandler handler = new DetailHandler(this);

	@Override
	public void Back(int index) {
		navigationFragment.popToRoot();
	}

	@Override
	public void httpRequestDidFail(HttpRequest httpRequest, String url) {
		// A failed request still has to close the loading dialog and end the pull-to-refresh
		// animation, or both stay on screen.
		onCancelLoadingDialog();
		pullRefreshView.onRefreshComplete();
	}

	@Override
	public void httpRequestDidFinish(HttpRequest httpRequest, String url, String result) {
		onCancelLoadingDialog();
		pullRefreshView.onRefreshComplete();
		if (!TextUtils.isEmpty(result)) {
			// The text returned by AppUtils.subStringToString is what each branch below parses as
			// JSON.
			String data = AppUtils.subStringToString(result);
			if (url.equals(groupDetailUrl)) {
				groupOrder = JSONObject.parseObject(data, GroupOrderInfo.class);
				// Replaces the member list with the server's; it can become null, which the checks
				// below allow for.
				memberList = groupOrder.getMemberList();
				String memberId=AppUtils.getWSMemBerId(activity);
				boolean isJoined=false;
				// Membership is decided only for a signed-in user and a non-null member list;
				// otherwise actionStatus keeps its old value, which is -1 on first load, and a
				// join tap takes the default branch.
				if(!TextUtils.isEmpty(memberId)&&memberList!=null){
					for(GroupMemberInfo info:memberList){
						// A member counts as joined when their id equals the current user's id;
						// the first match ends the search.
						if(info.getMemberId().equals(memberId)){
							isJoined=true;
							break;
						}
					}
					if(isJoined){
						// The lack count travels to DetailHandler as the message obj.
						handler.sendMessage(handler.obtainMessage(msgLackCount,groupOrder.getLackCount()));
						actionStatus=msgLackCount;
					}else{
						handler.sendEmptyMessage(msgJoin);
						actionStatus=msgJoin;
					}
				}
				if (memberList != null) {
					// Avatars are rebuilt in member order on every detail reply; when memberList
					// is null the previous URLs are left as they are.
					avatarUrls.clear();
					for (GroupMemberInfo m : memberList) {
						avatarUrls.add(m.getLogo());
					}
				}
				// Each detail reply chains a product list request for the current pageNum, and the
				// screen is redrawn only when that reply arrives.
				if (groupOrder != null) {
					loadGroupProducts(pageNum);
				}
			} else if (url.equals(productListUrl)) {

				GroupProductListInfo info = null;
				try {
					info = JSONObject.parseObject(data, GroupProductListInfo.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The product this group is for is dropped from the "other products" list.
				if (info != null && info.getPageList() != null) {
					// The iterator's remove is used because removing through the list during a
					// for-each would throw ConcurrentModificationException; the group order's id
					// is compared with each produceId.
					for (Iterator<PageListBean> iter = info.getPageList().iterator(); iter.hasNext();) {
						PageListBean b = iter.next();
						if (b.getProduceId() != null && b.getProduceId().equals(groupOrder.getId())) {
							iter.remove();
						}

					}
				}
				// An empty or unparsable page leaves pageList unchanged and shows a "no more
				// content" toast, but updateViews still runs.
				if (info != null && info.getPageList() != null && info.getPageList().size() > 0) {
					// For example, a first page of 6 products and then a second page of 3 leaves 9
					// entries.
					if (pageNum == 1) {
						pageList.clear();
						pageList.addAll(info.getPageList());
					} else {
						pageList.addAll(info.getPageList());
					}
				} else {
					Toast.makeText(activity, "亲！没有更多内容了", Toast.LENGTH_SHORT).show();
				}
				updateViews();
			} else if (url == modelUrl) {
				String json = AppUtils.subStringToString(result);
				try {
					// The model matched to the chosen attributes replaces selectedModel, and
					// refreshPriceAndImage moves its price, stock cap and image into the dialog.
					selectedModel = JSON.parseObject(json, WProductModeListBean.class);
					if (selectedModel != null) {
						refreshPriceAndImage();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (url.equals(productDetailUrl)) {
				String json = AppUtils.subStringToString(result);
				try {
					productDetail = JSON.parseObject(json, WProuctDetailBean.class);
					if (productDetail != null) {
						// Only the first attribute key is checked for values; with no keys, or a
						// first key without values, the spec dialog is skipped and the check is
						// sent straight away.
						if (productDetail.getAttributeKeyList() == null || productDetail.getAttributeKeyList().size() <= 0 ||
								(productDetail.getAttributeKeyList().get(0).getValueList() == null ||
								 productDetail.getAttributeKeyList().get(0).getValueList().size()<=0)) {
							// Joining without a spec dialog: the check result takes the forwardButton
							// branch, as the dialog's confirm does.
							pendingAction = R.id.forwardButton;
							quantity=1;
							// The price is the lowest non-empty activity price across all
							// models, starting from the first priced one. For example, prices "", "9.9",
							// "7.5" give 7.5. selectedModelId is the id of the model that sets it.
							if (productDetail.getProductModelList() != null && productDetail.getProductModelList().size() > 0) {
								price = 0;
								selectedModelId = "";
								if (productDetail.getProductModelList().get(0) != null && !TextUtils.isEmpty(productDetail
										.getProductModelList().get(0).getActivityPrice())) {
									// A non-numeric first price throws here and lands in the outer
									// catch, so checkProduct is not called for that reply.
									price = Double.parseDouble(productDetail.getProductModelList().get(0).getActivityPrice());
									selectedModelId = productDetail.getProductModelList().get(0).getId();
								}
								for (int i = 0; i < productDetail.getProductModelList().size(); i++) {
									if (productDetail.getProductModelList().get(i) != null && !TextUtils.isEmpty(
											productDetail.getProductModelList().get(i).getActivityPrice())) {
										// Inside the loop a price that fails to parse becomes 0,
										// which is lower than any positive price and so wins; for
										// example "abc", "5" gives 0.
										double modelPrice = 0;
										try {
											modelPrice = Double.parseDouble(productDetail.getProductModelList().get(i)
													.getActivityPrice());
										} catch (NumberFormatException e) {
											e.printStackTrace();
										}
										if (modelPrice < price || TextUtils.isEmpty(selectedModelId)) {
											price = modelPrice;
											selectedModelId = productDetail.getProductModelList().get(i).getId();
										}
									}
								}
								
							}
							
							// The loading dialog is closed before checkProduct, which shows it
							// again for its own request.
							onCancelLoadingDialog();
							checkProduct();
						} else {
							// A new spec dialog is built on every product detail reply that has
							// attributes, and the field is pointed at it.
							if (specDialog != null)
								specDialog = null;
							WProuctDetailBean bean = productDetail;
							specDialog = new Dialog(activity, R.style.popupDialogStyle);
							LinearLayout specsSelector = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.layout_specs_selector,
									null);
							ScrollView scrollView = (ScrollView) specsSelector.findViewById(R.id.scrollView);
							// The dialog is given the full screen width and the height its content
							// needs.
							specDialog.setContentView(specsSelector, new LayoutParams(activity.getResources().getDisplayMetrics().widthPixels,
									LayoutParams.WRAP_CONTENT));
							AppUtils.setDialogAnation(specDialog);
							// The listener receives the selector root and its scroll view once
							// layout has run.
							specsSelector.getViewTreeObserver().addOnGlobalLayoutListener(new DetailLayoutListener(this, specsSelector, scrollView));
							productImage = (ImageView) specsSelector.findViewById(R.id.productImage);
							priceTitleView = (TextView) specsSelector.findViewById(R.id.priceTitleView);
							priceRow = (LinearLayout) specsSelector.findViewById(R.id.priceRow);
							productNameView = (TextView) specsSelector.findViewById(R.id.productNameView);
							priceView = (TextView) specsSelector.findViewById(R.id.priceLabel);
							quantityView = (TextView) specsSelector.findViewById(R.id.quantityView);
							Button minusButton = (Button) specsSelector.findViewById(R.id.minusButton);
							Button plusButton = (Button) specsSelector.findViewById(R.id.plusButton);
							Button forwardButton = (Button) specsSelector.findViewById(R.id.forwardButton);
							forwardButton.setBackgroundResource(R.drawable.selector_groupshopdetail_joinbutton);
							Button addCartButton = (Button) specsSelector.findViewById(R.id.addCartButton);
							// Only the confirm button is offered here, and its click goes through
							// BuyNowListener.
							addCartButton.setVisibility(View.GONE);
							ImageView closeButton = (ImageView) specsSelector.findViewById(R.id.closeButton);
							attributeContainer = (LinearLayout) specsSelector.findViewById(R.id.attributeContainer);
							forwardButton.setText("确定");
							// For actType 5 the dialog shows the price title and hides the price
							// row; every other type shows the row and hides the title.
							if (bean != null)
								switch (bean.getActType()) {
									case 5:
										priceTitleView.setVisibility(View.VISIBLE);
										priceRow.setVisibility(View.GONE);
										break;
									default:
										priceTitleView.setVisibility(View.GONE);
										priceRow.setVisibility(View.VISIBLE);
										break;
								}
							closeButton.setOnClickListener(new DialogDismissListener(this,specDialog));
							minusButton.setOnClickListener(new QuantityMinusListener(this));
							plusButton.setOnClickListener(new QuantityPlusListener(this));
							addCartButton.setOnClickListener(new AddToCartListener(this,specDialog));
							forwardButton.setOnClickListener(new BuyNowListener(this, specDialog));
							// Fills the price, quantity cap and image and, the first time after a
							// reset, the attribute rows before the dialog appears.
							refreshPriceAndImage();
							specDialog.show();
						}
					}
				
				// Runs on both branches above, so a pending refresh message is sent whether or not
				// the dialog opened.
				if(pendingRefresh){
					handler.sendEmptyMessage(3);
					pendingRefresh=false;
				}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else if(url==checkProductUrl){
				// 判断产品是否可购买
				try {
					org.json.JSONObject jsonObject = AppUtils.subStringToJSONObject(result);
					// Success requires an isSuccess value of "1", compared without case.
					if (jsonObject != null && jsonObject.has("isSuccess") && !TextUtils.isEmpty(jsonObject.getString("isSuccess"))
							&& jsonObject.getString("isSuccess").equalsIgnoreCase("1")) {
						ArrayList<WShopCarBean> bean = new ArrayList<WShopCarBean>();
						WShopCarBean shopCarBean = new WShopCarBean();
						// 判断选中的操作类型
						switch (pendingAction) {
						// The first check on a join tap passed; the detail reply then either opens
						// the dialog or sets forwardButton and checks again, so a join makes two
						// checks in all.
						case R.id.textView4:
							loadProductDetail();
							break;
						// Reached from the dialog's confirm button or from a product without
						// attributes.
						case R.id.forwardButton:
							// 立即购买
							if (productDetail != null && productDetail.getProductModelList() != null && productDetail.getProductModelList()
									.size() > 0) {
								shopCarBean.setFactoryName(productDetail.getFactoryName());
								List<WProuctDetailBean> carProductList = new ArrayList<WProuctDetailBean>();
								WProuctDetailBean buildProduct = buildCartProduct();
								carProductList.add(buildProduct);
								shopCarBean.setShoppingCartList(carProductList);
								shopCarBean.setUserId(buildProduct.getUserId());
								bean.add(shopCarBean);
								ShopCar_HandOrderFragment orderFragment = new ShopCar_HandOrderFragment();
								Bundle bundle = new Bundle();
								// The cart item is forced to actType 5, and its model is set to
								// the selected one, over the values buildCartProduct wrote.
								bean.get(0).getShoppingCartList().get(0).setActType(5);
								bean.get(0).shoppingCartList.get(0).setModelId(selectedModelId);
								bundle.putSerializable("bean", bean);
								bundle.putBoolean("isEdit", true);
								// The whereFrom put in this branch is replaced by the put after
								// it, since a Bundle keeps one value per key.
								if(fromGroupList){
									bundle.putString("groupOrderNo", "0");
									bundle.putString("activityId", activityId);
									bundle.putString("whereFrom", "groupShopFragment");
								}else{
									if(activityFlag==true)
										bundle.putString("activityId", activityId);
									bundle.putString("groupOrderNo", groupOrderNo);
								}
								bundle.putInt("actType", 5);
								bundle.putString("whereFrom", "GroupShopDetailFragment");
								orderFragment.setArguments(bundle);
								navigationFragment.pushNext(orderFragment, true);
							} else {
								Toast.makeText(activity, "数据缺失，暂不能添加到购物车！", Toast.LENGTH_SHORT).show();
							}
							break;
						// Any pendingAction other than the two ids above builds a cart entry.
						default:
							// 加入购物车
							if (productDetail != null && productDetail.getProductModelList() != null && productDetail.getProductModelList()
									.size() > 0) {
								shopCarBean.setFactoryName(productDetail.getFactoryName());
								List<WProuctDetailBean> carProductList = new ArrayList<WProuctDetailBean>();
								WProuctDetailBean buildProduct = buildCartProduct();
								carProductList.add(buildProduct);
								shopCarBean.setShoppingCartList(carProductList);
								shopCarBean.setUserId(buildProduct.getUserId());
								bean.add(shopCarBean);
								ShopCar_HandOrderFragment orderFragment = new ShopCar_HandOrderFragment();
								Bundle bundle = new Bundle();
								// This activityId is replaced further down by the product detail's
								// activityId, and the string actType is replaced by the int put
								// before the bundle is attached.
								bundle.putString("activityId", activityId);
									// Only the groupBuy id marks the item and the bundle as
									// actType 5; everything else is sent as 0.
									if (pendingAction == R.id.groupBuy) {
										bundle.putString("actType", "5");
										bundle.putString("whereFrom", "ProductDetail");
										bean.get(0).getShoppingCartList().get(0).setActType(5);
									} else {
										bundle.putString("actType", "0");
										bean.get(0).getShoppingCartList().get(0).setActType(0);
									}
								bundle.putSerializable("bean", bean);
								bundle.putBoolean("isEdit", true);
								bundle.putString("activityId", productDetail.getActivityId());
								if(fromGroupList){
									bundle.putString("groupOrderNo", "0");
									bundle.putString("whereFrom", "groupShopFragment");
								}else{
									bundle.putString("groupOrderNo", groupOrderNo);
								}
								bundle.putInt("actType", productDetail.getActType());
								orderFragment.setArguments(bundle);
								navigationFragment.pushNext(orderFragment, true);
							} else {
								Toast.makeText(activity, "数据缺失，暂不能添加到购物车！", Toast.LENGTH_SHORT).show();
							}
							break;
						}
					
					} else if (jsonObject != null && jsonObject.has("code") && !TextUtils.isEmpty(jsonObject.getString("code"))) {
						// 获取不可购买代号
						String productCode = jsonObject.getString("code");
						// A code is turned into a dialog only when the reply also names a modelId
						// and a productId: 1 is out of stock, 2 and 3 are off the shelf, 4 and 5
						// are no longer valid; any other code shows nothing and leaves canBuy as
						// it was.
						if (jsonObject.has("modelId") && !TextUtils.isEmpty(jsonObject.getString("modelId")) && jsonObject.has("productId")
								&& !TextUtils.isEmpty(jsonObject.getString("productId"))) {
							String productName = productDetail == null ? "" : productDetail.getProductname();
							if (productCode.trim().equalsIgnoreCase("1")) {
								AppUtils.showDialog(activity, productName + "," + "库存不足");
								canBuy = false;
							} else if (productCode.trim().equalsIgnoreCase("2")) {
								AppUtils.showDialog(activity, productName + "," + "已下架");
								canBuy = false;
							} else if (productCode.trim().equalsIgnoreCase("3")) {
								AppUtils.showDialog(activity, productName + "," + "已下架");
								canBuy = false;
							} else if (productCode.trim().equalsIgnoreCase("4")) {
								AppUtils.showDialog(activity, productName + "," + "已失效");
								canBuy = false;
							} else if (productCode.trim().equalsIgnoreCase("5")) {
								AppUtils.showDialog(activity, productName + "," + "已失效");
								canBuy = false;
							}
						} else {
							// A code without model and product ids is reported with a toast, and
							// the purchase is blocked.
							Toast.makeText(activity, "产品已失效!", Toast.LENGTH_SHORT).show();
							canBuy = false;
						}
					} else {
						// A reply with neither success nor a code shows the same toast but leaves
						// canBuy unchanged.
						Toast.makeText(activity, "产品已失效!", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else if (url.equals(checkActivityUrl)) {
				// Every branch below compares this code as a string, so "0" and "1" are the values
				// it acts on.
				String code = JSON.parseObject(AppUtils.subStringToString(result)).getString("code");
				// For the quantity label tap, code "0" sends handler message 4 and any other code
				// sends message 5.
				if (clickAction == R.id.textView3) {
					if (code.equals("0")) {
						handler.sendEmptyMessage(4);
					} else
						handler.sendEmptyMessage(5);
				} else if (clickAction == singleMode) {
					if (code.equals("1")) {
						handler.sendMessage(handler.obtainMessage(9, itemBundle));
					} else {
						handler.sendMessage(handler.obtainMessage(8, itemBundle));
					}
				} else {
					// For the remaining taps, code "1" clears the attribute selection and reloads
					// the detail so the dialog is rebuilt from scratch, and a refresh message
					// follows; any other code reports that the activity has ended.
					if (code.equals("1")) {
						pendingRefresh=true;
						if (selectedAttrIndexes != null)
							selectedAttrIndexes.clear();
						attrsLoaded = false;
						loadProductDetail();
					} else {
						AppUtils.showDialog(activity, "该产品活动已结束");
					}
				}
			}
		}
	}

	@Override
	public void onCancelLoadingDialog() {
		// The dialog may already be closed, because several request paths close it before the
		// reply arrives.
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textView3:
			clickAction = R.id.textView3;
			// checkActivityStatus sends no productId for this control, so the argument is not used
			// here.
			checkActivityStatus(groupOrder.getId());
			break;
		case R.id.textView4:
			clickAction = R.id.textView4;
			switch (actionStatus) {
			// A current member can only share the group.
			case 1:
				shareGroup();
				break;
			// A user who can still join reloads the product detail with a cleared attribute
			// selection; activityFlag adds activityId to the later order bundle.
			case 2:
				pendingRefresh=true;
				activityFlag=true;
				if (selectedAttrIndexes != null)
					selectedAttrIndexes.clear();
				attrsLoaded = false;
				loadProductDetail();
				break;
			// A finished or failed group asks the server about the activity first, and the reply
			// reloads the detail if the activity is still running.
			case 3:
				fromGroupList = true;
				checkActivityStatus(groupOrder.getId());
				break;
			default:
				// The detail loads once this check answers that the product can be bought; a refusal
				// shows its reason when the answer comes.
				productDetail = null;
				selectedModel = null;
				quantity = 1;
				attrsLoaded = false;
				pendingAction = R.id.textView4;
				checkProduct();
				break;
			}
			break;
		// The navigation bar's back button carries a share icon, so it shares instead of going
		// back.
		case R.id.backButton:
			shareGroup();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast requires the host activity to be a Home_PageFragmentActivity.
		activity = (Home_PageFragmentActivity) getActivity();
		serverUrl = AppsDataInfo.getInstance(activity).getServer();
		loadingDialog = new LoadingDialog(activity, R.style.customLoadingDialogStyle, this);
		httpClient = new HttpRequest(activity);
		// 获取传递的拼单号
		activityId = getArguments().getString("activityId") == null ? null : getArguments().getString("activityId");
		groupOrderNo = getArguments().getString("groupOrderNo") == null ? null : getArguments().getString("groupOrderNo");
		productId = getArguments().getString("productId") == null ? null : getArguments().getString("productId");
		whereFrom = getArguments().getString("whereFrom") == null ? null : getArguments().getString("whereFrom");
		// These lists are created once here and reused by every later reply, which clears or
		// appends to them.
		avatarUrls = new ArrayList<String>();
		pageList = new ArrayList<PageListBean>();
		selectedAttrIndexes = new ArrayList<String>();
		attrLayouts = new ArrayList<GroupShopProductListFlowLayout>();
		memberList = new ArrayList<GroupMemberInfo>();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		RelativeLayout.LayoutParams params;
		View view = inflater.inflate(R.layout.fragment_groupshop_detail, container, false);
		params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The activity's right menu is hidden and this fragment's own navigation bar is added to
		// the shared navigation view; onDestroyView removes it again.
		activity.getRightMeunView().setVisibility(View.GONE);
		navigationView = (RelativeLayout) activity.appsFragmentGetNavigationView();
		navigationBar = inflater.inflate(R.layout.layout_navigation_tab_group, null);
		navigationView.addView(navigationBar, params);
		((RelativeLayout)navigationBar.findViewById(R.id.layout_root)).setVisibility(View.INVISIBLE);
		backButton = (Button) navigationBar.findViewById(R.id.backButton);
		backButton.setBackgroundResource(R.drawable.selector_orderinfo_share);
		backButton.setOnClickListener(this);
		Log.e("cc", "initView successful");
		// 初始化Adapter
		avatarAdapter = new GroupImageAdapter(activity, null, 0);
		memberAdapter = new GroupMemberAdapter(activity, null);
		pageAdapter = new ProductListAdapter(activity, null);
		// 以下是初始化并设置头部视图
		productCover = (ImageView) view.findViewById(R.id.productCover);
		nameView = (TextView) view.findViewById(R.id.orderTitleView);
		lackCountView = (TextView) view.findViewById(R.id.lackCount);
		hoursView = (TextView) view.findViewById(R.id.textView1);
		minutesView = (TextView) view.findViewById(R.id.textView2);
		secondsView = (TextView) view.findViewById(R.id.textView5);
		countView = (TextView) view.findViewById(R.id.countView);
		pricePreviewView = (TextView) view.findViewById(R.id.pricePreviewLabel);
		statusIcon = (ImageView) view.findViewById(R.id.statusIcon);
		orderRecycler = (RecyclerView) view.findViewById(R.id.orderRecycler);
		memberRecycler = (RecyclerView) view.findViewById(R.id.memberRecycler);
		pageRecycler = (RecyclerView) view.findViewById(R.id.pageRecycler);
		pullRefreshView = (PullToRefreshScrollView) view.findViewById(R.id.pullRefreshView);
		// 设置Adapter
		orderRecycler.setAdapter(avatarAdapter);
		memberRecycler.setAdapter(memberAdapter);
		pageRecycler.setAdapter(pageAdapter);
		// The heights in updateViews assume these column counts: 5 avatars per row and 3 products
		// per row.
		GridLayoutManager manager = new GridLayoutManager(activity, 5);
		LinearLayoutManager memberManager = new LinearLayoutManager(activity);
		GridLayoutManager pageManager = new GridLayoutManager(activity, 3);
		orderRecycler.setLayoutManager(manager);
		memberRecycler.setLayoutManager(memberManager);
		pageRecycler.setLayoutManager(pageManager);
		buttonRow = (LinearLayout) view.findViewById(R.id.buttonRow);
		quantityLabel = (TextView) view.findViewById(R.id.textView3);
		joinButtonView = (TextView) view.findViewById(R.id.textView4);
		actionRow = (LinearLayout) view.findViewById(R.id.actionRow);
		statusRow = (LinearLayout) view.findViewById(R.id.layout2);
		divider = view.findViewById(R.id.divider);
		quantityLabel.setOnClickListener(this);
		joinButtonView.setOnClickListener(this);
		pageAdapter.setOnRecycleViewItemClickListener(this);
		// Pulls are accepted in both directions; the listener receives this fragment.
		pullRefreshView.setMode(Mode.BOTH);
		pullRefreshView.setOnRefreshListener(new DetailPullToRefreshListener(this));
		return view;
	}

	@Override
	public void onDestroy() {
		// Message 7 is sent half a second after the fragment starts being destroyed.
		handler.sendEmptyMessageDelayed(7, 500);
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		// Removes the navigation bar added in onCreateView so it does not stay in the activity's
		// shared view.
		navigationView.removeView(navigationBar);
		super.onDestroyView();
	}

	@Override
	public void onItemClick(View view, int position) {
		// The tapped product's id is kept for the handler message and also sent as the productId
		// of the activity check.
		clickAction = singleMode;
		itemBundle=new Bundle();
		itemBundle.putString("Id", pageList.get(position).getProduceId());
		checkActivityStatus(pageList.get(position).getProduceId());
	}

	@Override
	public void onItemLongClick(View view, int position) {
	}

	@Override
	public void onResume() {
		super.onResume();
		showNavigationBar(true);
		setShowBottomTabbar(false);
		setTitle("我要参团");
		// Every resume restarts at page 1 and reloads the group from the server, so returning from
		// the order screen shows fresh state.
		pageNum = 1;
		if (httpClient == null) {
			httpClient = new HttpRequest(activity);
		}
		Map<String, String> requestParams = new HashMap<String, String>();
		requestParams.put("groupOrderNo", groupOrderNo);
		requestParams.put("jsoncallback", "apps123callback");
		requestParams.put("activityId", activityId);
		requestParams.put("productId", productId);
		requestParams.put("appId", AppsProjectInfo.getInstance(activity).appID);
		// A signed-in user sends their branch and member id; otherwise only the WS branch id is
		// sent. The membership check in the reply reads the WS member id instead.
		if (!TextUtils.isEmpty(AppUtils.getMemBerId(activity))) {
			requestParams.put("branchInfoId", AppUtils.getBrandInfoId(activity));
			requestParams.put("memberId", AppUtils.getMemBerId(activity));
		} else {
			requestParams.put("branchInfoId", AppUtils.getWSBrandInfoId(activity));
		}
		StringBuffer buffer = new StringBuffer();
		// The URL is stored before posting so the reply can be recognised in httpRequestDidFinish.
		groupDetailUrl = buffer.append(serverUrl).append("/EPlus/activityOrder_getGroupDetail.action").toString();
		if (loadingDialog != null) {
			loadingDialog.show(ResourceHelper.getString(activity, R.string.load_data));
		}
		httpClient.post(this, groupDetailUrl, requestParams);
	}

	final void updateViews() {
		try {
			// The avatar grid gets as many slots as the larger of the member count and the group
			// size; for example a 5-person group with 3 members shows 5 slots, and with 7 members
			// shows 7.
			if (memberList != null && groupOrder != null && memberList.size()>groupOrder.getOrderCount()) {
				avatarAdapter.setData(avatarUrls, memberList.size());
			}else{
				avatarAdapter.setData(avatarUrls, groupOrder.getOrderCount());
			}
			memberAdapter.setData(memberList);
			pageAdapter.setData(pageList);
			gridLayoutParams = orderRecycler.getLayoutParams();
			memberLayoutParams = memberRecycler.getLayoutParams();
			pageLayoutParams = pageRecycler.getLayoutParams();
			// Grid height is 60dp per row of five, rounded up from the group size; a 7-person
			// group needs 2 rows, so 120dp.
			gridLayoutParams.height = DisplayUtils.dip2px(activity,
					(groupOrder.getOrderCount() / 5 + (groupOrder.getOrderCount() % 5 == 0 ? 0 : 1)) * 60);
			if (memberList != null)
				memberLayoutParams.height = DisplayUtils.dip2px(activity, memberList.size() * 45);
			else
				memberLayoutParams.height = 0;
			// Product grid height is 180dp per row of three; 7 products need 3 rows, so 540dp.
			pageLayoutParams.height = DisplayUtils.dip2px(activity, (pageList.size() / 3 + (pageList.size() % 3 == 0 ? 0 : 1)) * 180);
			orderRecycler.setLayoutParams(gridLayoutParams);
			memberRecycler.setLayoutParams(memberLayoutParams);
			pageRecycler.setLayoutParams(pageLayoutParams);
			// The cover comes from the group's own imageUrl when set, otherwise from the first
			// product image.
			if (groupOrder != null && groupOrder.getProductImageList().size() > 0 && groupOrder.getProductImageList().get(0) != null
					&& !TextUtils.isEmpty(groupOrder.getProductImageList().get(0).getImageUrl())
					|| groupOrder != null && !TextUtils.isEmpty(groupOrder.getImageUrl()))
				if (!TextUtils.isEmpty(groupOrder.getImageUrl()))
					ImageLoader2.imageload(activity, productCover, groupOrder.getImageUrl());
				else
					ImageLoader2.imageload(activity, productCover, groupOrder.getProductImageList().get(0).getImageUrl());
			pricePreviewView.setText(groupOrder.getPrice() + "");
			nameView.setText(groupOrder.getProductName());
			lackCountView.setText(groupOrder.getLackCount());
			activityStatus = groupOrder.getActivityStatus();
			countView.setText(groupOrder.getOrderCount() + "人团：");
			// The timer starts only on the first reply that has time left, because remainTime
			// leaves -1 here.
			if (groupOrder.getRemainTime() > 0 && remainTime == -1) {
				remainTime = groupOrder.getRemainTime();
				countDownTimer.start();
			}
			switch (activityStatus) {
			case 1:
				// In a running group the button row is shown only when the screen was opened from
				// a product detail.
				if (whereFrom!=null&&whereFrom.equals("ProductDetail")) {
					buttonRow.setVisibility(View.VISIBLE);
				}
				statusIcon.setVisibility(View.INVISIBLE);
				actionRow.setVisibility(View.VISIBLE);
				statusRow.setVisibility(View.VISIBLE);
				if (groupOrder.getRemainTime() > 0 && remainTime == -1) {
					remainTime = groupOrder.getRemainTime();
					countDownTimer.start();
				}
				navigationBar.setVisibility(View.VISIBLE);
				break;
			case 2:
				// Message 6 is sent 400 ms after a completed group is shown.
				handler.sendEmptyMessageDelayed(6, 400);
				statusIcon.setVisibility(View.VISIBLE);
				statusIcon.setImageResource(R.drawable.drawable_groupdetail_succeed);
				buttonRow.setVisibility(View.VISIBLE);
				joinButtonView.setVisibility(View.VISIBLE);
				actionRow.setVisibility(View.GONE);
				// The status row's contents are replaced by a single message that the group
				// succeeded.
				statusRow.removeAllViews();
				TextView textView = new TextView(activity);
				textView.setText("恭喜您,组团成功!");
				textView.setPadding(0, 65, 0, 0);
				textView.setTextSize(13);
				textView.setGravity(Gravity.CENTER_VERTICAL);
				statusRow.addView(textView);
				break;
			case 3:
				statusIcon.setVisibility(View.VISIBLE);
				statusIcon.setImageResource(R.drawable.drawable_groupdetail_failure);
				buttonRow.setVisibility(View.VISIBLE);
				actionRow.setVisibility(View.GONE);
				statusRow.setVisibility(View.GONE);
				break;
			}
			// A finished or failed group offers to open a new one, and actionStatus 3 sends the
			// next join tap to the activity check.
			if(activityStatus==3||activityStatus==2){
				joinButtonView.setText("我也开个团");
				actionStatus=3;
			}
			// The root view is made visible only after all fields have been filled.
			if (getView() != null) {
				getView().setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			AppUtils.showDialog(activity, "该产品活动时间已结束！", this, false);
			e.printStackTrace();
		}
	}

	void loadGroupProducts(int page) {
		if (httpClient == null) {
			httpClient = new HttpRequest(activity);
		}
		HashMap<String, String> requestParams = new HashMap<String, String>();
		// The activity id is sent as groupsId, and current carries the page number as a string.
		requestParams.put("groupsId", activityId);
		requestParams.put("productId", groupOrder.getProductId());
		requestParams.put("jsoncallback", "apps123callback");
		requestParams.put("appId", AppsProjectInfo.getInstance(activity).appID);
		requestParams.put("branchInfoId", AppUtils.getWSBrandInfoId(activity));
		requestParams.put("current", page + "");
		productListUrl = new StringBuffer().append(serverUrl).append("/EPlus/activityProduct_findGroupsProduceList.action").toString();
		if (loadingDialog != null) {
			loadingDialog.show(ResourceHelper.getString(activity, R.string.load_data));
		}
		httpClient.post(this, productListUrl, requestParams);
	}

	private void addAttributeViews(LinearLayout container) {
		pendingRefresh=false;
		// Only attributes with at least one value get a row, and each row adds one "" entry to
		// selectedAttrIndexes for its pending choice.
		for (int i = 0; i < productDetail.getAttributeKeyList().size(); i++) {
			if (productDetail.getAttributeKeyList().get(i) != null && productDetail.getAttributeKeyList().get(i).getValueList() != null
					&& productDetail.getAttributeKeyList().get(i).getValueList().size() > 0) {
				selectedAttrIndexes.add("");
				GroupShopProductListFlowLayout attrView = new GroupShopProductListFlowLayout(activity);
				attrView.setBackgroundColor(Color.WHITE);
				attrView.getFlowLayout().setBackgroundColor(Color.WHITE);
				// The tag holds the attribute's index in the key list, so the select listener can
				// tell which row was tapped.
				attrView.setTag(i);
				attrView.setOnButtonItemOnClickListener(new AttributeSelectListener(this,attrView));
				attrView.setDatas(productDetail.getAttributeKeyList().get(i).getValueList());
				TextView textView = new TextView(activity);
				textView.setText(productDetail.getAttributeKeyList().get(i).getKeyName());
				textView.setTextColor(activity.getResources().getColor(R.color.lightblack));
				textView.setPadding(0, 0, 0, DisplayUtils.dip2px(activity, 8));
				attrView.setPadding(0, 0, 0, DisplayUtils.dip2px(activity, 8));
				View view = new View(activity);
				LinearLayout.LayoutParams vParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
				view.setBackgroundColor(activity.getResources().getColor(R.color.divide_line_color));
				container.addView(textView);
				container.addView(attrView);
				// A 1-pixel divider follows each row.
				container.addView(view, vParams);
				attrLayouts.add(attrView);
			}
		}
	}
	private void checkActivityStatus(String productId) {
		if (httpClient == null) {
			httpClient = new HttpRequest(activity);
		}
		Map<String, String> requestParams = new HashMap<String, String>();
		requestParams.put("jsoncallback", "apps123callback");
		// Only the quantity label tap leaves productId out; every other path sends the id passed
		// in.
		if(clickAction!=R.id.textView3){
			requestParams.put("productId", productId);
		}
		requestParams.put("activityId", activityId);
		StringBuffer buffer = new StringBuffer();
		// The server root is read again here rather than taken from serverUrl.
		serverRoot = AppsDataInfo.getInstance(activity).getServer();
		checkActivityUrl = buffer.append(serverRoot).append("/EPlus/activityProduct_checkActivityStatus.action").toString();
		httpClient.post(this, checkActivityUrl, requestParams);
	}

	private void loadProductDetail() {
		if (httpClient == null) {
			httpClient = new HttpRequest(activity);
		}
		Map<String, String> requestParams = new HashMap<String, String>();
		requestParams.put("jsoncallback", "apps123callback");
		requestParams.put("branchInfoId", AppUtils.getWSBrandInfoId(activity));
		requestParams.put("yunxiaobao", "true");
		// The group order's id is sent as the product id, the same id the purchase check and the
		// model lookup use.
		requestParams.put("id", groupOrder.getId());
		requestParams.put("needProductUrl", "1");
		StringBuffer buffer = new StringBuffer();
		productDetailUrl = buffer.append(serverUrl).append("/EPlus/product_getProductDetail.action").toString();
		if (loadingDialog != null) {
			loadingDialog.show(ResourceHelper.getString(activity, R.string.load_data));
		}
		httpClient.post(this, productDetailUrl, requestParams);
	}

	final void checkProduct() {
		if (httpClient == null) {
			httpClient = new HttpRequest(activity);
		}
		Map<String, String> requestParams = new HashMap<String, String>();
		requestParams.put("jsoncallback", "apps123callback");
		requestParams.put("branchInfoId", AppUtils.getWSBrandInfoId(activity));
		// Checks one product with one model and amount; modelIds may be "" when no priced model
		// was found.
		requestParams.put("productIds", groupOrder.getId());
		requestParams.put("modelIds", selectedModelId);
		requestParams.put("amounts", String.valueOf(quantity));
		StringBuffer buffer = new StringBuffer();
		checkProductUrl = buffer.append(serverUrl).append("/EPlus/appOrder_checkAppProduct.action").toString();
		if (loadingDialog != null) {
			loadingDialog.show(ResourceHelper.getString(activity, R.string.load_data));
		}
		httpClient.post(this, checkProductUrl, requestParams);
	}

	void shareGroup() {
		// The share text includes the group price and product name; the image is the first product
		// image, or "" when there is none.
		activity.showShareDialog("", groupOrder.getProductName(), "我参加了 “ " + groupOrder.getPrice() + "元  " + groupOrder.getProductName()
				+ "” 拼单,快来参加吧!", groupOrder.getGroupProductUrl(),
				groupOrder.getProductImageList().isEmpty() ? "" : groupOrder.getProductImageList().get(0).getImageUrl(), false);
	}

	private WProuctDetailBean buildCartProduct() {
		WProuctDetailBean bean = new WProuctDetailBean();
		// The price is the lowest model price or the selected model's price, depending on which
		// path set it last.
		bean.setPrice(price + "");
		bean.setProductname(productDetail == null ? "" : productDetail.getProductname());
		bean.setProductCode(productDetail == null ? "" : productDetail.getProductCode());
		bean.setFactoryName(productDetail == null ? "" : productDetail.getFactoryName());
		bean.setTransportCost(productDetail == null ? "" : productDetail.getTransportCost());
		bean.setIsTransportPay(productDetail == null ? "" : productDetail.getIsTransportPay());
		bean.setUserId(productDetail == null ? "" : productDetail.getUserId());
		bean.setProductId(productDetail == null ? "" : productDetail.getId());
		bean.setAmount(quantity + "");
		// With attribute rows present the chosen model supplies the image, id and name, and the
		// image falls back to the first product image; without rows the first model and the first
		// product image are used.
		if (selectedAttrIndexes.size() > 0) {
			String imgUrl = "";
			if (productDetail != null && productDetail.getProductImageList() != null && 
					productDetail.getProductImageList()
					 .size() > 0 && productDetail.getProductImageList()
																	 .get(0) != null) {
				imgUrl = productDetail.getProductImageList()
									  .get(0)
									  .getImageUrl();
			}
			bean.setImageUrl(selectedModel != null && !TextUtils.isEmpty(selectedModel.getImageUrl()) ? selectedModel.getImageUrl() : imgUrl);
			bean.setModelId(selectedModel == null ? "" : selectedModel.getId());
			bean.setModelName(selectedModel == null ? "" : buildModelName());
		} else {
			bean.setImageUrl(productDetail != null && productDetail.getProductImageList() != null && productDetail.getProductImageList()
					.size() > 0 && productDetail.getProductImageList()
					.get(0) != null ? productDetail.getProductImageList()
					.get(0)
					.getImageUrl() : "");
			bean.setModelId(
					productDetail != null && productDetail.getProductModelList() != null && productDetail.getProductModelList()
							.size() > 0 && productDetail.getProductModelList()
							.get(0) != null ? productDetail.getProductModelList()
							.get(0)
							.getId() : "");
			bean.setModelName(
					productDetail != null && productDetail.getProductModelList() != null && productDetail.getProductModelList()
							.size() > 0 && productDetail.getProductModelList()
							.get(0) != null ? buildModelName() : "");
		}
		return bean;
	}

	/**
	 * Builds "key:value" pairs in attribute order joined by single spaces, with no trailing space;
	 * for example keys Color and Size with values Red and L give "Color:Red Size:L".
	 */
	private String buildModelName() {
		StringBuffer sb = new StringBuffer();
		try {
			for (int i = 0; i < selectedAttrIndexes.size(); i++) {
				if (i == selectedAttrIndexes.size() - 1) {
					sb.append(productDetail.getAttributeKeyList().get(i).getKeyName()).append(":");
					sb.append(productDetail.getAttributeKeyList().get(i).getValueList()
							.get(Integer.parseInt(selectedAttrIndexes.get(i)))
							.getValueName());
				} else {
					sb.append(productDetail.getAttributeKeyList().get(i).getKeyName()).append(":");
					sb.append(productDetail.getAttributeKeyList().get(i).getValueList()
							.get(Integer.parseInt(selectedAttrIndexes.get(i)))
							.getValueName()).append(" ");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

	private void refreshPriceAndImage() {
		productNameView.setText(productDetail.getProductname());
		// With no model chosen, the lowest priced model is picked in the same way as for a product
		// without attributes.
		if (selectedModel == null) {
			if (productDetail.getProductModelList() != null&& productDetail.getProductModelList().size()>0) {
				price = 0;
				selectedModelId = "";
				if (productDetail.getProductModelList().get(0)!=null && !TextUtils.isEmpty(
						productDetail.getProductModelList().get(0).getActivityPrice())) {
					price = Double.parseDouble(productDetail.getProductModelList()
							.get(0)
							.getActivityPrice());
					selectedModelId = productDetail.getProductModelList().get(0).getId();
				}
				for (int i = 0; i < productDetail.getProductModelList().size(); i++) {
					if (productDetail.getProductModelList().get(i)!=null && !TextUtils.isEmpty(
							productDetail.getProductModelList().get(i).getActivityPrice())) {
						double modelPrice = 0;
						try {
							modelPrice = Double.parseDouble(productDetail.getProductModelList()
									.get(i)
									.getActivityPrice());
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
						if (modelPrice < price || TextUtils.isEmpty(selectedModelId)) {
							price = modelPrice;
							selectedModelId = productDetail.getProductModelList().get(i).getId();
						}
					}
				}
				// The price is shown only when the product has models; the image is loaded in
				// either case.
				priceView.setText(AppUtils.getDoubleDigit(price + ""));
			}
			// The group order's first product image is used, so it must have at least one.
			ImageLoader2.imageload(activity, productImage, groupOrder.getProductImageList()
																									.get(0)
																									.getImageUrl());
		} else {
			try {
				if (selectedModel.getActivityPrice() !=null) {
					// A null price leaves the previous price unchanged, while a non-numeric price
					// resets it to 0.
					price = Double.parseDouble(selectedModel.getActivityPrice());
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
				price = 0;
			}
			selectedModelId = selectedModel.getId();
			if (!TextUtils.isEmpty(selectedModel.getActivityPrice())) {
				priceView.setText(AppUtils.getDoubleDigit(selectedModel.getActivityPrice()));
			}
			int stock = 0;
			try {
				stock = selectedModel != null && !TextUtils.isEmpty(selectedModel.getStock()) ? Integer.parseInt(selectedModel.getStock())
						: 0;
				// The quantity is read back from the dialog's quantity view, since the plus and
				// minus listeners may have changed it.
				quantity = Integer.parseInt(quantityView.getText().toString().trim());
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			// The quantity is capped at the stock only when the model states a stock; for example
			// 5 with a stock of "3" becomes 3 in both the field and the view.
			if (!TextUtils.isEmpty(selectedModel.getStock()) && quantity > stock) {
				quantityView.setText(selectedModel.getStock());
				quantity = stock;
			}
			if (!TextUtils.isEmpty(selectedModel.getImageUrl()))
				ImageLoader2.imageload(activity, productImage, selectedModel.getImageUrl());
			else
				ImageLoader2.imageload(activity, productImage, groupOrder.getProductImageList()
																										.get(0)
																										.getImageUrl());
		}
		// Attribute rows are built once per load; callers clear attrsLoaded and the selection
		// before reloading so rows are not added twice.
		if (productDetail.getAttributeKeyList() != null&& productDetail.getAttributeKeyList().size()>0 && !attrsLoaded) {
			selectedAttrIndexes.clear();
			addAttributeViews(attributeContainer);
			attrsLoaded=true;
		}
	}

	// 已选中规格时校验产品，否则提示先选择属性
	void confirmSelectedModel() {
		// With a model chosen the check is sent; with no model the user is asked to pick
		// attributes; with a model but no attribute rows nothing happens.
		if (selectedAttrIndexes.size() > 0 && selectedModel != null) {
			checkProduct();
		} else if (selectedModel == null) {
			Toast.makeText(activity, "请先选择产品属性", Toast.LENGTH_SHORT).show();
		}
	}

	// 按已选属性请求对应的产品规格
	void loadModelByAttribute() {
		if (httpClient == null) {
			httpClient = new HttpRequest(activity);
		}
		Map<String, String> requestParams = new HashMap<String, String>();
		requestParams.put("jsoncallback", "apps123callback");
		requestParams.put("branchInfoId", AppUtils.getWSBrandInfoId(activity));
		requestParams.put("productId", groupOrder.getId());
		StringBuffer keyIds = new StringBuffer();
		StringBuffer valueIds = new StringBuffer();
		// Key ids and value ids are joined with commas in attribute order; every entry must
		// already be an index, because an unselected "" makes Integer.parseInt throw.
		for (int i = 0; i < selectedAttrIndexes.size(); i++) {
			if (i == selectedAttrIndexes.size() - 1) {
				keyIds.append(productDetail.getAttributeKeyList().get(i).getValueList()
						.get(Integer.parseInt(selectedAttrIndexes.get(i)))
						.getKeyId());
				valueIds.append(productDetail.getAttributeKeyList().get(i).getValueList()
						.get(Integer.parseInt(selectedAttrIndexes.get(i)))
						.getId());
			} else {
				keyIds.append(productDetail.getAttributeKeyList().get(i).getValueList()
						.get(Integer.parseInt(selectedAttrIndexes.get(i)))
						.getKeyId()).append(",");
				valueIds.append(productDetail.getAttributeKeyList().get(i).getValueList()
						.get(Integer.parseInt(selectedAttrIndexes.get(i)))
						.getId()).append(",");
			}
		}
		requestParams.put("keyIds", keyIds.toString());
		requestParams.put("valueIds", valueIds.toString());
		// The URL is stored before posting, and the reply is routed by comparing the reply URL
		// against this field.
		modelUrl = new StringBuffer().append(serverUrl).append("/EPlus/product_getProductModelByAttribute.action").toString();
		if (loadingDialog != null) {
			loadingDialog.show(ResourceHelper.getString(activity, R.string.load_data));
		}
		httpClient.post(this, modelUrl, requestParams);
	}
}
