/*
 * Shows the order confirmation for the cart groups passed in its arguments, with freight, a
 * running total, the receiver fields and a submit button. Freight is asked from the server when
 * the view is built, when the address field loses focus and when the adapter reports an amount
 * change. The freight reply replaces the freights list, which total() adds to the line prices.
 * Submit checks the fields, posts the lines with the buyer's details, and on success clears a
 * guest's local lines before offering Alipay or WeChat. Replies are told apart by comparing the
 * callback url with freightUrl or submitUrl by reference.
 */
package cn.tormerio.weishang.weidian.shopcar;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.database.DatabaseHelper;
import cn.tormerio.base.utilities.AppUtils;
import cn.tormerio.base.utilities.HttpCallback;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.views.ConfirmDialog2;
import cn.tormerio.base.views.DialogClickListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsProjectInfo;
import cn.tormerio.base.vo.ws.WOrderHandResuiltBean;
import cn.tormerio.base.vo.ws.WProuctDetailBean;
import cn.tormerio.base.vo.ws.WShopCarBean;
import cn.tormerio.base.vo.ws.WTansportResuiltBean;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.base.alipay.AlipayClientService;

import com.alibaba.fastjson.JSON;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 确认订单: the lines with their freight, the total with freight, the receiver, phone and address, submit, then
 * payment by Alipay or WeChat.
 */
