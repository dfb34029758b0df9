/*
 * Backs an expandable shopping-cart list in which each group is a factory's cart and each child is
 * one item line, and sends the network requests that change those lines. Binding a child view
 * fills its name, spec, image, price and amount, and on the group's last child it also shows the
 * group subtotal. The click listeners created per bind call back into the adapter, which stores
 * the target group, child and amount in shared fields before posting a request. When the reply
 * arrives, httpRequestDidFinish picks the branch by the request URL, updates or removes the line,
 * and recomputes the totals through updateTotals and the money listener.
 */
package cn.tormerio.weishang.weidian.shopcar;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.tormerio.base.database.DatabaseHelper;
import cn.tormerio.base.utilities.AppUtils;
import cn.tormerio.base.utilities.HttpCallback;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.ImageLoader2;
import cn.tormerio.base.utilities.MessageCenter;
import cn.tormerio.base.utilities.ResourceHelper;
import cn.tormerio.base.views.BackListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.ws.WProuctDetailBean;
import cn.tormerio.base.vo.ws.WShopCarBean;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;
import cn.tormerio.weishang.weidian.product.ProductDetail_PageFragment;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 购物车列表adapter
 */
public class ShopCar_ListViewAdapter extends BaseExpandableListAdapter implements HttpCallback,BackListener {
	/**
	 * Read on every child bind: when true, the select icon and the +/- buttons are shown and the
	 * amount can be edited, unless the line is marked invalid.
	 */
	private boolean editMode = false;
	Home_PageFragmentActivity activity;
	List<WShopCarBean> carGroups;
	final String server;
	final LoadingDialog loadingDialog;
	private DatabaseHelper dbHelper;
	// WShopCarBeanDao对象
	Dao<WShopCarBean, Integer> shopCarDao;
	// WProuctDetailBeanDao对象
	Dao<WProuctDetailBean, Integer> productDetailDao;

