/*
 * Shows product categories as expandable groups whose child rows each hold two products side by
 * side, and drives the add-to-cart and buy-now flow for one chosen product. The chosen product is
 * addressed by the groupPosition and childPosition fields. getProductDetail loads its detail:
 * products with attribute values get a selection dialog, and the others get their lowest model
 * price picked before checkOrder runs. All requests share one HttpRequest and report back to
 * httpRequestDidFinish, which tells the responses apart by the URL each request stored in a field.
 * The shared fields item, selectedModel, price, modelId, amount and pendingAction carry state from
 * one response to the next. A successful order check either opens the hand-order fragment or adds
 * the product to the cart, on the server when logged in and otherwise in the local ORMLite tables.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.tormerio.base.database.DatabaseHelper;
import cn.tormerio.base.utilities.AppUtils;
import cn.tormerio.base.utilities.DisplayUtils;
import cn.tormerio.base.utilities.HttpCallback;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.ImageLoader2;
import cn.tormerio.base.utilities.ResourceHelper;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.OnCancelInterface;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.ws.WAppProductCategoryListBean2;
import cn.tormerio.base.vo.ws.WAppproductListBean;
import cn.tormerio.base.vo.ws.WProductModeListBean;
import cn.tormerio.base.vo.ws.WProuctDetailBean;
import cn.tormerio.base.vo.ws.WShopCarBean;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;
import cn.tormerio.weishang.weidian.groupshop.GroupShopProductListFlowLayout;
import cn.tormerio.weishang.weidian.shopcar.ShopCar_HandOrderFragment;

import com.alibaba.fastjson.JSON;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The adapter is also the callback for every request it posts, and it uses onCancelLoadingDialog
 * to dismiss the shared loading dialog.
 */
public class LynxHome_PageLayoutBaseAdpter_2 extends BaseExpandableListAdapter implements  HttpCallback, OnCancelInterface {
	
	/**
	 * Set by casting the constructor's context, so the adapter can only be built with a
	 * Home_PageFragmentActivity.
	 */
	Home_PageFragmentActivity activity;
	/**
	 * May be null only as far as getGroupCount goes; every other lookup indexes it directly.
	 */
	List<WAppProductCategoryListBean2> categories;
	
	/**
	 * Re-read from AppsDataInfo on every checkProductActivity call, while baseUrl is read only
	 * once in the constructor.
	 */
	String serverUrl;
	
	/**
	 * 父条目点击下标
	 */
	int groupPosition = -1;
	
	/**
	 * 子条目点击下标
	 */
	int childPosition = -1;
	
	
	/**数量*/
	int amount = 1;
	
	
	/** 全局运行对象，用于弹出进度条 */
	LoadingDialog dialog;
	
	Handler handler = new AdapterHandler(this);
	
	
	
	/**
	 * Sent back in the message bundle under "Id" when the activity-status response arrives;
	 * checkProductActivity takes its id as an argument and does not set this field.
	 */
	protected String productId;
	/**
	 * Set back to true once an activity-status response has been handed to uiHandler.
	 */
	protected boolean activityReady = true;
	
	/**
	 * detailUrl, modelUrl, checkOrderUrl, addCartUrl and activityUrl each keep the URL of the
	 * latest request of their kind, so the finished callback can tell which request a response
	 * belongs to.
	 */
	String detailUrl;

	/** 产品详情 */
	WProuctDetailBean item;
	
	String modelUrl;
	
	/**属性 */
	ArrayList<String> selectedIndices;
	/**
	 * Created lazily by whichever request method runs first, then reused for every later post.
	 */
	HttpRequest request;
	/**
	 * Collects every attribute selector built by addAttributeViews, in the order they were added
	 * to the dialog.
	 */
	private ArrayList<GroupShopProductListFlowLayout> flowLayouts;
	/**
	 * Stays null until a model-by-attribute response is parsed; refresh takes its model branch
	 * only when this is set.
	 */
	WProductModeListBean selectedModel;
	
	/** 是否已加载过属性布局 */
	boolean attributesLoaded = false;
	
	/** 产品加入到的方式 */
	int pendingAction = 0;
	
	/** 立刻购买 */
	private static final int ADD_NOW_FOR_MOBILE_APPS123 = R.id.buyNow;
	/** 加入购物车 */
	private static final int ADD_CART_FOR_MOBILE_APPS123 = R.id.addCart;
	
	
	/** 跟Url */
	String baseUrl;
	
	/** 检测Acturl 链接 */
	String activityUrl;
	
	Handler checkHandler = new AdapterHandler(this);

	/**
	 * Either the lowest parsable model price (no model chosen) or the chosen model's price;
	 * createCartBean copies it into the cart entry.
	 */
	private double price;
	private TextView priceView;
	private Dialog detailDialog;
	/**
	 * Its text is parsed back into amount by refresh, so the quantity shown is the quantity used.
	 */
	TextView amountView;
	private LinearLayout attributeLayout;
	private ImageView imageView_goods1;
	private TextView name_tv;
	/**
	 * If getting a DAO throws SQLException, the DAO fields stay null and only the stack trace is
	 * printed.
	 */
	private DatabaseHelper helper;
	private Dao<WShopCarBean, Integer> shopCarDao;
	private Dao<WProuctDetailBean, Integer> productDao;
	private String checkOrderUrl;
	private String addCartUrl;
	/**
	 * 模板Id
	 */
	private String modelId = "";
	/**
	 * Receives one message per activity-status response, with the parsed actType as its what code.
	 */
	private ProductDetailHandler uiHandler = new ProductDetailHandler(this);
	
