/*
 * Drives an expandable shopping-cart list where each group is a seller's WShopCarBean and each
 * child is one of its cart lines, showing each line's price, model and amount plus group totals
 * and freight. Amount changes go through changeAmount, which posts a stock check.
 * httpRequestDidFinish tells that reply from an activity-discount reply by the url it receives,
 * may chain into a discount request, and then writes the amount through updateAmount. groupIndex,
 * childIndex and defaultAmount are shared between a request and its reply, so a reply acts on
 * whatever they hold when it arrives. setDatas must run before children are drawn, since it sizes
 * editTexts to the groups.
 */
package cn.tormerio.weishang.weidian.shopcar;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.tormerio.base.utilities.AppUtils;
import cn.tormerio.base.utilities.HttpCallback;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.ImageLoader2;
import cn.tormerio.base.utilities.ResourceHelper;
import cn.tormerio.base.views.BackListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.ws.WShopCarBean;
import cn.tormerio.base.vo.ws.WTansportResuiltBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Acts as the HttpCallback for both kinds of request and passes itself to its LoadingDialog as the
 * BackListener.
 */
public class ShopCar_HandListViewAdapter extends BaseExpandableListAdapter
		implements HttpCallback, BackListener {

	/**
	 * One entry per seller group; each entry's getShoppingCartList holds its child lines, and
	 * indexes into this list are the group positions used throughout.
	 */
	List<WShopCarBean> groups;
	Context context;
	/**
	 * Amount a pending reply writes into the selected line. changeAmount sets it, and setDatas
	 * sets it from the first line when that amount is present and not "0".
	 */
	int defaultAmount = 1;

	ShopCar_HandOrderFragment orderFragment;
	boolean editable = false;
	EditTextChangeListener editTextListener;

	/**
	 * Shown before each post and dismissed through onCancelLoadingDialog when a request finishes
	 * or fails.
	 */
	final LoadingDialog loadingDialog;
	/**
	 * groupIndex and childIndex pick the line that requests and replies act on. They are -1 until
	 * changeAmount or setPriceRefresh sets them, and the requests index groups with them directly.
	 */
	int groupIndex = -1;
	int childIndex = -1;
	/**
	 * markDiscountPending sets this to 2. A successful stock check moves on to the discount
	 * request only when it is 2 and the line's actType is 3.
	 */
	int checkState = -1;

	HttpRequest httpRequest;
	private String discountUrl;
	private AllMoneyListener allMoneyListener;
	private boolean groupBuy = false;// 是否团购

	// 判断价格是否需要重新刷新
	private boolean priceRefresh = false;
	/**
	 * Freight replies indexed by group position. When a group has one, its fee replaces that
	 * group's per-line freight sum in getChildView, and a code of "0" marks the area as not
	 * served.
	 */
	private List<WTansportResuiltBean> transportResults;
	/**
	 * Base address read once from AppsDataInfo; both request urls are built by appending an action
	 * path to it.
	 */
	final String server;
	/**
	 * checkUrl and discountUrl are kept as fields because httpRequestDidFinish tells replies apart
	 * by comparing the url it receives against them.
	 */
	String checkUrl;

	public ShopCar_HandListViewAdapter(List<WShopCarBean> groups,
			Context context, ShopCar_HandOrderFragment orderFragment) {

		this.context = context;
		this.orderFragment = orderFragment;
		this.groups = groups;
		server = AppsDataInfo.getInstance(context).getServer();
		loadingDialog = new LoadingDialog(context, R.style.progress_style, this);

	}

	/**
	 * 活动调整价格
	 * 
	 * @param amount
	 */
	private void requestDiscount(int amount) {
		// The HttpRequest is created lazily and shared with requestStockCheck, so both requests
		// post through one instance with this adapter as callback.
		if (httpRequest == null) {
			httpRequest = new HttpRequest(context);
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "apps123callback");
		params.put("userId", AppUtils.getWSBrandInfoId(context));
		params.put("productId",
				groups.get(groupIndex).getShoppingCartList().get(childIndex)
						.getProductId());
		params.put("modelId",
				groups.get(groupIndex).getShoppingCartList().get(childIndex)
						.getModelId());
		params.put("actType", groups.get(groupIndex).getShoppingCartList()
				.get(childIndex).getActType() + "");
		params.put("amount", amount + "");

		params.put("memberId", AppUtils.getWSMemBerId(context));
		// The request is posted only when the order fragment has a mobile phone. Otherwise only
		// the shipping-address toast appears, no dialog opens, and no reply will update the
		// amount.
		if (orderFragment != null
				&& !TextUtils.isEmpty(orderFragment.getMobilePhone())) {
			params.put("mobilePhone", orderFragment.getMobilePhone());
			StringBuffer url = new StringBuffer().append(server).append(
					"/EPlus/tab_getActivityDiscount.action");
			discountUrl = url.toString();
			if (loadingDialog != null) {
				loadingDialog.show(ResourceHelper.getString(context,
						R.string.loading_wait));
			}
			httpRequest.post(this, discountUrl, params);
		} else {
			Toast.makeText(context, "请先添加购物地址!", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Stores the amount as a string on the line and calls Back so the AllMoneyListener can
	 * recompute. The redraw then makes getChildView recalculate the group totals.
	 */
	final void updateAmount(int amount, int groupPosition, int childPosition) {
		groups.get(groupPosition).getShoppingCartList().get(childPosition)
				.setAmount(amount + "");
		if (allMoneyListener != null) {
			allMoneyListener.Back();
		}
		notifyDataSetChanged();
	}

	// the next successful stock check refreshes the activity discount
	static void markDiscountPending(ShopCar_HandListViewAdapter adapter) {
		// checkState is only written here, so once it is set, every later successful check of an
		// actType 3 line also asks for the discount.
		adapter.checkState = 2;
	}

	// a new amount for a line: its stock is checked, then the amount and the discount follow
	final void changeAmount(int group, int child, int amount) {
		// The indices and amount are stored before the request because the reply reads them from
		// these fields rather than getting them back.
		groupIndex = group;
		childIndex = child;
		defaultAmount = amount;
		markDiscountPending(this);
		requestStockCheck(this, amount);
	}

	// checks the stock of the selected product for the given amount
	static void requestStockCheck(ShopCar_HandListViewAdapter adapter,
			int amount) {
		// Expects groupIndex and childIndex to point at an existing line, as changeAmount
		// arranges; at -1 the lookups below throw.
		if (adapter.httpRequest == null) {
			adapter.httpRequest = new HttpRequest(adapter.context);
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "apps123callback");
		params.put("branchInfoId",
				AppUtils.getWSBrandInfoId(adapter.context));
		params.put("productIds",
				adapter.groups.get(adapter.groupIndex).getShoppingCartList()
						.get(adapter.childIndex).getProductId());
		params.put("modelIds",
				adapter.groups.get(adapter.groupIndex).getShoppingCartList()
						.get(adapter.childIndex).getModelId());
		// The new amount only travels as a parameter. The line keeps its old amount until the
		// reply reaches updateAmount.
		params.put("amounts", amount + "");
		// A new String is built and stored on each call, and httpRequestDidFinish matches the
		// reply against this exact object.
		adapter.checkUrl = new StringBuffer().append(adapter.server)
				.append("/EPlus/appOrder_checkAppProduct.action").toString();
		if (adapter.loadingDialog != null) {
			adapter.loadingDialog.show(ResourceHelper.getString(
					adapter.context, R.string.loading_wait));
		}
		adapter.httpRequest.post(adapter, adapter.checkUrl, params);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return groups.get(groupPosition).getShoppingCartList()
				.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are positions, and hasStableIds returns true, so the list treats a position as the
		// same line across redraws.
		return childPosition;
	}

	/**
	 * 每行显示各个商品的view
	 */
	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// A fresh row and holder are made on every call and convertView is ignored, so the
		// listeners and text watcher below are attached to a new view each time.
		convertView = LayoutInflater.from(context).inflate(R.layout.shopcar_hand_item_child, null);
		HandChildViewHolder holder = new HandChildViewHolder(this);
		holder.iconView = (ImageView) convertView
				.findViewById(R.id.shopCar_hand_item_childIcon);
		holder.checkView = (ImageView) convertView
				.findViewById(R.id.shopCar_hand_item_childCheck);
		holder.nameView = (TextView) convertView
				.findViewById(R.id.shopCar_hand_item_childName);

		holder.priceView = (TextView) convertView
				.findViewById(R.id.shopCar_hand_item_childMoney);
		holder.freightView = (TextView) convertView
				.findViewById(R.id.shopCar_hand_item_childfreight);

		holder.countView = (TextView) convertView
				.findViewById(R.id.shopCar_hand_fragment_listitem_goodcount);

		holder.totalPriceView = (TextView) convertView
				.findViewById(R.id.shopCar_hand_fragment_listitem_goodmoney);

		holder.minusButton = (Button) convertView
				.findViewById(R.id.shopCar_hand_item_minusCount);
		holder.plusButton = (Button) convertView
				.findViewById(R.id.shopCar_hand_item_plusCount);
		holder.amountView = (TextView) convertView
				.findViewById(R.id.shopCar_hand_item_childAmount);
		holder.modelView = (TextView) convertView
				.findViewById(R.id.shopCar_hand_fragment_listitem_childModel);
		holder.bottomLayout = (LinearLayout) convertView
				.findViewById(R.id.shopCar_hand_item_childBottomLayout);
		holder.countLayout = (LinearLayout) convertView
				.findViewById(R.id.shopCar_hand_fragment_listitem_goodcountlayout);
		holder.groupBuyText = (TextView) convertView
				.findViewById(R.id.shopCar_hand_item_groupBuyText);

		// In group-buy mode the amount controls are hidden and the group-buy label is shown
		// instead.
		if (groupBuy) {
			holder.countLayout.setVisibility(View.GONE);
			holder.groupBuyText.setVisibility(View.VISIBLE);
		} else {
			holder.countLayout.setVisibility(View.VISIBLE);
			holder.groupBuyText.setVisibility(View.GONE);
		}

		holder.editText = (EditText) convertView
				.findViewById(R.id.shopCar_hand_item_childEdit);

		// Only the last line of a group shows the bottom block, which carries the group totals and
		// freight computed below.
		if (childPosition == groups.get(groupPosition).getShoppingCartList()
				.size() - 1) {
			holder.bottomLayout.setVisibility(View.VISIBLE);
		} else {
			holder.bottomLayout.setVisibility(View.GONE);
		}

		// The plus and minus buttons appear, and the amount view is enabled, only in the edit mode
		// set by setEdit.
		if (editable) {
			holder.plusButton.setVisibility(View.VISIBLE);
			holder.minusButton.setVisibility(View.VISIBLE);
			holder.amountView.setEnabled(true);
		} else {
			holder.plusButton.setVisibility(View.GONE);
			holder.minusButton.setVisibility(View.GONE);
			holder.amountView.setEnabled(false);
		}

		int datacount = 0;
		double transportCharge = 0;
		double price = 0;

		// Totals cover every line of the group, not just this row; a null group or null list gives
		// zero passes. Example without freight replies: 2 at 10.00 with transport cost 5 plus 1 at
		// 4.00 with cost 3 gives datacount 3, price 24.00 and transportCharge 2*5+1*3 = 13.
		for (int i = 0; i < (groups.get(groupPosition) != null
				&& groups.get(groupPosition).getShoppingCartList() != null ? groups
				.get(groupPosition).getShoppingCartList().size() : 0); i++) {
			try {
				int amount = Integer.parseInt(groups.get(groupPosition)
						.getShoppingCartList().get(i).getAmount());
				datacount += amount;

				// A freight reply for this group overrides the sum: its fee is assigned rather
				// than added, so the charge equals that fee whatever the lines hold.
				if (transportResults != null
						&& transportResults.size() > groupPosition) {
					transportCharge = Double.parseDouble(transportResults.get(
							groupPosition).getFee());
				} else {
					transportCharge += amount
							* Double.parseDouble(groups.get(groupPosition)
									.getShoppingCartList().get(i)
									.getTransportCost());
				}
				price += Double.parseDouble(groups.get(groupPosition)
						.getShoppingCartList().get(i).getPrice())
						* Integer.parseInt(groups.get(groupPosition)
								.getShoppingCartList().get(i).getAmount());
			} catch (Exception e) {
				// A line that fails to parse zeroes all three totals, but the loop carries on, so
				// only later lines count. With 2 at 10, then a bad line, then 1 at 4, price ends
				// at 4.
				e.printStackTrace();
				transportCharge = 0;
				price = 0;
				datacount = 0;
			}
		}
		holder.totalPriceView.setText("￥"
				+ AppUtils.getDoubleDigit(String.valueOf(price)));

		// Both branches first check the group's freight reply code. "0" shows the not-deliverable
		// message in the freight_none colour; otherwise a positive charge is shown as an amount in
		// yuan, and zero as free shipping.
		if (transportCharge > 0) {
			if (transportResults != null
					&& transportResults.size() > groupPosition
					&& !TextUtils.isEmpty(transportResults.get(groupPosition)
							.getCode())
					&& transportResults.get(groupPosition).getCode().trim()
							.equals("0")) {
				holder.freightView.setText("抱歉，该地区暂时不支持配送！");
				holder.freightView.setTextColor(context.getResources().getColor(
						R.color.freight_none));
			} else {
				holder.freightView.setText("运费"
						+ AppUtils.getDoubleDigit(String
								.valueOf(transportCharge)) + "元");
				holder.freightView.setTextColor(context.getResources().getColor(
						R.color.freight_normal));
			}

		} else {
			if (transportResults != null
					&& transportResults.size() > groupPosition
					&& !TextUtils.isEmpty(transportResults.get(groupPosition)
							.getCode())
					&& transportResults.get(groupPosition).getCode().trim()
							.equals("0")) {
				holder.freightView.setText("抱歉，该地区暂时不支持配送！");
				holder.freightView.setTextColor(context.getResources().getColor(
						R.color.freight_none));
			} else {
				holder.freightView.setText("免运费");
				holder.freightView.setTextColor(context.getResources().getColor(
						R.color.freight_normal));
			}

		}

		// Sum of the amounts across the whole group, or the partial sum left after a parse
		// failure.
		holder.countView.setText(String.valueOf(datacount));

		// An empty image url falls back to the default icon; otherwise a 100 by 100 variant of the
		// url is loaded.
		if (TextUtils.isEmpty(groups.get(groupPosition).getShoppingCartList()
				.get(childPosition).getImageUrl())) {
			holder.iconView.setImageResource(R.drawable.order_default_icon);
		} else {
			String uri = AppUtils.dealImageURL(groups.get(groupPosition)
					.getShoppingCartList().get(childPosition).getImageUrl(),
					100, 100);
			ImageLoader2.imageload(context, holder.iconView, uri);
		}

		holder.nameView.setText(groups.get(groupPosition)
				.getShoppingCartList().get(childPosition).getProductname());

		holder.modelView.setText(groups.get(groupPosition)
				.getShoppingCartList().get(childPosition).getModelName());
		// An empty price shows 0.00, and so does a formatting failure.
		if (!TextUtils.isEmpty(groups.get(groupPosition)
				.getShoppingCartList().get(childPosition).getPrice())) {
			try {
				holder.priceView
						.setText("￥"
								+ AppUtils.getDoubleDigit(String.valueOf(groups
										.get(groupPosition)
										.getShoppingCartList()
										.get(childPosition).getPrice())));
			} catch (Exception e) {
				e.printStackTrace();
				holder.priceView.setText("￥0.00");
			}
		} else {
			holder.priceView.setText("￥0.00");
		}

		holder.amountView.setText(groups.get(groupPosition)
				.getShoppingCartList().get(childPosition).getAmount());

		holder.amountView.setOnClickListener(new AmountClickListener(this,
				holder, groupPosition, childPosition));
		holder.minusButton.setOnClickListener(new HandDecreaseClickListener(this,
				groupPosition, childPosition));
		holder.plusButton.setOnClickListener(new HandIncreaseClickListener(this,
				groupPosition, childPosition));
		holder.editText
				.addTextChangedListener(new EditTextWatcher(this,
						groupPosition, childPosition));
		// Restores the text saved for this line into the new EditText; an empty entry leaves it
		// blank. Because the watcher is attached first, restoring the text also fires it.
		// editTexts must already be sized by setDatas for this position.
		if (!TextUtils.isEmpty(editTexts[groupPosition][childPosition])) {
			holder.editText.setText(editTexts[groupPosition][childPosition]);
		}
		// The check mark is hidden on every child row.
		holder.checkView.setVisibility(View.GONE);
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A null group or a null line list counts as no children.
		if (groups.get(groupPosition) != null
				&& groups.get(groupPosition).getShoppingCartList() != null) {
			return groups.get(groupPosition).getShoppingCartList().size();
		}
		return 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		// A null group list gives no groups.
		return groups == null ? 0 : groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		HandGroupViewHolder holder;
		// Unlike child rows, group rows reuse convertView and keep their holder in its tag.
		if (convertView == null) {
			holder = new HandGroupViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.shopcar_hand_item_group,
					null);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.shopCar_hand_item_groupName);
			convertView.setTag(holder);
		} else {
			holder = (HandGroupViewHolder) convertView.getTag();
		}

		holder.nameView.setText(groups.get(groupPosition) // 商家
				.getFactoryName());

		// A new click listener is set on every bind, reused views included.
		convertView.setOnClickListener(new HandGroupClickListener(this));

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String url) {
		// A failed request only closes the dialog. The indices and amount stay as they were set.
		onCancelLoadingDialog();
	}

	public void setAllMoneyLinstener(AllMoneyListener listener) {
		this.allMoneyListener = listener;
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String url,
			String result) {

		// An empty reply skips all handling, updateAmount included, and only closes the dialog.
		if (!TextUtils.isEmpty(result)) {
			// Urls are compared with ==, so a reply is recognised only when the url handed back is
			// the same String object stored in checkUrl or discountUrl.
			if (url == checkUrl) {
				try {
					JSONObject jsonObj = AppUtils.subStringToJSONObject(result);
					if (jsonObj != null && jsonObj.has("isSuccess")
							&& !TextUtils.isEmpty(jsonObj.getString("isSuccess"))
							&& jsonObj.getString("isSuccess")
									.equalsIgnoreCase("1")) {
						// A successful check chains into requestDiscount only for actType 3 lines
						// after markDiscountPending; other lines just have their amount written
						// further down.
						if (checkState == 2
								&& groups.get(groupIndex)
										.getShoppingCartList().get(childIndex)
										.getActType() == 3) {
							requestDiscount(defaultAmount);
						}

					} else if (jsonObj != null && jsonObj.has("code")
							&& !TextUtils.isEmpty(jsonObj.getString("code"))) {
						// Error codes are reported only when the reply has both modelId and
						// productId. Code 1 (out of stock) opens a dialog whose
						// StockDialogListener holds the reply, 2 and 3 report the product as
						// delisted, 4 and 5 as invalid, and any other code shows nothing.
						String code = jsonObj.getString("code");
						if (jsonObj.has("modelId")
								&& !TextUtils
										.isEmpty(jsonObj.getString("modelId"))
								&& jsonObj.has("productId")
								&& !TextUtils.isEmpty(jsonObj
										.getString("productId"))) {

							String productName = groups.get(groupIndex)
									.getShoppingCartList().get(childIndex)
									.getProductname();

							if (code.trim().equalsIgnoreCase("1")) {
								AppUtils.showDialog(context, productName
										+ ",库存不足", new StockDialogListener(
										this, jsonObj));

							} else if (code.trim().equalsIgnoreCase("2")) {
								AppUtils.showDialog(context, productName
										+ ",已下架");
							} else if (code.trim().equalsIgnoreCase("3")) {
								AppUtils.showDialog(context, productName
										+ ",已下架");
							} else if (code.trim().equalsIgnoreCase("4")) {
								AppUtils.showDialog(context, productName
										+ ",已失效");
							} else if (code.trim().equalsIgnoreCase("5")) {
								AppUtils.showDialog(context, productName
										+ ",已失效");
							}
						} else {
							// Without those ids, or with no code at all, a product-invalid toast
							// is shown.
							Toast.makeText(context, "产品已失效!",
									Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(context, "产品已失效!", Toast.LENGTH_SHORT)
								.show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else if (url == discountUrl) {
				try {
					JSONObject jsonObj = AppUtils.subStringToJSONObject(result);
					if (jsonObj != null && jsonObj.has("price")
							&& !TextUtils.isEmpty(jsonObj.getString("price"))) {
						String price = jsonObj.getString("price").trim();

						try {
							// The comparison base is always the first line of the first group,
							// whatever groupIndex and childIndex hold.
							double currentPrice = Double
									.parseDouble(groups.get(0)
											.getShoppingCartList().get(0)
											.getPrice());
							double currentActPrice = Double.parseDouble(price);

							// For an actType 3 selected line, the returned price is written into
							// that first line. Example: old price 10.00 and reply 12.00 stores
							// 12.00, and since 12 > 10 outside group buy, the over-limit toast
							// appears.
							if (groups.get(groupIndex).getShoppingCartList()
									.get(childIndex).getActType() == 3) {
								// 活动商品调整价格获取
								groups.get(0).getShoppingCartList().get(0)
										.setPrice(price);
							}

							if (currentActPrice > currentPrice && !groupBuy) {
								Toast.makeText(context, "已超过限购数量,将恢复原价！",
										Toast.LENGTH_SHORT).show();
							}

						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The flag set by setPriceRefresh is cleared once a discount reply arrives,
				// whether or not the reply carried a price.
				if (priceRefresh) {
					priceRefresh = false;
				}
			}

			// Runs after either kind of reply, a failed stock check included, so defaultAmount
			// goes into the selected line whenever the reply is not empty.
			updateAmount(defaultAmount, groupIndex, childIndex);
		}
		// Closes the dialog after every reply, empty or not.
		onCancelLoadingDialog();

	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	public void setDatas(List<WShopCarBean> datas) {
		this.groups = datas;
		// groups is dereferenced before the null check below, so a null list throws here; an empty
		// list, or an empty first group, leaves defaultAmount as it is.
		editTexts = new String[groups.size()][];

		// The default amount comes from the first line of the first group, and only when it is
		// present and not "0"; a non-numeric amount makes parseInt throw.
		if (datas != null && datas.size() > 0) {
			if (datas.get(0) != null && datas.get(0).getShoppingCartList() != null && datas.get(0).getShoppingCartList().size() > 0) {
				if(datas.get(0).getShoppingCartList().get(0) != null){
					if (datas.get(0).getShoppingCartList().get(0).getAmount() != null
							&& !datas.get(0).getShoppingCartList().get(0).getAmount()
									.equals("0")) {
						defaultAmount = Integer.parseInt(datas.get(0)
								.getShoppingCartList().get(0).getAmount());
					}	
				}
			}
		}

		// Each row of editTexts gets one slot per line, so every group's line list must be
		// non-null here. The array holds each line's text and is read back in getChildView.
		for (int i = 0; i < groups.size(); i++) {
			editTexts[i] = new String[groups.get(i).getShoppingCartList().size()];
		}
		notifyDataSetChanged();
	}

	public void setEdit(boolean bEdit) {
		// Redraws so every row picks up the new visibility of the amount buttons.
		editable = bEdit;
		notifyDataSetChanged();
	}

	public void setEditTextChangeListener(EditTextChangeListener listener) {
		editTextListener = listener;
	}

	public void setGroupBuy(boolean groupBuy) {
		// No redraw here; the new mode shows on the next notifyDataSetChanged.
		this.groupBuy = groupBuy;
	}

	/**
	 * 判断是否需要重新刷新价格
	 * 
	 * @param priceRefresh
	 */
	public void setPriceRefresh(boolean priceRefresh) {
		this.priceRefresh = priceRefresh;
		// 重新刷新会按照该商品列表的第一件商品进行刷新
		groupIndex = 0;
		childIndex = 0;
		// If the amount can't be parsed, the error is printed and 0 is sent. The reply then writes
		// defaultAmount, not this amount, into that line.
		int amount = 0;
		try {
			amount = Integer.parseInt(groups.get(0).getShoppingCartList()
					.get(0).getAmount());
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestDiscount(amount);
	}

	public void setTransPortPrice(List<WTansportResuiltBean> results) {
		// Redraws so each group's freight text uses the new replies.
		transportResults = results;
		notifyDataSetChanged();
	}

	// store the editText value of shopcar
	String[][] editTexts;

}