public class ShopCar_HandOrderFragment extends AppsNormalFragment implements HttpCallback, AllMoneyListener,
		AlipayClientService.AlipayClientListener, View.OnClickListener {
	/** WeChat's answer to the last payment (0 paid, -1 failed, -2 cancelled); 1 while none came. */
	public static int payResult = 1;

	/**
	 * The same group list is read by the adapter, by putLines for both requests, by total() and by
	 * the payment title, so a change to it shows up in all of them.
	 */
	ArrayList<WShopCarBean> groups;
	ShopCar_HandListViewAdapter adapter;
	private boolean isEdit;
	private int actType;
	private String activityId;
	private String groupOrderNo;
	private String whereFrom;
	private EditText receiverText;
	private EditText phoneText;
	private EditText addressText;
	private TextView totalView;
	private String freightUrl;
	private String submitUrl;
	/**
	 * Set from every submit reply; orderNo() reads it, so the payment methods and onPayFail only
	 * work after a successful submit.
	 */
	WOrderHandResuiltBean orderResult;
	/**
	 * Starts empty, so a total shown before the first freight reply counts the line prices only.
	 */
	private java.util.List<WTansportResuiltBean> freights = new ArrayList<WTansportResuiltBean>();

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		// The arguments must carry "bean"; absent flags fall back to the Bundle defaults, false
		// for isEdit, 0 for actType and null for the three strings.
		groups = (ArrayList<WShopCarBean>) args.getSerializable("bean");
		isEdit = args.getBoolean("isEdit");
		actType = args.getInt("actType");
		activityId = args.getString("activityId");
		groupOrderNo = args.getString("groupOrderNo");
		whereFrom = args.getString("whereFrom");
		adapter = new ShopCar_HandListViewAdapter(groups, getActivity(), this);
		adapter.setDatas(groups);
		adapter.setEdit(isEdit);
		// An actType of 5 puts the adapter in group-buy mode.
		adapter.setGroupBuy(actType == 5);
		adapter.setAllMoneyLinstener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.shopcar_hand_order, container, false);
		receiverText = (EditText) view.findViewById(R.id.hand_order_receiver);
		phoneText = (EditText) view.findViewById(R.id.hand_order_phone);
		addressText = (EditText) view.findViewById(R.id.hand_order_address);
		totalView = (TextView) view.findViewById(R.id.hand_order_total);
		ExpandableListView listView = (ExpandableListView) view.findViewById(R.id.hand_order_list);
		listView.setAdapter(adapter);
		// Every group is expanded so all lines are visible without tapping the shop headers.
		for (int i = 0; i < groups.size(); i++) {
			listView.expandGroup(i);
		}
		view.findViewById(R.id.hand_order_submit).setOnClickListener(this);
		phoneText.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				// a complete phone number prices the activity products for this buyer
				if (s.length() == 11) {
					adapter.setPriceRefresh(true);
				}
			}
		});
		addressText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				// The address is one of the freight parameters, so leaving the field asks for
				// freight again with the new text.
				if (!hasFocus) {
					requestFreight();
				}
			}
		});
		// The first total has no freight yet; requestFreight's reply calls showTotal again with
		// the fees included.
		showTotal();
		requestFreight();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle(getString(R.string.confirm_order));
		showNavigationBar(true);
		setShowBottomTabbar(false);
	}

	@Override
	public void onDestroyView() {
		setShowBottomTabbar(true);
		super.onDestroyView();
	}

	public String getMobilePhone() {
		// Before onCreateView the field does not exist, and the phone then reads as empty.
		return phoneText == null ? "" : phoneText.getText().toString().trim();
	}

	/**
	 * Lists the lines as comma-separated product ids, model ids and amounts.
	 */
	private void putLines(Map<String, String> params) {
		StringBuilder products = new StringBuilder(), models = new StringBuilder(), amounts = new StringBuilder();
		for (WShopCarBean group : groups) {
			for (WProuctDetailBean line : group.getShoppingCartList()) {
				// One separator is chosen per line and used for all three builders, so the n-th
				// entries of productIds, modelIds and amounts describe the same line; two lines
				// give e.g. "p1,p2", "m1,m2" and "1,3".
				String separator = products.length() == 0 ? "" : ",";
				products.append(separator).append(line.getProductId());
				models.append(separator).append(line.getModelId());
				amounts.append(separator).append(line.getAmount());
			}
		}
		params.put("jsoncallback", "apps123callback");
		params.put("branchInfoId", AppUtils.getWSBrandInfoId(getActivity()));
		params.put("productIds", products.toString());
		params.put("modelIds", models.toString());
		params.put("amounts", amounts.toString());
		params.put("address", addressText.getText().toString().trim());
	}

	final void requestFreight() {
		Map<String, String> params = new HashMap<String, String>();
		putLines(params);
		// A new url string is built for each request and matched by reference on reply, so a reply
		// to an earlier freight request no longer equals freightUrl and is dropped.
		freightUrl = AppsDataInfo.getInstance(getActivity()).getServer() + "/EPlus/appOrder_getTransportFee.action";
		new HttpRequest(getActivity()).post(this, freightUrl, params);
	}

	@Override
	public void onClick(View v) {
		// The phone is checked first; only with a phone present are the receiver and address
		// checked.
		if (TextUtils.isEmpty(getMobilePhone())) {
			Toast.makeText(getActivity(), "请先添加购物地址!", Toast.LENGTH_SHORT).show();
			return;
		}
		if (receiverText.getText().toString().trim().isEmpty() || addressText.getText().toString().trim().isEmpty()) {
			Toast.makeText(getActivity(), "请填写收货人和收货地址!", Toast.LENGTH_SHORT).show();
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		putLines(params);
		// Only the submit request carries the member and buyer details; freight needs just the
		// lines and the address.
		params.put("memberId", AppUtils.getWSMemBerId(getActivity()));
		params.put("receiver", receiverText.getText().toString().trim());
		params.put("mobilePhone", getMobilePhone());
		params.put("actType", String.valueOf(actType));
		params.put("activityId", activityId == null ? "" : activityId);
		params.put("groupOrderNo", groupOrderNo == null ? "" : groupOrderNo);
		// Remarks are joined with "|", and remarks() turns any "|" inside a remark into a space so
		// each line keeps one slot; remarks "a|b" and null give "a b|".
		params.put("remarks", TextUtils.join("|", remarks()));
		submitUrl = AppsDataInfo.getInstance(getActivity()).getServer() + "/EPlus/appOrder_submitOrder.action";
		new HttpRequest(getActivity()).post(this, submitUrl, params);
	}

	private ArrayList<String> remarks() {
		ArrayList<String> remarks = new ArrayList<String>();
		// The adapter's editTexts holds one String array per group; a null entry becomes an empty
		// remark rather than being skipped.
		for (String[] group : adapter.editTexts) {
			for (String remark : group) {
				remarks.add(remark == null ? "" : remark.replace("|", " "));
			}
		}
		return remarks;
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String url, String result) {
		// Compared by reference, not equals, so only the reply to the latest request of each kind
		// is handled.
		if (url == freightUrl) {
			freights = JSON.parseArray(AppUtils.subStringToString(result), WTansportResuiltBean.class);
			adapter.setTransPortPrice(freights);
			showTotal();
		} else if (url == submitUrl) {
			orderResult = JSON.parseObject(AppUtils.subStringToString(result), WOrderHandResuiltBean.class);
			// Success is exactly "1" in isSuccess; otherwise the server's reason is shown, or a
			// fixed message when there is no reason or no parsed reply.
			if (orderResult == null || !"1".equals(orderResult.getIsSuccess())) {
				AppUtils.showDialog(getActivity(), orderResult == null || TextUtils.isEmpty(orderResult.getReason()) ? "订单提交失败"
						: orderResult.getReason());
				return;
			}
			// The ordered lines leave the cart before the payment choice, so they are gone even if
			// the buyer never pays.
			clearOrderedLines();
			choosePayment();
		}
	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String url) {
		Toast.makeText(getActivity(), "网络连接失败", Toast.LENGTH_SHORT).show();
	}

	/**
	 * A guest's ordered lines leave the local cart (a member's cart is cleared by the server).
	 */
	private void clearOrderedLines() {
		// A member returns here, so neither the local delete nor the cart refresh broadcast
		// happens for members.
		if (AppUtils.isLogin(getActivity())) {
			return;
		}
		DatabaseHelper helper = new DatabaseHelper(getActivity());
		try {
			for (WShopCarBean group : groups) {
				for (WProuctDetailBean line : group.getShoppingCartList()) {
					if (line.generatedId != 0) {
						helper.getWProuctDetailBeanDao().deleteById(line.generatedId);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The cart tab registers a receiver for this action and reloads its cart on it.
		android.support.v4.content.LocalBroadcastManager.getInstance(getActivity())
				.sendBroadcast(new android.content.Intent("ShopCar_PageFragment"));
	}

	private void choosePayment() {
		// The dialog is shown before its texts and button listener are set.
		final ConfirmDialog2 dialog = new ConfirmDialog2(getActivity(), 2);
		dialog.show();
		dialog.setDialogMessage("订单已提交，请选择支付方式");
		dialog.setDialogLeftButText("支付宝");
		dialog.setDialogRightButText("微信支付");
		dialog.setDialogBtClickinterfaceListen(new DialogClickListener() {
			public void callBack() {
			}

			public void DialogLeftBTOnClick() {
				dialog.DialgCancel();
				payByAlipay();
			}

			public void DialogRigtBTOnClick() {
				dialog.DialgCancel();
				payByWechat();
			}

			public void DialogOneButton() {
			}
		});
	}

	private String orderNo() {
		// All order numbers from the reply are joined with commas, so several orders travel as one
		// string to Alipay and as WeChat's prepayId.
		return TextUtils.join(",", orderResult.getOrderNO());
	}

	final void payByAlipay() {
		Map<String, String> order = new HashMap<String, String>();
		order.put("orderNo", orderNo());
		// The title and description come from the first group and its first line, so both must
		// exist.
		order.put("orderTitle", groups.get(0).getShoppingCartList().get(0).getProductname());
		order.put("orderDesc", groups.get(0).getFactoryName());
		// The amount charged is total() at this moment, line prices plus the freight last
		// received.
		order.put("orderPrice", AppUtils.getDoubleDigit(String.valueOf(total())));
		order.put("notifyURL", AppsDataInfo.getInstance(getActivity()).getServer() + "/EPlus/appOrder_payNotify.action");
		// The listener is set before payOrder so the payment result reaches onPaySuccess or
		// onPayFail here.
		AlipayClientService.defaultClient(getActivity()).setAlipayClientListener(this);
		AlipayClientService.defaultClient(getActivity()).payOrder(order);
	}

	/**
	 * WeChat pays through its own app; without it the request is not sent and the order stays
	 * unpaid.
	 */
	final void payByWechat() {
		String appId = AppsProjectInfo.getInstance(getActivity()).appID;
		IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), appId);
		api.registerApp(appId);
		PayReq request = new PayReq();
		request.appId = appId;
		request.partnerId = AppUtils.getPayId(getActivity());
		request.prepayId = orderNo();
		request.nonceStr = AppUtils.genNonceStr();
		// WeChat expects the time stamp in seconds, hence the division of the millisecond clock.
		request.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
		request.packageValue = "Sign=WXPay";
		// When WeChat is missing sendReq is not tried; a missing app and a refused send are both
		// reported through onPayFail with "-1".
		if (!api.isWXAppInstalled() || !api.sendReq(request)) {
			onPayFail("-1");
		}
	}

	@Override
	public void onPaySuccess(String resultStatus) {
		AppUtils.showDialog(getActivity(), "支付成功");
	}

	@Override
	public void onPayFail(String resultStatus) {
		AppUtils.showDialog(getActivity(), "支付未完成，订单" + orderNo() + "待付款");
	}

	private double total() {
		double total = 0;
		for (WShopCarBean group : groups) {
			for (WProuctDetailBean line : group.getShoppingCartList()) {
				// Each line adds price times amount, both parsed from text; price "12.5" with
				// amount "2" adds 25.0.
				total += Double.parseDouble(line.getPrice()) * Integer.parseInt(line.getAmount());
			}
		}
		for (WTansportResuiltBean freight : freights) {
			// Freight entries whose code is "0" add nothing; lines worth 25.0 with fees {code "1",
			// fee "6"} and {code "0", fee "8"} total 31.0.
			if (!"0".equals(freight.getCode())) {
				total += Double.parseDouble(freight.getFee());
			}
		}
		return total;
	}

	/**
	 * An amount changed: the freight is asked for again, and the total follows its reply.
	 */
	@Override
	public void Back() {
		// The adapter may report a change after the fragment has left its activity; no request is
		// sent then.
		if (getActivity() != null) {
			requestFreight();
		}
	}

	private void showTotal() {
		// Before the view exists there is no total to update.
		if (totalView != null) {
			totalView.setText("合计：￥" + AppUtils.getDoubleDigit(String.valueOf(total())));
		}
	}
}
