/*
 * Shows a page of three recommended products, one large row and two smaller rows, and opens a
 * product's detail screen when a row is tapped. showUi(type) sets firstIndex to type * 3 and fills
 * the rows from the entries at firstIndex, firstIndex + 1 and firstIndex + 2 of the recommended
 * list, each going through hasProduct, bindProduct and setBadgeVisibility. A tap posts an activity
 * check for that row's product and, when its id is non-empty, stores a Bundle holding the id in
 * the shared bundle field. httpRequestDidFinish then sends the reply's actType together with that
 * bundle to the handler. openProductDetail uses an actType to choose the group-shop or ordinary
 * detail screen and pushes it on the parent fragment's navigation.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.utilities.AppUtils;
import cn.tormerio.base.utilities.HttpCallback;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.ImageLoader2;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.weishang.weidian.R;
import cn.tormerio.weishang.weidian.groupshop.GroupShop_ProductDetailFragment;
import cn.tormerio.weishang.weidian.product.ProductDetail_PageFragment;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;

public class LynxProductShowView_2 extends LynxBaseView2 implements
		View.OnClickListener, HttpCallback {

	private Context context;
	private View rootView;
	private LinearLayout row1;
	private RelativeLayout row2, row3;
	private TextView nameText1, nameText2, nameText3;
	private TextView priceText1, priceText2, priceText3;
	private View badge1, badge2, badge3;
	private TextView discountLabel1, discountLabel2, discountLabel3;
	private ImageView imageView1, imageView2, imageView3;
	/**
	 * Index of the first product on the current page, set by showUi and used by onClick to find
	 * the tapped row's product.
	 */
	private int firstIndex = 0;
	/**
	 * Prefix put before the name of actType 5 products in bindProduct.
	 */
	private String indent = "          ";

	private ProductShowHandler handler = new ProductShowHandler(this);

	/**
	 * Id bundle from the last tap that had a non-empty id. It is read when a check reply arrives,
	 * so each reply carries whatever the latest such tap left here.
	 */
	private Bundle bundle;
	private HttpRequest httpRequest;
	/**
	 * Declared as Object; the StringBuffer append in checkProductActivity adds its string value.
	 */
	private Object serverUrl;
	private String requestUrl;

	public LynxProductShowView_2(Context context, AttributeSet attrs,
			AppsRootFragment fragment) {
		super(context, attrs);

		parentFragment = fragment;
		this.context = context;

		init();
	}

	public LynxProductShowView_2(Context context, AppsRootFragment fragment) {
		super(context);
		parentFragment = fragment;
		this.context = context;

		init();
	}

	/**
	 * 设置商品的显示角标
	 * 
	 * @param badge
	 *            角标
	 * @param discountLabel
	 *            角标上的文字
	 * @param index
	 *            集合中的位置
	 * 
	 */
	private void setBadgeVisibility(View badge, TextView discountLabel,
			int index) {

		// A null entry leaves both views as they were. On the showUi path hasProduct has already
		// ruled that out.
		if (dataInfo.getRecommendAppProducts().get(index) != null
				&& !TextUtils.isEmpty(""
						+ dataInfo.getRecommendAppProducts().get(index)
								.getActType())) {

			// actType 3 shows only the badge, 5 only the discount label, and 0 or any other value
			// hides both.
			switch (dataInfo.getRecommendAppProducts().get(index).getActType()) {
			case 0:
				badge.setVisibility(View.GONE);
				discountLabel.setVisibility(View.GONE);
				break;

			case 3:
				badge.setVisibility(View.VISIBLE);
				discountLabel.setVisibility(View.GONE);
				break;

			case 5:
				badge.setVisibility(View.GONE);
				discountLabel.setVisibility(View.VISIBLE);
				break;

			default:
				badge.setVisibility(View.GONE);
				discountLabel.setVisibility(View.GONE);
				break;

			}
		}
	}

	/**
	 * 显示商品详情
	 * 
	 * @param nameText商品名称
	 * @param priceText商品价格
	 * @param imageView商品图片
	 * @param size显示图片的尺寸
	 * @param position显示商品的位置
	 */
	private void bindProduct(TextView nameText, TextView priceText,
			ImageView imageView, int size, int position) {

		// Group-shop products (actType 5) get the indent string in front of their name; all others
		// show the bare name.
		if (dataInfo.getRecommendAppProducts().get(position).getActType() == 5) {

			nameText.setText(indent
					+ dataInfo.getRecommendAppProducts().get(position)
							.getProductName());

		} else {

			nameText.setText(dataInfo.getRecommendAppProducts().get(position)
					.getProductName());
		}

		// actType 5 shows the activity price and all others the regular price, each formatted by
		// AppUtils.getDoubleDigit after a ￥ sign.
		switch (dataInfo.getRecommendAppProducts().get(position).getActType()) {
		case 5:
			priceText.setText("￥"
					+ AppUtils.getDoubleDigit(dataInfo
							.getRecommendAppProducts().get(position)
							.getActivityPrice()));
			break;
		default:
			priceText.setText("￥"
					+ AppUtils.getDoubleDigit(dataInfo
							.getRecommendAppProducts().get(position).getPrice()));

			break;
		}

		// With an empty image URL nothing is loaded, so the ImageView keeps any image an earlier
		// page put there. size is used as both the requested width and height.
		if (!TextUtils.isEmpty(dataInfo.getRecommendAppProducts()
				.get(position).getImageUrl())) {

			String imgStr = AppUtils.dealImageURL(
					dataInfo.getRecommendAppProducts().get(position)
							.getImageUrl(), size, size);

			ImageLoader2.imageload(context, imageView, imgStr);

		}

	}

	/**
	 * 按活动类型打开商品详情，类型为5时打开团购详情
	 * 
	 * @param actType
	 *            活动类型
	 * @param args
	 *            传给详情界面的参数
	 */
	void openProductDetail(int actType, Bundle args) {
		// Both screens get args unchanged; with the bundle built in onClick that is the product id
		// under "Id".
		switch (actType) {
		case 5: {
			GroupShop_ProductDetailFragment pd = new GroupShop_ProductDetailFragment();
			pd.setArguments(args);
			parentFragment.navigationFragment.pushNext(pd, true);
			break;
		}
		default: {
			ProductDetail_PageFragment pd = new ProductDetail_PageFragment();
			pd.setArguments(args);
			parentFragment.navigationFragment.pushNext(pd, true);
			break;
		}
		}
	}

	/**
	 * 该方法是只检测当前对应商品是否有活动
	 * 
	 * @param productId
	 *            要检查的商品Id
	 */
	private void checkProductActivity(String productId) {

		// Created on the first tap and reused for later checks.
		if (httpRequest == null) {
			httpRequest = new HttpRequest(baseContext.getApplicationContext());
		}
		HashMap<String, String> httpMap = new HashMap<String, String>();
		// Same JSONP callback name and action path as the banner view's check, with this view
		// passed as the HttpCallback.
		httpMap.put("jsoncallback", "apps123callback");
		httpMap.put("productId", productId);

		StringBuffer productBuffer = new StringBuffer();
		this.serverUrl = AppsDataInfo.getInstance(
				baseContext.getApplicationContext()).getServer();

		requestUrl = productBuffer.append(serverUrl)
				.append("/EPlus/activityProduct_checkProductActivity.action")
				.toString();

		httpRequest.post(this, requestUrl, httpMap);

	}

	/**
	 * 判断该集合中元素是否存在 有数据返回true 否则返回false
	 * 
	 * @param position
	 */
	private boolean hasProduct(int position) {
		// False for missing data, a null list, an index at or past the list size, or a null entry.
		// For example, with 7 products, page 2 checks indexes 6, 7 and 8, and only 6 passes.
		if (dataInfo == null
				|| dataInfo.getRecommendAppProducts() == null
				|| dataInfo.getRecommendAppProducts().size() <= position
				|| dataInfo.getRecommendAppProducts().get(position) == null) {
			return false;
		}
		return true;
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String url,
			String result) {

		// A missing or non-numeric actType opens the plain product detail.
		int actType = 0;
		try {
			// Only NumberFormatException is caught, so any other exception while unwrapping or
			// parsing the reply ends the method before a message is sent.
			actType = Integer.parseInt(JSON
					.parseObject(AppUtils.subStringToString(result))
					.getString("actType"));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		// The message code is the actType, and its object is the bundle field as it stands when
		// the reply arrives.
		handler.sendMessage(handler.obtainMessage(actType, bundle));

	}

	/**
	 * A failed check sends nothing, and the stored bundle stays until a later tap replaces it.
	 */
	@Override
	public void httpRequestDidFail(HttpRequest request, String url) {

	}

	@Override
	public void init() {

		// Inflated without a parent and added below at full size. The casts require row1 to be a
		// LinearLayout and row2 and row3 to be RelativeLayouts in the layout file.
		rootView = ((LayoutInflater) baseContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.lynx_homepage_productshow_layout, null);

		row1 = (LinearLayout) rootView.findViewById(R.id.row1);
		row2 = (RelativeLayout) rootView.findViewById(R.id.row2);
		row3 = (RelativeLayout) rootView.findViewById(R.id.row3);
		nameText1 = (TextView) rootView.findViewById(R.id.nameText1);
		priceText1 = (TextView) rootView.findViewById(R.id.priceText1);
		discountLabel1 = (TextView) rootView.findViewById(R.id.discountLabel1);
		discountLabel2 = (TextView) rootView.findViewById(R.id.discountLabel2);
		discountLabel3 = (TextView) rootView.findViewById(R.id.discountLabel3);
		imageView1 = (ImageView) rootView.findViewById(R.id.imageView1);
		priceText2 = (TextView) rootView.findViewById(R.id.priceText2);
		nameText2 = (TextView) rootView.findViewById(R.id.nameText2);
		imageView2 = (ImageView) rootView.findViewById(R.id.imageView2);
		nameText3 = (TextView) rootView.findViewById(R.id.nameText3);
		priceText3 = (TextView) rootView.findViewById(R.id.priceText3);
		badge1 = rootView.findViewById(R.id.badge1);
		badge2 = rootView.findViewById(R.id.badge2);
		badge3 = rootView.findViewById(R.id.badge3);
		imageView3 = (ImageView) rootView.findViewById(R.id.imageView3);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);

		addView(rootView, params);

		// Only the three rows take clicks, and onClick tells them apart by id.
		row1.setOnClickListener(this);
		row2.setOnClickListener(this);
		row3.setOnClickListener(this);

	}

	/**
	 * Overrides View.setVisibility to change only the inflated content, so calls through this
	 * method never change this view's own visibility flag.
	 */
	@Override
	public void setVisibility(int visible) {
		rootView.setVisibility(visible);
	}

	public void showUi(int type) {
		if (dataInfo != null) {
			// For example, type 1 gives firstIndex 3, so the rows show products 3, 4 and 5.
			firstIndex = type * 3;

			if (hasProduct(firstIndex)) {
				// The first row requests a 216 square image and the other two request 148.
				bindProduct(nameText1, priceText1, imageView1, 216, firstIndex);
				setBadgeVisibility(badge1, discountLabel1, firstIndex);
				row1.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE rather than GONE keeps the row's space, so a short last page keeps the
				// same layout.
				row1.setVisibility(View.INVISIBLE);
			}

			if (hasProduct(firstIndex + 1)) {
				bindProduct(nameText2, priceText2, imageView2, 148,
						firstIndex + 1);
				setBadgeVisibility(badge2, discountLabel2, firstIndex + 1);
				row2.setVisibility(View.VISIBLE);
			} else {
				row2.setVisibility(View.INVISIBLE);
			}

			if (hasProduct(firstIndex + 2)) {
				bindProduct(nameText3, priceText3, imageView3, 148,
						firstIndex + 2);
				setBadgeVisibility(badge3, discountLabel3, firstIndex + 2);
				row3.setVisibility(View.VISIBLE);
			} else {
				row3.setVisibility(View.INVISIBLE);
			}

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.row1:

			// The check is posted first and the id bundle is built after it; httpRequestDidFinish
			// reads the bundle field rather than a value captured here.
			checkProductActivity(dataInfo.getRecommendAppProducts()
					.get(firstIndex).getId());

			// With an empty id no new bundle is made, so a reply for this tap carries the bundle
			// an earlier tap left, or null if no tap has set one yet.
			if (dataInfo != null
					&& dataInfo.getRecommendAppProducts() != null
					&& dataInfo.getRecommendAppProducts().get(firstIndex) != null
					&& !TextUtils.isEmpty(dataInfo.getRecommendAppProducts()
							.get(firstIndex).getId())) {
				bundle = new Bundle();
				bundle.putString("Id", dataInfo.getRecommendAppProducts()
						.get(firstIndex).getId());
			}

			break;
		case R.id.row2:

			// Same steps for the second row, at firstIndex + 1.
			checkProductActivity(dataInfo.getRecommendAppProducts()
					.get(firstIndex + 1).getId());

			if (dataInfo != null
					&& dataInfo.getRecommendAppProducts() != null
					&& dataInfo.getRecommendAppProducts().get(firstIndex + 1) != null
					&& !TextUtils.isEmpty(dataInfo.getRecommendAppProducts()
							.get(firstIndex + 1).getId())) {
				bundle = new Bundle();
				bundle.putString("Id", dataInfo.getRecommendAppProducts()
						.get(firstIndex + 1).getId());
			}

			break;
		case R.id.row3:

			// Same steps for the third row, at firstIndex + 2.
			checkProductActivity(dataInfo.getRecommendAppProducts()
					.get(firstIndex + 2).getId());

			if (dataInfo != null
					&& dataInfo.getRecommendAppProducts() != null
					&& dataInfo.getRecommendAppProducts().get(firstIndex + 2) != null
					&& !TextUtils.isEmpty(dataInfo.getRecommendAppProducts()
							.get(firstIndex + 2).getId())) {
				bundle = new Bundle();
				bundle.putString("Id", dataInfo.getRecommendAppProducts()
						.get(firstIndex + 2).getId());
			}
			break;

		default:
			break;
		}
	}
}