	/**
	 * 刷新SKU
	 */
	private void refresh(){
		name_tv.setText(item.getProductname());
		// No model chosen yet: the price shown is the lowest among all models with a parsable
		// price, starting from the first model.
		if (selectedModel == null) {
			
				if(item.getProductModelList() != null && item.getProductModelList().size() > 0){
					price = 0;
					modelId = "";
					// modelId is taken from the first model only, even when a cheaper model sets
					// the price. If the first price is empty or unparsable, price stays 0 and the
					// loop, which only lowers it, leaves it at 0. Example: prices "12.5", "abc",
					// "9" give 12.5, then "abc" is skipped, then 9 becomes the price.
					if(item.getProductModelList().get(0) != null && !TextUtils.isEmpty(item.getProductModelList().get(0).getPrice())){
						try {
							price = Double.parseDouble(item.getProductModelList().get(0).getPrice());
							modelId = item.getProductModelList().get(0).getId();
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					}
					for (int i = 0; i < item.getProductModelList().size(); i++) {
							double dPrice = 0;
							if(item.getProductModelList().get(i) != null && !TextUtils.isEmpty(item.getProductModelList().get(i).getPrice())){
								try {
									dPrice = Double.parseDouble(item.getProductModelList().get(i).getPrice());
								} catch (NumberFormatException e) {
									e.printStackTrace();
									continue;
								}
								if(dPrice < price){
									price = dPrice;
								}
							}
					}
					priceView.setText(AppUtils.getDoubleDigit(price + ""));
				}
			
			// In this branch the image comes from the list entry at the clicked positions, not
			// from the detail response.
			ImageLoader2.imageload(activity, imageView_goods1,
					categories.get(groupPosition).getAppproduct().get(childPosition).getImageUrl());

		} else {
			// Model chosen: an unparsable model price turns into 0 for the cart, but the raw price
			// string is still what gets displayed.
			try {
				price = Double.parseDouble(selectedModel.getPrice());
			} catch (NumberFormatException e) {
				e.printStackTrace();
				price = 0;
			}
			modelId = selectedModel.getId();
			priceView.setText(AppUtils.getDoubleDigit(selectedModel.getPrice()));
			int stock = 0;
			try {
				// Both parses share one try block, so if the stock string is not an integer the
				// quantity is not re-read and amount keeps its previous value. An empty stock
				// string counts as 0.
				stock = (selectedModel == null || TextUtils.isEmpty(selectedModel.getStock()))? 0: Integer.parseInt(selectedModel.getStock());
				amount = Integer.parseInt(amountView.getText().toString().trim());
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			
		
			// 库存不足时数量改为库存数量
			if(!TextUtils.isEmpty(selectedModel.getStock()) && amount > stock){
				// Example: stock "3" while the text shows 5, so the text becomes "3". The check is
				// skipped when the model gives no stock at all.
				amountView.setText(selectedModel.getStock());
			}
			ImageLoader2.imageload(activity, imageView_goods1, selectedModel.getImageUrl());
		}
		
		// Attribute views are built at most once while attributesLoaded stays true.
		// selectedIndices is cleared first so it holds exactly one placeholder per selector.
		if(!(item.getAttributeKeyList() == null || item.getAttributeKeyList().size() == 0) && !attributesLoaded){
			selectedIndices.clear();
			addAttributeViews(attributeLayout);
			attributesLoaded = true;
		}

	}
	
	
	/**
	 * For each attribute key that has values, adds a caption, a flow-layout selector tagged with
	 * the key's index, and a divider. It also appends an empty-string placeholder to
	 * selectedIndices that the selection listener fills with a value index.
	 */
	private void addAttributeViews(LinearLayout layout){
		for (int i = 0; i < item.getAttributeKeyList().size(); i++) {
			if(item.getAttributeKeyList().get(i) != null && item.getAttributeKeyList().get(i).getValueList() != null && item.getAttributeKeyList().get(i).getValueList().size() > 0){
				selectedIndices.add("");
				GroupShopProductListFlowLayout view = new GroupShopProductListFlowLayout(activity);// FlowLayoutView
				view.setBackgroundColor(Color.WHITE);
				view.getFlowLayout().setBackgroundColor(Color.WHITE);
				// The tag is the index into getAttributeKeyList(), which is how a selection is
				// tied to its key.
				view.setTag(i);
				view.setOnButtonItemOnClickListener(new AttributeSelectedListener(this, view));
				
				view.setDatas(item.getAttributeKeyList().get(i).getValueList());
				
				TextView attributeTextView = new TextView(activity);
				attributeTextView.setText(item.getAttributeKeyList().get(i).getKeyName());
				attributeTextView.setTextColor(activity.getResources().getColor(
						R.color.color_675f57));
				attributeTextView.setPadding(0, 0, 0, DisplayUtils.dip2px(activity, 8));
				
				view.setPadding(0, 0, 0, DisplayUtils.dip2px(activity, 8));
				
				View divider = new View(activity);
				// The divider is one pixel high and spans the full width of the layout.
				android.widget.LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
				divider.setBackgroundColor(activity.getResources().getColor(
						R.color.color_959595));
				
				layout.addView(attributeTextView);
				layout.addView(view);
				layout.addView(divider,layoutParams);
				
				flowLayouts.add(view);
			}
		}
	}
	
	
	/** 检查产品 */
	final void checkOrder(){
		// The order check always sends a quantity of "1" and the modelId left by refresh or by the
		// attribute-less path of the detail response, for the product at the clicked positions.
		if (request == null) {
			request = new HttpRequest(activity);
		}
		Map<String, String> params3 = new HashMap<String, String>();
		
		params3.put("jsoncallback", "apps123callback");
		params3.put("branchInfoId", AppUtils.getWSBrandInfoId(activity));
		params3.put("productIds", categories.get(groupPosition).getAppproduct().get(childPosition).getId());
		params3.put("modelIds",modelId);
		params3.put("amounts", "1");
		
		checkOrderUrl = new StringBuffer().append(baseUrl)
				.append("/EPlus/appOrder_checkAppProduct.action").toString();
		// The dialog shown here is dismissed at the start of whichever finished or failed callback
		// comes back.
		if (dialog != null)
			dialog.show(ResourceHelper.getString(activity,
					R.string.wait_load));
		// The response is handled by the checkOrderUrl branch, which then acts on pendingAction.
		request.post(this, checkOrderUrl, params3);
	}
	
	/** 检测产品的活动状态 */
	void checkProductActivity(String id){
		if (request == null) {
			request = new HttpRequest(activity);
		}
		Map<String, String> params = new HashMap<String, String>();
		
		params.put("jsoncallback", "apps123callback");
		params.put("productId", id);
		
		StringBuffer buffer = new StringBuffer();
		// No loading dialog is shown for this request; its response goes to the activity-status
		// branch, which forwards it to uiHandler.
		serverUrl = AppsDataInfo.getInstance(activity).getServer();
		activityUrl = buffer.append(serverUrl)
				.append("/EPlus/activityProduct_checkProductActivity.action").toString();
		request.post(this, activityUrl, params);
	}
	
	/** 获取产品详情 */
	void getProductDetail(){
		// groupPosition and childPosition must already point at a valid category and at an index
		// into its product list. Their -1 defaults would make the lookups throw.
		if (request == null) {
			request = new HttpRequest(activity);
		}
		Map<String, String> params = new HashMap<String, String>();
		
		params.put("jsoncallback", "apps123callback");
		params.put("branchInfoId", AppUtils.getWSBrandInfoId(activity));
		params.put("yunxiaobao", "true");
		params.put("id", categories.get(groupPosition).getAppproduct().get(childPosition).getId());
		params.put("needProductUrl", "1");
		
		detailUrl = new StringBuffer().append(baseUrl)
				.append("/EPlus/product_getProductDetail.action").toString();
		if (dialog != null)
			dialog.show(ResourceHelper.getString(activity,
					R.string.wait_load));
		// A detail response either opens the attribute dialog or goes straight on to checkOrder.
		request.post(this, detailUrl, params);
	}
	
	/** 按所选属性获取产品型号 */
	void getProductModelByAttribute(){
		if (request == null) {
			request = new HttpRequest(activity);
		}
		Map<String, String> params = new HashMap<String, String>();
		
		params.put("jsoncallback", "apps123callback");
		params.put("branchInfoId", AppUtils.getWSBrandInfoId(activity));
		params.put("productId", categories.get(groupPosition).getAppproduct().get(childPosition).getId());
		
		// Builds two comma-joined lists with one entry per attribute. Each entry of
		// selectedIndices is parsed as an index into that key's value list. Example: values [red,
		// blue] and [S, M] with indices ["1","0"] give valueIds "blueId,SId", and keyIds joined
		// the same way. An entry still holding the "" placeholder makes Integer.parseInt throw, so
		// every attribute must be chosen before this is called.
		StringBuffer keyIds = new StringBuffer();
		StringBuffer valueIds = new StringBuffer();
		for (int i = 0; i < selectedIndices.size(); i++) {
			if (i == selectedIndices.size() - 1) {
				keyIds.append(item.getAttributeKeyList().get(i).getValueList()
						.get(Integer.parseInt(selectedIndices.get(i))).getKeyId());
				valueIds.append(item.getAttributeKeyList().get(i).getValueList()
						.get(Integer.parseInt(selectedIndices.get(i))).getId());
			} else {
				keyIds.append(item.getAttributeKeyList().get(i).getValueList()
						.get(Integer.parseInt(selectedIndices.get(i))).getKeyId()).append(",");
				valueIds.append(item.getAttributeKeyList().get(i).getValueList()
						.get(Integer.parseInt(selectedIndices.get(i))).getId()).append(",");
			}
		}
		params.put("keyIds", keyIds.toString());
		params.put("valueIds", valueIds.toString());
		
		modelUrl = new StringBuffer().append(baseUrl)
				.append("/EPlus/product_getProductModelByAttribute.action").toString();
		if (dialog != null)
			dialog.show(ResourceHelper.getString(activity,
					R.string.wait_load));
		request.post(this, modelUrl, params);
	}
	
	/**
	 * The context must be the hosting Home_PageFragmentActivity; the same context also feeds the
	 * loading dialog, the server URL and the database helper.
	 */
	@SuppressWarnings("deprecation")
	public LynxHome_PageLayoutBaseAdpter_2(List<WAppProductCategoryListBean2> categories,
			Context context) {
		activity = (Home_PageFragmentActivity) context;
		this.categories = categories;
		this.baseUrl = AppsDataInfo.getInstance(context).getServer();
		this.dialog = new LoadingDialog(context, R.style.loadingdialog,
				activity);
		this.selectedIndices = new ArrayList<String>();
		flowLayouts = new ArrayList<GroupShopProductListFlowLayout>();
		helper = new DatabaseHelper(context);
		try {
			shopCarDao = helper.getWShopCarBeanDao();
			productDao = helper.getWProuctDetailBeanDao();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
	}

	public void setData(List<WAppProductCategoryListBean2> data) {
		this.categories = data;
		// Swapping the list and notifying redraws all groups. The click positions held in the
		// fields are not reset here.
		notifyDataSetChanged();
	}

	@Override
	public int getGroupCount() {
		// This is the only place that tolerates a null category list.
		return categories == null ? 0 : categories.size();
	}

	/**
	 * 组内元素个数
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		// Two products share each child row, so the count rounds up: 4 products give 2 rows, and 5
		// products give 5/2+1 = 3 rows, with the last row showing only a left cell.
		if (categories.get(groupPosition) == null || categories.get(groupPosition).getAppproduct() == null) {
			return 0;
		}
		if (categories.get(groupPosition).getAppproduct().size() % 2 == 0) {
			
			return categories.get(groupPosition).getAppproduct().size() / 2;
		}
		else {
			return categories.get(groupPosition).getAppproduct().size() / 2 + 1;
		}
	}

	@Override
	public Object getGroup(int groupPosition) {
		return categories.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return categories.get(groupPosition).getAppproduct().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	// 调用 notifyDataSetChanged(); 此方法更新ui

	/**
	 * 功能：为选项父栏设置布局
	 */

	@SuppressLint("InflateParams")
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// Recycled group views reuse the holder stored in their tag, so the view lookups run only
		// once per inflated view.
		ItemHolder holder = null;
		if (convertView == null) {
			holder = new ItemHolder(this);
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.category_pull_refresh_layout_item, null);
			holder.textView = (TextView) convertView
					.findViewById(R.id.pull_to_refresh_text);
			holder.container = (LinearLayout) convertView
					.findViewById(R.id.category_pull_refresh_layout_id);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}
		holder.textView.setText(categories.get(groupPosition).getItemName());
		
		// Listeners are created again on every bind, so a recycled view always carries the group
		// position it currently shows.
		convertView.setOnClickListener(new EmptyClickListener(this));
		
		
		holder.container.setOnClickListener(new CategoryClickListener(this, groupPosition));
		return convertView;

	}

	@SuppressLint("InflateParams") 
	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// Same holder reuse as the group view; every field is reassigned below because a recycled
		// row may still show another product.
		HomeGridViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.my_product_select_grid_lay, null);
			holder = new HomeGridViewHolder(this);
			holder.leftImage = (ImageView) convertView.findViewById(R.id.left_image); // 左边图片
			holder.leftName = (TextView) convertView.findViewById(R.id.left_name); // 左边图片标题
			holder.leftSales = (TextView) convertView.findViewById(R.id.left_sales); // 左边活动标签
			holder.rightSales = (TextView) convertView.findViewById(R.id.right_sales); // 右边活动标签
			holder.leftPrice = (TextView) convertView.findViewById(R.id.left_price); // 左边图片价格
			holder.leftOriginalPrice = (TextView) convertView.findViewById(R.id.left_original_price); // 左边原价
			holder.rightImage = (ImageView) convertView.findViewById(R.id.right_image); // 右边图片
			holder.rightName = (TextView) convertView.findViewById(R.id.right_name); // 右边图片标题
			holder.rightPrice = (TextView) convertView.findViewById(R.id.right_price); // 右边图片价格
			holder.rightOriginalPrice = (TextView) convertView.findViewById(R.id.right_original_price); // 右边原价
			holder.leftCart = (ImageView) convertView.findViewById(R.id.left_cart); // 左边加入购物车的按钮
			holder.rightCart = (ImageView) convertView.findViewById(R.id.right_cart); // 右边加入购物车的按钮
			holder.rightItem = (RelativeLayout) convertView.findViewById(R.id.right_item);
			holder.leftItem = (RelativeLayout) convertView.findViewById(R.id.left_item);
			holder.rightCover = convertView.findViewById(R.id.right_cover);
			holder.leftCover = convertView.findViewById(R.id.left_cover);
			convertView.setTag(holder);
		} else {
			holder = (HomeGridViewHolder) convertView.getTag();
		}
		// 动态设置图片的高宽分别二分之屏幕宽
		int width = (activity.getResources().getDisplayMetrics().widthPixels - DisplayUtils.dip2px(activity, 46)) / 2;
		// Each image is a square with side (screen width - 46dp) / 2. Example: a 1080px screen,
		// with 46dp at 138px, gives 471px squares.
		RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) holder.leftImage.getLayoutParams();
		RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) holder.rightImage.getLayoutParams();
		params1.width = width;
		params1.height = width;

		params2.width = width;
		params2.height = width;
		// The layout params were changed in place, so a new layout pass is requested for them to
		// take effect.
		convertView.requestLayout();
		WAppproductListBean item = null;
		WAppproductListBean item1 = null;
		// Row r shows products 2r and 2r+1. Example: with 5 products, row 2 gets product 4 on the
		// left and no right product.
		if (categories.get(groupPosition).getAppproduct().size() > childPosition * 2) {
			item = categories
					.get(groupPosition).getAppproduct().get(childPosition * 2);
		}
		if (categories.get(groupPosition).getAppproduct().size() > childPosition * 2 + 1) {
			item1 = categories
					.get(groupPosition).getAppproduct().get(childPosition * 2 + 1);
		}
		if (item != null) {
			if (!TextUtils.isEmpty(item.getImageUrl())) {
				String imgUrl = AppUtils.dealImageURL(item.getImageUrl(), DisplayUtils.dip2px(
						activity, 130), DisplayUtils.dip2px(activity, 130));
				ImageLoader2.imageloadDefultImg(activity, holder.leftImage, imgUrl,
						R.drawable.b5_goods_defult_img);
			} else {
				holder.leftImage.setImageResource(R.drawable.b5_goods_defult_img);
			}
			
			holder.leftOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 左边的图片原价
			holder.leftName.setText(item.getProductName()); // 左边的图片名字
			holder.leftPrice.setText("￥" + AppUtils.getDoubleDigit(item.getPrice())); // 左边的图片销售价格
			holder.leftOriginalPrice.setText("￥" + AppUtils.getDoubleDigit(item.getOriginalprice())); // 左边的原价
			holder.leftItem.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the empty cell's space, so a lone left product
			// keeps its half-width.
			holder.leftItem.setVisibility(View.INVISIBLE);
		}
		// A missing product gets an empty id, and its click listener is still attached below.
		String topId = (item == null ? "" : item.getId());
		// 动态修改界面状态
		int actType1 = item == null ? 0 : item.getActType();
		// For act type 5 the activity price replaces the sale price set just above; the
		// original-price text is left unchanged.
		switch (actType1) {
		case 5: {
			holder.leftPrice.setText("￥" + AppUtils.getDoubleDigit((item.getActivityPrice())));
		} break;
		default:
			break;
		}
		
		if (item1 != null) {
			if (!TextUtils.isEmpty(item1.getImageUrl())) {
				String imgUrl = AppUtils.dealImageURL(item1.getImageUrl(), DisplayUtils.dip2px(
						activity, 130), DisplayUtils.dip2px(activity, 130));
				ImageLoader2.imageloadDefultImg(activity, holder.rightImage, imgUrl,
						R.drawable.b5_goods_defult_img);
			} else {
				holder.rightImage.setImageResource(R.drawable.b5_goods_defult_img);
			}
			
			
			holder.rightOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			holder.rightName.setText(item1.getProductName()); // 右边图片名字
			holder.rightPrice.setText("￥"
					+ AppUtils.getDoubleDigit(item1.getPrice())); // 右边图片销售价格
			holder.rightOriginalPrice.setText("￥"
					+ AppUtils.getDoubleDigit(item1.getOriginalprice())); // 右边图片原价
			holder.rightItem.setVisibility(View.VISIBLE);
		} else {
			holder.rightItem.setVisibility(View.INVISIBLE);
		}
		
		// Each side gets its own product id, so tapping a cell acts on that cell's product.
		holder.leftItem.setOnClickListener(new ProductClickListener(this, topId));
		
		String bottomId = (item1 == null ? "" : item1.getId());
		// 动态修改界面状态
		int actType2 = item1 == null ? 0 : item1.getActType();
		switch (actType2) {
		case 5: {
			holder.rightPrice.setText("￥" + AppUtils.getDoubleDigit(item1.getActivityPrice()));
		} break;
		default:
			break;
		}
		
		/**
		 * 点击右边条目
		 */
		holder.rightItem.setOnClickListener(new ProductClickListener(this, bottomId));

		
		/**
		 * 左右两边的加入购物车按钮
		 */
		holder.leftCart.setOnClickListener(new LeftCartClickListener(this, groupPosition, childPosition));
		// The cart buttons get the row position rather than a product index; the listeners work
		// out the left or right product themselves.
		holder.rightCart.setOnClickListener(new RightCartClickListener(this, groupPosition, childPosition));
		
		
		/**
		 * 左边条目的操作状态
		 */
		if (item != null && !TextUtils.isEmpty(item.getActType() + "")) {
			// Act type 0 and unknown types show a normal, enabled cart button. Type 3 shows the
			// cover and disables the cart. Type 5 shows the sales tag and disables the cart. Every
			// branch sets all four properties, so recycled views do not keep an old state.
			switch (item.getActType()) {
			case 0: {
				holder.leftCover.setVisibility(View.GONE);
				holder.leftSales.setVisibility(View.GONE);
				holder.leftCart.setBackgroundResource(R.drawable.get_car_normal);
				holder.leftCart.setEnabled(true);
			} break;
			case 3: {
				holder.leftCover.setVisibility(View.VISIBLE);
				holder.leftSales.setVisibility(View.GONE);
				holder.leftCart.setBackgroundResource(R.drawable.get_car_over);
				holder.leftCart.setEnabled(false);
			} break;
			case 5: {
				holder.leftCover.setVisibility(View.GONE);
				holder.leftSales.setVisibility(View.VISIBLE);
				holder.leftCart.setBackgroundResource(R.drawable.get_car_over);
				holder.leftCart.setEnabled(false);
			} break;
			default:
				holder.leftCover.setVisibility(View.GONE);
				holder.leftSales.setVisibility(View.GONE);
				holder.leftCart.setBackgroundResource(R.drawable.get_car_normal);
				holder.leftCart.setEnabled(true);
				break;
			}
		} else {
			// With no left product, the controls are reset to the normal state while the cell
			// itself stays invisible.
			holder.leftCover.setVisibility(View.GONE);
			holder.leftSales.setVisibility(View.GONE);
			holder.leftCart.setBackgroundResource(R.drawable.get_car_normal);
			holder.leftCart.setEnabled(true);
		}


		/**
		 * 右边条目的操作状态
		 */
		if (item1 != null && !TextUtils.isEmpty(item1.getActType() + "")) {
			// Same act-type mapping as the left cell, applied to the right cell's cover, tag and
			// cart button.
			switch (item1.getActType()) {
			case 0: {
				holder.rightCover.setVisibility(View.GONE);
				holder.rightSales.setVisibility(View.GONE);
				holder.rightCart.setBackgroundResource(R.drawable.get_car_normal);
				holder.rightCart.setEnabled(true);

			} break;
			case 3: {
				holder.rightCover.setVisibility(View.VISIBLE);
				holder.rightSales.setVisibility(View.GONE);
				holder.rightCart.setBackgroundResource(R.drawable.get_car_over);
				holder.rightCart.setEnabled(false);
			} break;
			case 5: {
				holder.rightCover.setVisibility(View.GONE);
				holder.rightSales.setVisibility(View.VISIBLE);
				holder.rightCart.setBackgroundResource(R.drawable.get_car_over);
				holder.rightCart.setEnabled(false);

			} break;
			default:
				holder.rightCover.setVisibility(View.GONE);
				holder.rightSales.setVisibility(View.GONE);
				holder.rightCart.setBackgroundResource(R.drawable.get_car_normal);
				holder.rightCart.setEnabled(true);
				break;
			}
		} else {
			holder.rightCover.setVisibility(View.GONE);
			holder.rightSales.setVisibility(View.GONE);
			holder.rightCart.setBackgroundResource(R.drawable.get_car_normal);
			holder.rightCart.setEnabled(true);
		}
		return convertView;

	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) { // 这个需要返回true 否则获取不到监听事件
		// Returning true lets child rows receive selection and click events from the list.
		return true;
	}

	/**
	 * 用来解决伸缩 会调用到他
	 */
	@Override
	public boolean hasStableIds() {
		return true;
	}

	/**
	 * 获取属性
	 */
	public String getModeName() {
		// Builds "Key:Value" pairs joined by commas, such as "Color:Red,Size:M". Any exception,
		// for example an unselected "" entry, is caught, and the part built so far is returned.
		StringBuffer value = new StringBuffer();

		try {
			for (int i = 0; i < selectedIndices.size(); i++) {
				if (i == selectedIndices.size() - 1) {
					value.append(item.getAttributeKeyList().get(i).getKeyName()).append(":");
					value.append(item.getAttributeKeyList().get(i).getValueList()
							.get(Integer.parseInt(selectedIndices.get(i)))
							.getValueName());
				} else {
					value.append(item.getAttributeKeyList().get(i).getKeyName()).append(":");
					value.append(item.getAttributeKeyList().get(i).getValueList()
							.get(Integer.parseInt(selectedIndices.get(i)))
							.getValueName()).append(",");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value.toString();

	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String url) {
		// Every failed request, whatever its URL, dismisses the loading dialog and shows the same
		// "no product details" toast.
		onCancelLoadingDialog();
		Toast.makeText(activity, "暂无产品详细信息!", Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void httpRequestDidFinish(HttpRequest request, String url,
			String json) {
		// Every finished response first dismisses the loading dialog, so a follow-up request
		// started below keeps the one it shows.
		onCancelLoadingDialog();
		
		/**
		 * 检全产品详情
		 */
		if (url.equals(detailUrl)) {
			String responString = AppUtils.subStringToString(json);
			try {
				item = JSON.parseObject(responString,
						WProuctDetailBean.class);
				if (item != null) {
					
					// The dialog opens only when the first attribute key has at least one value;
					// otherwise the product is treated as having no attributes.
					if (item.getAttributeKeyList() != null
							&& item.getAttributeKeyList().size() > 0
							&& item.getAttributeKeyList().get(0)
									.getValueList() != null
							&& item.getAttributeKeyList().get(0)
									.getValueList().size() > 0) {

						if (detailDialog != null) {
							detailDialog = null;
						}

						detailDialog = new Dialog(activity,
								R.style.ActionSheetCustom);
						final LinearLayout wrapLayout = (LinearLayout) activity
								.getLayoutInflater().inflate(
										R.layout.classify3_dialog, null);
						final ScrollView scrollView = (ScrollView) wrapLayout
								.findViewById(R.id.mibile_apps123_scrollview_1);

						// The dialog content spans the full screen width, and its height wraps the
						// content.
						detailDialog.setContentView(wrapLayout,
								new ViewGroup.LayoutParams(activity.getResources()
										.getDisplayMetrics().widthPixels,
										ViewGroup.LayoutParams.WRAP_CONTENT));
						AppUtils.setDialogAnation(detailDialog);

						wrapLayout.getViewTreeObserver()
								.addOnGlobalLayoutListener(
										new GlobalLayoutHeightListener(this,
												wrapLayout, scrollView));

						// These view fields are what refresh writes to, so they must point at the
						// new dialog's views before refresh runs.
						imageView_goods1 = (ImageView) wrapLayout
								.findViewById(R.id.mibile_apps123_imageview_1);
						name_tv = (TextView) wrapLayout
								.findViewById(R.id.mibile_apps123_name_tv_1);
						priceView = (TextView) wrapLayout
								.findViewById(R.id.mibile_apps123_price_tv_1);
						amountView = (TextView) wrapLayout
								.findViewById(R.id.mibile_apps123_count_tv_1);

						Button button_minus = (Button) wrapLayout
								.findViewById(R.id.mibile_apps123_minus_btn);
						Button button_plus = (Button) wrapLayout
								.findViewById(R.id.mibile_apps123_plus_btn);
						Button button_add = (Button) wrapLayout
								.findViewById(R.id.mibile_apps123_add_btn);
						Button button_buy = (Button) wrapLayout
								.findViewById(R.id.mibile_apps123_buy_btn);
						ImageView close = (ImageView) wrapLayout
								.findViewById(R.id.mibile_apps123_close);

						attributeLayout = (LinearLayout) wrapLayout
								.findViewById(R.id.mibile_apps123_attribute_layout);

						// The dialog is passed to the close, add and buy listeners so they can act
						// on this specific dialog instance.
						close.setOnClickListener(new DialogDismissClickListener(this, detailDialog));
						
						// 减数量
						button_minus.setOnClickListener(new QuantityMinusListener(this));
						// 加数量
						button_plus.setOnClickListener(new QuantityPlusListener(this));

						// 加入购物车
						button_add.setOnClickListener(new AddToCartClickListener(this, detailDialog));
						
						// 立刻购买
						button_buy.setOnClickListener(new BuyNowClickListener(this, detailDialog));

						// refresh runs after every view field is assigned, filling the name, price
						// and image and building the attribute selectors if attributesLoaded is
						// still false.
						refresh();

						// A newly created dialog is not showing, so this shows it.
						if (detailDialog.isShowing()) {
							detailDialog.dismiss();
						} else {
							detailDialog.show();
						}
					} else {
						// No attributes: the action is fixed to add-to-cart with a quantity of 1,
						// and price and modelId are chosen by the same lowest-price rule as in
						// refresh.
						pendingAction = ADD_CART_FOR_MOBILE_APPS123;

						amount = 1;
						if (item.getProductModelList() != null
								&& item.getProductModelList().size() > 0) {
							price = 0;
							modelId = "";
							if (item.getProductModelList().get(0) != null
									&& !TextUtils.isEmpty(item
											.getProductModelList().get(0)
											.getPrice())) {
								try {
									price = Double.parseDouble(item
											.getProductModelList().get(0)
											.getPrice());
									modelId = item.getProductModelList().get(0)
											.getId();
								} catch (NumberFormatException e) {
									e.printStackTrace();
								}
							}
							for (int i = 0; i < item.getProductModelList()
									.size(); i++) {
								double dPrice = 0;
								if (item.getProductModelList().get(i) != null
										&& !TextUtils.isEmpty(item
												.getProductModelList().get(i)
												.getPrice())) {
									try {
										dPrice = Double
												.parseDouble(item
														.getProductModelList()
														.get(i).getPrice());
									} catch (NumberFormatException e) {
										e.printStackTrace();
										continue;
									}
									if (dPrice < price) {
										price = dPrice;
									}
								}
							}
						}
						// The dialog is dismissed again before checkOrder shows it once more.
						onCancelLoadingDialog();
						checkOrder();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (url == modelUrl) {
			String responString = AppUtils.subStringToString(json);
			try {
				// A parsed model is stored as selectedModel, and refresh then switches to that
				// model's price, stock cap and image.
				selectedModel = JSON.parseObject(responString,
						WProductModeListBean.class);
				if (selectedModel != null) {
					refresh();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (url == checkOrderUrl) {
			try {
				// Success means isSuccess equals "1", ignoring case; pendingAction then decides
				// whether to buy now or add to the cart.
				JSONObject jTemp = AppUtils.subStringToJSONObject(json);


				if (jTemp != null && jTemp.has("isSuccess")
						&& !TextUtils.isEmpty(jTemp.getString("isSuccess"))
						&& jTemp.getString("isSuccess").equalsIgnoreCase("1")) {
					
					switch (pendingAction) {
					
					// Buy now wraps one cart entry in a single shop-car group and opens the
					// hand-order fragment in edit mode. This needs the detail to list at least one
					// model.
					case ADD_NOW_FOR_MOBILE_APPS123: {
						
						ArrayList<WShopCarBean> beans = new ArrayList<WShopCarBean>();
						
						WShopCarBean carBean = new WShopCarBean();
						
						if (item != null && item.getProductModelList() != null && item.getProductModelList().size() > 0) {
							
							carBean.setFactoryName(item.getFactoryName());
							
							List<WProuctDetailBean> prouctbeans = new ArrayList<WProuctDetailBean>();
							
							// The entry takes the current price, amount, image and model, as
							// chosen by createCartBean.
							WProuctDetailBean bean = createCartBean();
							
							prouctbeans.add(bean);
							
							carBean.setShoppingCartList(prouctbeans);
							
							carBean.setUserId(bean.getUserId());
							
							beans.add(carBean);
							
							ShopCar_HandOrderFragment newFragment = new ShopCar_HandOrderFragment();
							Bundle bundle = new Bundle();
							bundle.putSerializable("bean", beans);
							bundle.putBoolean("isEdit", true);
							newFragment.setArguments(bundle);
							activity.currentFragment.navigationFragment.pushNext(newFragment, true);
						} else {
							Toast.makeText(activity, "数据缺失，暂不能添加到购物车！", Toast.LENGTH_SHORT).show();
							
						}
						
						
						
						
					} break;
					case ADD_CART_FOR_MOBILE_APPS123: {
						
						// Logged-in users add to the server cart with the current amount; everyone
						// else goes to the local database.
						if (AppUtils.isLogin(activity)) {
							if (this.request == null) {
								this.request = new HttpRequest(activity);
							}
							Map<String, String> params3 = new HashMap<String, String>();
							
							params3.put("jsoncallback", "apps123callback");
							params3.put("memberId", AppUtils.getWSMemBerId(activity));
							params3.put("productId", categories.get(groupPosition).getAppproduct().get(childPosition).getId());
							params3.put("modelId",modelId);
							params3.put("amount", amount + "");
							
							addCartUrl = new StringBuffer().append(baseUrl)
									.append("/EPlus/product_addShoppingCart.action").toString();
							if (dialog != null)
								dialog.show(ResourceHelper.getString(activity,
										R.string.wait_load));
							this.request.post(this, addCartUrl, params3);

							
						} else {
							
							// The local cart is searched by modelId. An existing row has the new
							// amount added to it, so a stored "2" plus an amount of 3 becomes "5".
							try {
								Map<String, Object> values = new HashMap<String,Object>();
								values.put("modelId", modelId);
								
								List<WProuctDetailBean> list = productDao.queryForFieldValues(values);
								if (list != null && list.size() > 0) {
									
									
									int iLocalAmount = 0;
									try {
										iLocalAmount = Integer.parseInt(list.get(0).getAmount());
									} catch (NumberFormatException e) {
										// An unparsable stored amount shows the failure dialog,
										// yet the row is still updated to 0 plus the new amount.
										AppUtils.showDialog(activity, "添加购物车失败");
										e.printStackTrace();
									}
									iLocalAmount = iLocalAmount + amount;
									
									list.get(0).setAmount(iLocalAmount + "");
									productDao.update(list.get(0));
									LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("ShopCar_PageFragment"));
									AppUtils.showCarDialog(activity,"继续逛逛", "去购物车", new BackToShopCarCallback(this));
									
								} else {
									
									// With no row for the model, a shop-car row for the product's
									// userId is created first if none exists. If that insert
									// reports no rows, the break leaves the switch and no product
									// row is added.
									values = new HashMap<String,Object>();
									values.put("userId", item != null && item.getUserId() != null ? item.getUserId() : "");
									List<WShopCarBean> ushopCarBeans = shopCarDao.queryForFieldValues(values);
									
									if(ushopCarBeans == null || ushopCarBeans.size() == 0){
										
										WShopCarBean db = new WShopCarBean();
										db.setFactoryName(item != null && item.getFactoryName() != null ? item.getFactoryName() : "");
										db.setUserId(item != null && item.getUserId() != null ? item.getUserId() : "");
										// ORMLite's create returns the number of rows inserted, so
										// a value of 0 or less means nothing was stored.
										int iId = shopCarDao.create(db);
										if (iId <= 0) {
											AppUtils.showDialog(activity, "添加购物车失败");
											break;
										}
									}
									WProuctDetailBean bean = createCartBean();
									int iId = productDao.create(bean);
									if (iId <= 0) {
										AppUtils.showDialog(activity, "添加购物车失败");
									} else {
										
										LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("ShopCar_PageFragment"));
										AppUtils.showCarDialog(activity,"继续逛逛", "去购物车", new BackNavigationListener(this));
										
									}
								}
								
							} catch (SQLException e) {
								e.printStackTrace();
							}
							
						}
						
						
					} break;
					default:
						break;
					}

				} else if (jTemp != null && jTemp.has("code")
						&& !TextUtils.isEmpty(jTemp.getString("code"))) {
					// When the response names both a modelId and a productId, codes 1 to 5 show
					// the product name with "out of stock" (1), "removed from sale" (2, 3) or "no
					// longer valid" (4, 5). Other codes show nothing. Without both ids, the
					// "product no longer valid" toast is shown instead.
					String code = jTemp.getString("code");

					if (jTemp.has("modelId")
							&& !TextUtils.isEmpty(jTemp.getString("modelId"))
							&& jTemp.has("productId")
							&& !TextUtils.isEmpty(jTemp
									.getString("productId"))) {

						String name = (item == null ? "" : item
								.getProductname());

						if (code.trim().equalsIgnoreCase("1")) {
							AppUtils.showDialog(activity, name + ",库存不足");
						} else if (code.trim().equalsIgnoreCase("2")) {
							AppUtils.showDialog(activity, name + ",已下架");
						} else if (code.trim().equalsIgnoreCase("3")) {
							AppUtils.showDialog(activity, name + ",已下架");
						} else if (code.trim().equalsIgnoreCase("4")) {
							AppUtils.showDialog(activity, name + ",已失效");
						} else if (code.trim().equalsIgnoreCase("5")) {
							AppUtils.showDialog(activity, name + ",已失效");
						}

					} else {
						Toast.makeText(activity, "产品已失效!", Toast.LENGTH_SHORT).show();
					}
				} else {
					
					
					
					// A response with neither a success flag nor a code, or one that could not be
					// parsed, also gets the "product no longer valid" toast.
					Toast.makeText(activity, "产品已失效!", Toast.LENGTH_SHORT).show();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (url == addCartUrl ) {
			try {
				

				JSONObject jTemp = AppUtils.subStringToJSONObject(json);

				// On success a local broadcast is sent, and the continue-shopping or go-to-cart
				// dialog is shown.
				if (jTemp != null && jTemp.has("isSuccess")
						&& !TextUtils.isEmpty(jTemp.getString("isSuccess"))
						&& jTemp.getString("isSuccess").equalsIgnoreCase("1")) {

					LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("ShopCar_PageFragment"));
					AppUtils.showCarDialog(activity,"继续逛逛", "去购物车", new GoToShopCarCallback(this));

				} else if (jTemp != null && jTemp.has("code")
						&& !TextUtils.isEmpty(jTemp.getString("code"))) {
					// Codes map to the same messages as the order check but without the product
					// name. Unknown codes fall back to the toast. A response with neither field
					// shows nothing.
					String code = jTemp.getString("code");

					if (code.trim().equalsIgnoreCase("1")) {
						AppUtils.showDialog(activity, "库存不足");
					} else if (code.trim().equalsIgnoreCase("2")) {
						AppUtils.showDialog(activity, "已下架");
					} else if (code.trim().equalsIgnoreCase("3")) {
						AppUtils.showDialog(activity, "已下架");
					} else if (code.trim().equalsIgnoreCase("4")) {
						AppUtils.showDialog(activity, "已失效");
					} else if (code.trim().equalsIgnoreCase("5")) {
						AppUtils.showDialog(activity, "已失效");
					} else {
						Toast.makeText(activity, "产品已失效!", Toast.LENGTH_SHORT).show();
					}
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		} else if (activityUrl.equals(url)) { // 读完活动状态后交给 uiHandler 处理
			// actType becomes the message's what code (0 when missing or not a number), and the
			// product id travels in the bundle under "Id".
			String actType =  JSON.parseObject(AppUtils.subStringToString(json)).getString("actType");
			int iactType = 0;
			try {
				iactType = Integer.parseInt(actType);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			Bundle bundle = new Bundle();
			bundle.putString("Id", productId);
			uiHandler.sendMessage(uiHandler.obtainMessage(iactType, bundle)); 
			// The flag is set only after the message has been queued to uiHandler.
			activityReady = true;
		}
	}

	@Override
	public void onCancelLoadingDialog() {
		// Also called first by every finished or failed callback, so there is no separate
		// dismissal anywhere else.
		if (dialog != null) {
			dialog.dismiss();
		}
	}
	
	/**
	 * Snapshots the current price and amount together with the detail's fields. When attribute
	 * selectors exist, it uses the chosen model's image (falling back to the first product image),
	 * its id and getModeName. Otherwise it uses the first model's id and the first product image.
	 */
	private WProuctDetailBean createCartBean(){
		WProuctDetailBean bean = new WProuctDetailBean();
		
		
		bean.setPrice(price + "");
		
		bean.setProductname(item == null ? "" : item.getProductname());
		bean.setProductCode(item == null ? "" : item.getProductCode());
		
		bean.setFactoryName(item == null ? "" : item.getFactoryName());
		
		bean.setTransportCost(item == null ? "" : item.getTransportCost());
		bean.setIsTransportPay(item == null ? "" : item.getIsTransportPay());
		bean.setUserId(item == null ? "" : item.getUserId());
		
		bean.setProductId(item == null ? "" : item.getId());
		
		bean.setAmount(amount + "");
		
		
		if (selectedIndices.size() > 0) {
			String url = item != null && item.getProductImageList() != null && item.getProductImageList().size() > 0 && item.getProductImageList().get(0) != null ? item.getProductImageList().get(0).getImageUrl() : "";
			bean.setImageUrl(selectedModel != null &&  !TextUtils.isEmpty(selectedModel.getImageUrl()) ? selectedModel.getImageUrl() : url);
			bean.setModelId(selectedModel == null ? "" : selectedModel.getId());
			bean.setModelName(selectedModel == null ? "" : getModeName());
		} else {
			bean.setImageUrl(item != null && item.getProductImageList() != null && item.getProductImageList().size() > 0 && item.getProductImageList().get(0) != null ? item.getProductImageList().get(0).getImageUrl() : "");
			bean.setModelId(item != null && item.getProductModelList() != null && item.getProductModelList().size() > 0 && item.getProductModelList().get(0) != null ? item.getProductModelList().get(0).getId() : "");
			// With no selectors, getModeName returns an empty string, so the model name ends up
			// empty in this branch as well.
			bean.setModelName(item != null && item.getProductModelList() != null && item.getProductModelList().size() > 0 && item.getProductModelList().get(0) != null ? getModeName() : "");
		}
		
		return bean;
	}
}
