/*
 * Shows one advertisement banner taken from the data's advertisement product list and can open
 * that product's detail screen. showUi stores the chosen list index in position and loads one of
 * three image fields into the banner, and openProductDetail later reads the same position.
 * checkProductActivity posts a product id to the server with this view as the HttpCallback, and
 * httpRequestDidFinish turns the reply's actType into a message code for the handler. dataInfo,
 * baseContext and parentFragment are inherited, and dataInfo must be set before showUi can show a
 * banner.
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

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.utilities.AppUtils;
import cn.tormerio.base.utilities.DisplayUtils;
import cn.tormerio.base.utilities.HttpCallback;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.ImageLoader2;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.weishang.weidian.R;
import cn.tormerio.weishang.weidian.groupshop.GroupShop_ProductDetailFragment;
import cn.tormerio.weishang.weidian.product.ProductDetail_PageFragment;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

public class LynxImgView_2 extends LynxBaseView2 implements HttpCallback {

	private View rootView;

	private ImageView adImage;

	private View overlay;
	private Context context;
	/**
	 * Message target for the activity check: httpRequestDidFinish sends it the parsed actType as
	 * the message code.
	 */
	private ImgViewHandler handler = new ImgViewHandler(this);
	/**
	 * List index of the shown advertisement, written by showUi and read by openProductDetail; it
	 * stays 0 until showUi runs.
	 */
	int position = 0;
	/**
	 * Created on the first check and reused for later ones.
	 */
	HttpRequest httpRequest;
	String serverUrl;
	String requestUrl;

	public LynxImgView_2(Context context, AttributeSet attrs,
			AppsRootFragment fragment) {
		super(context, attrs);
		parentFragment = fragment;
		this.context = context;

		init(context);
	}

	public LynxImgView_2(Context context, AppsRootFragment fragment) {
		super(context);
		parentFragment = fragment;
		this.context = context;

		init(context);
	}

	/**
	 * 检测对应商品是否有活动
	 * 
	 * @param productId
	 *            要检查的商品Id
	 */
	void checkProductActivity(String productId) {

		if (httpRequest == null) {
			httpRequest = new HttpRequest(baseContext.getApplicationContext());
		}
		Map<String, String> httpMap = new HashMap<String, String>();
		// Asks for a JSONP-style reply under this callback name; httpRequestDidFinish passes the
		// body through AppUtils.subStringToString before JSON parsing.
		httpMap.put("jsoncallback", "apps123callback");
		httpMap.put("productId", productId);

		StringBuffer productBuffer = new StringBuffer();
		serverUrl = AppsDataInfo.getInstance(
				baseContext.getApplicationContext()).getServer();

		// The URL is the configured server address followed by the fixed action path, and both
		// parts stay in fields after the call.
		requestUrl = productBuffer.append(serverUrl)
				.append("/EPlus/activityProduct_checkProductActivity.action")
				.toString();

		httpRequest.post(this, requestUrl, httpMap);

	}

	/**
	 * 打开商品详情，将商品ID传递到详情界面
	 * 
	 * @param actType
	 *            跳转至详情页的类别，如果 ==5 跳转至团购详情
	 */
	protected final void openProductDetail(int actType) {

		// Does nothing when dataInfo is null or the entry at position has an empty id. position is
		// not range-checked here, so showUi must already have set a valid index.
		if (dataInfo != null
				&& !TextUtils.isEmpty(dataInfo.getAdvertisementProduct()
						.get(position).getId())) {
			// actType 5 opens the group-shop detail, and every other value, 0 included, opens the
			// ordinary product detail; both get the id under the key "Id".
			if (actType == 5) {

				GroupShop_ProductDetailFragment pd = new GroupShop_ProductDetailFragment();

				Bundle bundle = new Bundle();
				bundle.putString("Id",
						dataInfo.getAdvertisementProduct().get(position)
								.getId());

				pd.setArguments(bundle);

				parentFragment.navigationFragment.pushNext(pd, true);

			} else {

				ProductDetail_PageFragment pd = new ProductDetail_PageFragment();

				Bundle bundle = new Bundle();
				bundle.putString("Id",
						dataInfo.getAdvertisementProduct().get(position)
								.getId());

				pd.setArguments(bundle);

				parentFragment.navigationFragment.pushNext(pd, true);
			}
		}

	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String url,
			String result) {
		// A missing or non-numeric "actType" field counts as 0, the plain product detail.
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

		handler.sendEmptyMessage(actType);

	}

	/**
	 * A failed check sends no message to the handler.
	 */
	@Override
	public void httpRequestDidFail(HttpRequest request, String url) {

	}

	public void init(Context context) {

		// Inflated without a parent; addView below attaches it at full width and content height.
		rootView = ((LayoutInflater) baseContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.lynx_homepage_imgview_layout, null);

		adImage = (ImageView) rootView.findViewById(R.id.adImage);

		overlay = rootView.findViewById(R.id.overlay);

		adImage.setScaleType(ImageView.ScaleType.FIT_XY);

		int deviceWidth = context.getResources().getDisplayMetrics().widthPixels;
		int srcBmpWidth = deviceWidth - DisplayUtils.dip2px(context, 16);
		// Height is a third of the width, and the multiply comes before the integer divide: a
		// 1080-pixel screen with a 48-pixel margin gives 1032 wide and 10320 / 30 = 344 high.
		int srcBmpHeight = srcBmpWidth * 10 / 30;

		// The cast requires adImage to sit directly in a LinearLayout in the layout file. The
		// params are changed in place before the view is added, so the first layout pass uses
		// them.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) adImage.getLayoutParams();
		layoutParams.height = srcBmpHeight;
		layoutParams.width = srcBmpWidth;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		addView(rootView, params);

		adImage.setOnClickListener(new AdvertisementClickListener(this));

	}

	/**
	 * Changes only the inflated content; this view's own visibility is left as it is.
	 */
	public void setVisible(int visible) {
		rootView.setVisibility(visible);
	}

	/**
	 * type indexes the advertisement list and typepush picks one of the entry's three image
	 * fields: 0 for A, 1 for B, 2 for C.
	 */
	public void showUi(int type, int typepush) {
		String urlString = null;

		this.position = type;

		if (dataInfo != null
				&& dataInfo.getAdvertisementProduct() != null
				&& dataInfo.getAdvertisementProduct().size() > type
				&& dataInfo.getAdvertisementProduct().get(type) != null) {

			// A typepush outside 0 to 2 leaves urlString null, loads nothing and keeps the current
			// visibility.
			switch (typepush) {

			case 0:

				if (!TextUtils.isEmpty(dataInfo.getAdvertisementProduct()
						.get(type).getAdvertisementA())) {

					// Requests the image at 300 by 100 dp, the same 3:1 shape that init gives the
					// ImageView.
					urlString = AppUtils.dealImageURL(dataInfo
							.getAdvertisementProduct().get(type)
							.getAdvertisementA(), DisplayUtils.dip2px(context,
							300), DisplayUtils.dip2px(context, 100));
					rootView.setVisibility(View.VISIBLE);
				} else {
					rootView.setVisibility(View.GONE);
				}

				break;

			case 1:

				if (!TextUtils.isEmpty(dataInfo.getAdvertisementProduct()
						.get(type).getAdvertisementB())) {

					urlString = AppUtils.dealImageURL(dataInfo
							.getAdvertisementProduct().get(type)
							.getAdvertisementB(), DisplayUtils.dip2px(context,
							300), DisplayUtils.dip2px(context, 100));
					rootView.setVisibility(View.VISIBLE);
				} else {
					rootView.setVisibility(View.GONE);
				}
				break;

			case 2:

				if (!TextUtils.isEmpty(dataInfo.getAdvertisementProduct()
						.get(type).getAdvertisementC())) {

					urlString = AppUtils.dealImageURL(dataInfo
							.getAdvertisementProduct().get(type)
							.getAdvertisementC(), DisplayUtils.dip2px(context,
							300), DisplayUtils.dip2px(context, 100));
					rootView.setVisibility(View.VISIBLE);
				} else {
					rootView.setVisibility(View.GONE);
				}
				break;
			default:

			}

			if (!TextUtils.isEmpty(urlString)) {
				ImageLoader2.imageload(context, adImage,
						urlString);
			}
		} else {
			// No data, an index at or past the list end, or a null entry hides the banner.
			rootView.setVisibility(View.GONE);
		}

	}

}