	public ShopCar_ListViewAdapter(
			 List<WShopCarBean> carGroups,
			Context context) {
		// The context must be a Home_PageFragmentActivity, because the cast fails otherwise and
		// its navigationFragment is used later to open product details.
		this.activity = (Home_PageFragmentActivity) context;
		this.carGroups = carGroups;
		server = AppsDataInfo.getInstance(context).getServer();
		// The dialog gets this adapter as its BackListener, so cancelling it calls
		// onCancelLoadingDialog.
		loadingDialog = new LoadingDialog(context,R.style.CustomProgressDialog,this);
		// 创建dbHelper
		dbHelper = new DatabaseHelper(context);
		// If getting a DAO throws, the exception is only printed and the DAO fields stay null.
		try {
			// 创建shoppingCatDao对象
			shopCarDao = dbHelper.getWShopCarBeanDao();
			productDetailDao = dbHelper.getWProuctDetailBeanDao();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/***
	 * 设置购物车数据并刷新适配器
	 */
	public void setDatas(List<WShopCarBean> carGroups) {
		// The list is held by reference, not copied, so later changes to it by the adapter also
		// show in the caller's list.
		this.carGroups = carGroups;
		notifyDataSetChanged();
	}

	/**
	 * 切换编辑模式
	 * 
	 */
	public void setEdit(boolean flag) {
		editMode = flag;
		notifyDataSetChanged();
	}

	/***
	 * 统计总价格并通过监听器回调
	 */
	final void updateTotals() {
		// Walks every group and line, then reports the cart-wide totals to the money listener:
		// price as a double and count as a string.
		int allCount = 0;
		double allPrice = 0;
		for (int i = 0; i < carGroups.size(); i++) {
			// Null groups and null item lists count as zero items. An item whose amount or price
			// fails to parse is left out, and the others still count. For example, amounts 2, x, 3
			// at price 1.0 give count 5 and price 5.0.
			int productCount = carGroups.get(i) != null&&carGroups.get(i).getShoppingCartList() != null?carGroups.get(i).getShoppingCartList().size():0;
			for (int j = 0; j < productCount; j++) {
				try {
					allPrice += Double.parseDouble(carGroups.get(i).getShoppingCartList().get(j).getPrice())*Integer.parseInt(carGroups.get(i).getShoppingCartList().get(j).getAmount());
					allCount += Integer.parseInt(carGroups.get(i).getShoppingCartList().get(j).getAmount());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// With no listener set, the totals are computed but not reported, and only the list is
		// refreshed.
		if (moneyListener != null) {
			moneyListener.Back(allPrice, allCount + "");
		}
		notifyDataSetChanged();
	}

	/**
	 * 获得子元素的个数
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		// A null group or a null item list counts as zero children, so the group shows with no
		// rows.
		return carGroups.get(groupPosition)!= null && carGroups.get(groupPosition).getShoppingCartList() != null ? carGroups.get(groupPosition).getShoppingCartList().size() : 0;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return carGroups.get(groupPosition).getShoppingCartList().get(
				childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions, so they shift when an earlier line is removed.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition,boolean isLastChild, View convertView, ViewGroup parent) {
		final ChildViewHolder holder;
		// A recycled row keeps its holder in the view tag, so the findViewById lookups happen only
		// when the row is first inflated.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.listitem_shopcar_child, null);
			holder = new ChildViewHolder(this);
			holder.productImage = (ImageView) convertView.findViewById(R.id.good_person_photo);
			holder.selectImage = (ImageView) convertView.findViewById(R.id.shopping_select);
			holder.productNameText = (TextView) convertView.findViewById(R.id.buy_name);
			holder.priceText = (TextView) convertView.findViewById(R.id.price);
			holder.allCountText = (TextView) convertView.findViewById(R.id.allcount);
			holder.allPriceText = (TextView) convertView.findViewById(R.id.allprice);
			holder.subtractButton = (Button) convertView.findViewById(R.id.sub_select);
			holder.addButton = (Button) convertView.findViewById(R.id.add_select);
			holder.amountText = (TextView) convertView.findViewById(R.id.buy_num);
			holder.modelNameText = (TextView) convertView.findViewById(R.id.variety);
			holder.modelValueText = (TextView) convertView.findViewById(R.id.variety_value);
			holder.totalLayout = (LinearLayout) convertView.findViewById(R.id.allprice_allcount_all);
			holder.invalidImage=(ImageView)convertView.findViewById(R.id.shopcar_out);
			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}
		
		// A new listener is made on every bind, so it holds the positions this recycled row shows
		// now and not those of an earlier bind.
		convertView.setOnClickListener(new ChildClickListener(this,childPosition,groupPosition));
		// The subtotal footer shows only under the last line of each group. For a group of 3
		// lines, only childPosition 2 shows it.
		if(childPosition==carGroups.get(groupPosition).getShoppingCartList().size()-1){
			holder.totalLayout.setVisibility(View.VISIBLE);
		}else{
			holder.totalLayout.setVisibility(View.GONE);
		}
		
		// This first pass sets the buttons by edit mode. The validity check further down sets them
		// again, so that pass has the final word.
		if (!editMode) {
			// 非编辑模式
			holder.selectImage.setVisibility(View.INVISIBLE);
			holder.addButton.setVisibility(View.GONE);
			holder.subtractButton.setVisibility(View.GONE);
			holder.amountText.setEnabled(false);
		} else {
			holder.selectImage.setVisibility(View.VISIBLE);
			holder.addButton.setVisibility(View.VISIBLE);
			holder.subtractButton.setVisibility(View.VISIBLE);
			holder.amountText.setEnabled(true);
		}
		int allCount=0;
		double allPrice=0.00;
		// Computes this group's subtotal on every child bind, leaving out an item that fails to
		// parse, as updateTotals does.
		for(int i=0;i<(carGroups.get(groupPosition)!= null && carGroups.get(groupPosition).getShoppingCartList() != null ? carGroups.get(groupPosition).getShoppingCartList().size() : 0);i++){
			try {
				allPrice+= Double.parseDouble(carGroups.get(groupPosition).getShoppingCartList().get(i).getPrice())*Integer.parseInt(carGroups.get(groupPosition).getShoppingCartList().get(i).getAmount());
				allCount+= Integer.parseInt(carGroups.get(groupPosition).getShoppingCartList().get(i).getAmount());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Every child row computes the same subtotal, but only the last row's footer is visible.
		holder.allPriceText.setText("￥"+AppUtils.getDoubleDigit(allPrice+""));	
		holder.allCountText.setText(allCount+"");
		//商品规格-含有逗号或空格的特殊处理
		if(!TextUtils.isEmpty(carGroups.get(groupPosition).getShoppingCartList().get(childPosition).getModelName()) && (carGroups.get(groupPosition).getShoppingCartList().get(childPosition).getModelName().contains(" ") || carGroups.get(groupPosition).getShoppingCartList().get(childPosition).getModelName().contains(","))){
			// Splits the spec at the first comma, or at the first space when there is no comma.
			// For example "Size,L" gives "Size" and "L", and "Color Red,Blue" gives "Color Red"
			// and "Blue" because the comma wins.
			int indexFrom=0;
			if(carGroups.get(groupPosition).getShoppingCartList().get(childPosition).getModelName().contains(","))
				indexFrom = carGroups.get(groupPosition).getShoppingCartList().get(childPosition).getModelName().indexOf(",");
			else
				indexFrom = carGroups.get(groupPosition).getShoppingCartList().get(childPosition).getModelName().indexOf(" ");
			String from =carGroups.get(groupPosition).getShoppingCartList().get(childPosition).getModelName().substring(0, indexFrom);
			String to = carGroups.get(groupPosition).getShoppingCartList().get(childPosition).getModelName().substring(indexFrom+1, carGroups.get(groupPosition).getShoppingCartList().get(childPosition).getModelName().length());
			holder.modelNameText.setText(from);
			holder.modelValueText.setText(to);	
			holder.modelValueText.setVisibility(View.VISIBLE);
		}else{
		
			holder.modelNameText.setText(carGroups.get(groupPosition).getShoppingCartList().get(childPosition).getModelName());		
			holder.modelValueText.setVisibility(View.INVISIBLE);
		}
	    
	    //商品图片
		if(TextUtils.isEmpty(carGroups.get(groupPosition).getShoppingCartList().get(childPosition).getImageUrl())){
			// A line with no image URL shows the bundled default picture.
			holder.productImage.setImageResource(R.drawable.wd_default);
		}else{
			// The image URL is passed to dealImageURL with 100 and 100 before the image is loaded.
			String url = AppUtils.dealImageURL(carGroups.get(groupPosition).getShoppingCartList().get(childPosition).getImageUrl(), 100, 100);
		    ImageLoader2.imageload_yuan(activity,holder.productImage,url);
		}
		holder.productNameText.setText(carGroups.get(groupPosition).getShoppingCartList().get(childPosition).getProductname());
		// An empty price, or a formatting call that throws, shows "￥0.00" rather than leaving the
		// last bind's text in this recycled row.
		if(!TextUtils.isEmpty(carGroups.get(groupPosition).getShoppingCartList().get(childPosition).getPrice())){
			try {
				holder.priceText.setText("￥"+AppUtils.getDoubleDigit(carGroups.get(groupPosition).getShoppingCartList().get(childPosition).getPrice()+""));
			} catch (Exception e) {
				e.printStackTrace();
				holder.priceText.setText("￥0.00");
			}
		}else{
			holder.priceText.setText("￥0.00");
		}
		// The amount is shown as stored. It is a string and is parsed only when totals are
		// computed.
		holder.amountText.setText(carGroups.get(groupPosition).getShoppingCartList().get(childPosition).getAmount());
		holder.amountText.setOnClickListener(new AmountEditListener(this, holder, groupPosition, childPosition));
		holder.subtractButton.setOnClickListener(new DecreaseClickListener(this,groupPosition,childPosition));
		holder.addButton.setOnClickListener(new IncreaseClickListener(this,groupPosition,childPosition));
		holder.selectImage.setOnClickListener(new SelectClickListener(this,groupPosition,childPosition));
	    // A line whose isEffected reads "false" after trimming gets the invalid badge and a locked
	    // amount, even in edit mode. Any other value, or none, restores the buttons by edit mode.
	    if(carGroups.get(groupPosition)!=null&& carGroups.get(groupPosition).getShoppingCartList()!=null&&carGroups.get(groupPosition).getShoppingCartList().get(childPosition)!=null&&!TextUtils.isEmpty(carGroups.get(groupPosition).getShoppingCartList().get(childPosition).getIsEffected())&&carGroups.get(groupPosition).getShoppingCartList().get(childPosition).getIsEffected().trim().equals("false")){
	    	 holder.invalidImage.setVisibility(View.VISIBLE);
	    	 holder.subtractButton.setVisibility(View.GONE);
	    	 holder.addButton.setVisibility(View.GONE);
	    	 holder.amountText.setEnabled(false);
	    }else{
	    	holder.invalidImage.setVisibility(View.INVISIBLE);
	    	if(editMode){
	    		holder.subtractButton.setVisibility(View.VISIBLE);
	    		holder.addButton.setVisibility(View.VISIBLE);
	    		holder.amountText.setEnabled(true);
	    	}else{
	    		 holder.subtractButton.setVisibility(View.GONE);
	    		 holder.addButton.setVisibility(View.GONE);
	    		 holder.amountText.setEnabled(false);
	    	}
	    	
	    }
		return convertView;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return carGroups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		// A null list counts as zero groups. The other accessors assume the list is not null.
		return carGroups == null ? 0 : carGroups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupViewHolder holder;
		if (convertView == null) {
			holder = new GroupViewHolder(this);
			convertView = LayoutInflater.from(activity).inflate(R.layout.listitem_shopcar_group, null);
			holder.groupNameText = (TextView) convertView.findViewById(R.id.group_name);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}
		holder.groupNameText.setText(carGroups.get(groupPosition).getFactoryName());
		// Every group row gets a new GroupClickListener that holds only this adapter and no
		// position.
		convertView.setOnClickListener(new GroupClickListener(this));
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are plain positions, which change after a removal, so they are not stable.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * The fields below hold one pending request: the URL it was posted to and the line and amount
	 * it concerns. The reply handler reads them, so they must still name the same line when the
	 * reply arrives.
	 */
	HttpRequest httpRequest;
	String deleteUrl,editUrl,checkUrl;
	/**
	 * Tells a check reply what to do: 1 opens the product detail page, and any other value applies
	 * the amount change. changeAmount sets it to 0.
	 */
	int checkAction = -1;
	int groupPosition=-1;
	int childPosition=-1;
	int amount;
	@Override
	public void httpRequestDidFinish(HttpRequest request,String url, String result) {
		// An empty reply skips every branch, and only the loading dialog is dismissed.
		if(!TextUtils.isEmpty(result)){
			// URLs are compared with ==, by reference, so a branch matches only the very String
			// object stored when that request was built.
			if(url==deleteUrl){
				try {
					JSONObject jsonObject = AppUtils.subStringToJSONObject(result);
					// A delete succeeds only when the reply's status is "1", compared without
					// regard to case. Anything else shows the failure toast.
					if(jsonObject!=null && jsonObject.has("status") && !TextUtils.isEmpty(jsonObject.getString("status")) && jsonObject.getString("status").equalsIgnoreCase("1")){
						// The child is removed first. If that empties the group, the group is
						// removed too, which moves every later group up by one position.
						carGroups.get(groupPosition).getShoppingCartList().remove(childPosition);
						if(carGroups.get(groupPosition).getShoppingCartList().size()<=0){
							carGroups.remove(groupPosition);
						}
						updateTotals();
						notifyDataSetChanged();
						// Tells listeners registered under the product-detail key that the cart
						// changed.
						MessageCenter.getInstance().ToCallBackListen("ProductDetail_PageFragment");
						Toast.makeText(activity, "成功删除该商品!", Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(activity, "删除该商品失败!", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else if(url == editUrl){
				try {
					JSONObject jsonObject = AppUtils.subStringToJSONObject(result);
					// Edit succeeded: a logged-in member's new amount goes through the discount
					// request first, which may change the price. Otherwise the amount is applied
					// directly.
					if(jsonObject!=null && jsonObject.has("isSuccess") && !TextUtils.isEmpty(jsonObject.getString("isSuccess")) && jsonObject.getString("isSuccess").equalsIgnoreCase("1")){
						if(AppUtils.isLogin(activity)){
							requestActivityDiscount(amount);
						}else{
							updateAmount(amount,groupPosition,childPosition);
						}
					}else{
						// A failure reply with a code, a modelId and a productId shows a dialog
						// for the code. Code 1 offers a stock-shortage dialog whose listener gets
						// the whole reply, codes 2 and 3 share one message, and 4 and 5 share
						// another. Other codes show nothing.
						if(jsonObject!=null && jsonObject.has("code") && !TextUtils.isEmpty(jsonObject.getString("code"))){
							String code = jsonObject.getString("code");
							if(jsonObject.has("modelId") && !TextUtils.isEmpty(jsonObject.getString("modelId")) && jsonObject.has("productId") && !TextUtils.isEmpty(jsonObject.getString("productId")) ){
								if(code.trim().equalsIgnoreCase("1")){
									AppUtils.showDialog(activity, "库存不足", new StockShortageListener(this, jsonObject));
								}else if(code.trim().equalsIgnoreCase("2")){
									AppUtils.showDialog(activity, "已下架");
								}else if(code.trim().equalsIgnoreCase("3")){
									AppUtils.showDialog(activity, "已下架");
								}else if(code.trim().equalsIgnoreCase("4")){
									AppUtils.showDialog(activity, "已失效");
								}else if(code.trim().equalsIgnoreCase("5")){
									AppUtils.showDialog(activity, "已失效");
								}
							}else{
								Toast.makeText(activity, "产品已失效!", Toast.LENGTH_SHORT).show();
							}
						}else{
							Toast.makeText(activity, "产品已失效!", Toast.LENGTH_SHORT).show();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else if(url == checkUrl){
				try {
					JSONObject jsonObject = AppUtils.subStringToJSONObject(result);
					// A passing check either opens the product detail, when checkAction is 1, or
					// applies the pending amount.
					if(jsonObject!=null && jsonObject.has("isSuccess") && !TextUtils.isEmpty(jsonObject.getString("isSuccess")) && jsonObject.getString("isSuccess").equalsIgnoreCase("1")){
						if(checkAction==1){
							ProductDetail_PageFragment detailFragment = new ProductDetail_PageFragment();
							Bundle bundle = new Bundle();
							// The product id of the line held in the shared position fields is
							// passed to the detail page under the key "Id".
							bundle.putSerializable("Id", carGroups.get(groupPosition).getShoppingCartList().get(childPosition).getProductId());
							detailFragment.setArguments(bundle);
							activity.navigationFragment.pushNext(detailFragment,true);
						}else{
							if(AppUtils.isLogin(activity)){
								requestActivityDiscount(amount);
							}else{
								updateAmount(amount,groupPosition,childPosition);
							}
							try {
								// Writes a guest's cart item, with its new amount, through the
								// product-detail DAO. A member's cart is on the server.
								if (!AppUtils.isLogin(activity))
									productDetailDao.update(carGroups.get(groupPosition).getShoppingCartList().get(childPosition));
							} catch (SQLException e) {
								e.printStackTrace();
							}
						}
					}else{
						if(jsonObject!=null && jsonObject.has("code") && !TextUtils.isEmpty(jsonObject.getString("code"))){
							String code = jsonObject.getString("code");
							if(jsonObject.has("modelId") && !TextUtils.isEmpty(jsonObject.getString("modelId")) && jsonObject.has("productId") && !TextUtils.isEmpty(jsonObject.getString("productId")) ){
								// The failure dialogs here put the line's product name before the
								// message. A shortage dialog's listener gets the reply so that it
								// can use the stock the reply reports.
								String productname = carGroups.get(groupPosition).getShoppingCartList().get(childPosition).getProductname();
								if(code.trim().equalsIgnoreCase("1")){
									AppUtils.showDialog(activity, productname+",库存不足" , new ProductShortageListener(this, jsonObject));
								}else if(code.trim().equalsIgnoreCase("2")){
									AppUtils.showDialog(activity, productname+",已下架");
								}else if(code.trim().equalsIgnoreCase("3")){
									AppUtils.showDialog(activity, productname+",已下架");
								}else if(code.trim().equalsIgnoreCase("4")){
									AppUtils.showDialog(activity, productname+",已失效");
								}else if(code.trim().equalsIgnoreCase("5")){
									AppUtils.showDialog(activity, productname+",已失效");
								}
							}else{
								Toast.makeText(activity, "产品已失效!", Toast.LENGTH_SHORT).show();
							}
						}else{
							Toast.makeText(activity, "产品已失效!", Toast.LENGTH_SHORT).show();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else if(url == discountUrl){
				// The discount reply can only change the line's price. A missing price or a parse
				// failure leaves the old price.
				try {
					JSONObject jsonObject = AppUtils.subStringToJSONObject(result);
					if(jsonObject!=null && jsonObject.has("price") && !TextUtils.isEmpty(jsonObject.getString("price"))){
						carGroups.get(groupPosition).getShoppingCartList().get(childPosition).setPrice(jsonObject.getString("price").trim());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Runs whether or not a price came back, so the new amount is always applied after
				// a discount reply.
				updateAmount(amount, groupPosition, childPosition);
			}
		}
		// Runs after every branch, so the dialog shown for the request is closed once the reply
		// has been handled.
		onCancelLoadingDialog();
	}

	/**
	 * Sets the line's amount as a string, then recomputes and reports the cart totals. The
	 * parameters shadow the fields of the same names.
	 */
	final void updateAmount(int amount,int groupPosition,int childPosition){
		// The notice goes out before the amount is stored.
		MessageCenter.getInstance().ToCallBackListen("ProductDetail_PageFragment");
		carGroups.get(groupPosition)
		.getShoppingCartList().get(childPosition).setAmount(amount + "");
		updateTotals();
	}

	/**
	 * Gets the totals from updateTotals. Stays null until setAllMoneyLinstener is called.
	 */
	private MoneyListener moneyListener;

	public void setAllMoneyLinstener(MoneyListener moneyListener) {
		this.moneyListener = moneyListener;
	}

	@Override
	public void onCancelLoadingDialog() {
		// Also called when the dialog itself is cancelled, because the adapter is its
		// BackListener.
		if (loadingDialog != null)
			loadingDialog.dismiss();
	}
	
	/**
	 * Asks the server for the line's price at the given amount. The line comes from the
	 * groupPosition and childPosition fields, not from a parameter.
	 */
	private void requestActivityDiscount(int amount) {
		if (httpRequest == null)
			httpRequest = new HttpRequest(activity);
		Map<String, String> map = new HashMap<String, String>();
		// Every request sends the same jsoncallback value. The reply is read through
		// AppUtils.subStringToJSONObject.
		map.put("jsoncallback", "apps123callback");
		map.put("userId", cn.tormerio.base.utilities.AppUtils.getWSBrandInfoId(activity));
		map.put("productId", carGroups.get(groupPosition).getShoppingCartList().get(childPosition).getProductId());
		map.put("modelId", carGroups.get(groupPosition).getShoppingCartList().get(childPosition).getModelId());
		map.put("amount", amount+"");
		map.put("memberId", cn.tormerio.base.utilities.AppUtils.getWSMemBerId(activity));
		map.put("mobilePhone", AppUtils.getWSMemBerId(activity));
		// The URL is rebuilt before each post, and the reply is matched against this very object.
		discountUrl = new StringBuffer().append(server).append("/EPlus/tab_getActivityDiscount.action").toString();
		if (loadingDialog != null){
			loadingDialog.show(ResourceHelper.getString(activity,R.string.loading_msg));
		}
		// The shared HttpRequest is made on first use and then reused by every request the adapter
		// sends.
		httpRequest.post(this, discountUrl, map);
	}

	/**
	 * 修改购物车中当前商品的数量
	 */
	static void requestEditShoppingCart(ShopCar_ListViewAdapter adapter, String amount) {
		// The adapter's position fields must already name the line, because its id is read from
		// them.
		if (adapter.httpRequest == null)
			adapter.httpRequest = new HttpRequest(adapter.activity);
		Map<String, String> map = new HashMap<String, String>();
		map.put("jsoncallback", "apps123callback");
		map.put("amount", amount);
		// The line's own cart id is sent, not the product id, together with the new amount as
		// text.
		map.put("id", adapter.carGroups.get(adapter.groupPosition).getShoppingCartList().get(adapter.childPosition).getId());
		adapter.editUrl = new StringBuffer().append(adapter.server).append("/EPlus/product_editShoppingCart.action").toString();
		if (adapter.loadingDialog != null)
			adapter.loadingDialog.show(ResourceHelper.getString(adapter.activity,R.string.loading_msg));
		adapter.httpRequest.post(adapter, adapter.editUrl, map);
	}

	/**
	 * 校验当前商品的库存和状态
	 */
	static void requestCheckProduct(ShopCar_ListViewAdapter adapter, int amount) {
		// Checks one line: productIds, modelIds and amounts each carry a single value for the line
		// held in the position fields.
		if (adapter.httpRequest == null)
			adapter.httpRequest = new HttpRequest(adapter.activity);
		Map<String, String> map = new HashMap<String, String>();
		map.put("jsoncallback", "apps123callback");
		map.put("branchInfoId", AppUtils.getWSBrandInfoId(adapter.activity));
		map.put("productIds", adapter.carGroups.get(adapter.groupPosition).getShoppingCartList().get(adapter.childPosition).getProductId());
		map.put("modelIds", adapter.carGroups.get(adapter.groupPosition).getShoppingCartList().get(adapter.childPosition).getModelId());
		map.put("amounts", amount+"");
		adapter.checkUrl = new StringBuffer().append(adapter.server).append("/EPlus/appOrder_checkAppProduct.action").toString();
		if (adapter.loadingDialog != null)
			adapter.loadingDialog.show(ResourceHelper.getString(adapter.activity,R.string.loading_msg));
		adapter.httpRequest.post(adapter, adapter.checkUrl, map);
	}

	/**
	 * 从购物车中删除当前商品
	 */
	static void requestDeleteShoppingCart(ShopCar_ListViewAdapter adapter) {
		// The position fields must name the line before this is called. The reply handler removes
		// the line at those same positions.
		if (adapter.httpRequest == null)
			adapter.httpRequest = new HttpRequest(adapter.activity);
		Map<String, String> map = new HashMap<String, String>();
		map.put("jsoncallback", "apps123callback");
		// Only the line's cart id is sent.
		map.put("id", adapter.carGroups.get(adapter.groupPosition).getShoppingCartList().get(adapter.childPosition).getId());
		adapter.deleteUrl = new StringBuffer().append(adapter.server).append("/EPlus/product_delShoppingCart.action").toString();
		if (adapter.loadingDialog != null)
			adapter.loadingDialog.show(ResourceHelper.getString(adapter.activity,R.string.loading_msg));
		adapter.httpRequest.post(adapter, adapter.deleteUrl, map);
	}

	/**
	 * Set by requestActivityDiscount and compared by reference in the reply handler.
	 */
	private String discountUrl;

	@Override
	public void httpRequestDidFail(HttpRequest request, String url) {
		// A failed request only closes the dialog. The line keeps its old amount and nothing is
		// reported.
		onCancelLoadingDialog();
	}

	/**
	 * A new amount for a line: a member's cart is edited on the server, a guest's line is checked
	 * against the stock first.
	 */
	final void changeAmount(int group, int child, int newAmount) {
		// Stores the target line and amount for the reply handler before any request is sent.
		groupPosition = group;
		childPosition = child;
		amount = newAmount;
		// 0 makes a check reply apply the amount instead of opening the product detail.
		checkAction = 0;
		// Members go straight to the server edit. Guests are first checked against the stock by
		// product, model and amount.
		if (AppUtils.isLogin(activity)) {
			requestEditShoppingCart(this, newAmount + "");
		} else {
			requestCheckProduct(this, newAmount);
		}
	}

	/**
	 * After a shortage reply, the line takes the stock the server reported.
	 */
	final void clampToStock(JSONObject reply) {
		// A missing or non-numeric "stock" reads as 0.
		int stock = reply.optInt("stock", 0);
		// A stock of 0 or less leaves the line unchanged. A stock of 3 re-sends the change for the
		// same line with amount 3.
		if (stock > 0) {
			changeAmount(groupPosition, childPosition, stock);
		}
	}

}
