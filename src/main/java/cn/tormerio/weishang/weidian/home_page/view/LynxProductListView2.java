/*
 * Shows one row of two recommended products, taken from the main bean's recommended product list
 * at positions index*2 and index*2+1. showUi fills the slots through bindProductItem once a bean
 * is set. Tapping a slot stores that product's id in productId and posts it to the server's
 * product activity check. httpRequestDidFinish reads actType from the reply and sends it with the
 * id to ProductDetailHandler, which opens the group-buy or the normal detail page. Because
 * productId is one shared field, the id sent is the one tapped last before the reply arrives.
 */
package cn.tormerio.weishang.weidian.home_page.view;

import android.content.Context;
import android.graphics.Paint;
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
import cn.tormerio.base.utilities.DisplayUtils;
import cn.tormerio.base.utilities.HttpCallback;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.ImageLoader2;
import cn.tormerio.base.views.LynxBaseView;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.ws.WMainBean;
import cn.tormerio.weishang.R;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

/**
 * 推荐产品模块
 */
public class LynxProductListView2 extends LynxBaseView implements View.OnClickListener, HttpCallback {

	/**
	 * Row number within the recommendation list; row 1, for example, shows entries 2 and 3. Only
	 * the three-argument constructor sets it, so the other constructor leaves it at 0.
	 */
	private int index;
	private View rootView;
	private ImageView imageView1, imageView2;
	private TextView nameView1, priceView1, originalPriceView1, tagView1;
	private TextView nameView2, priceView2, originalPriceView2, tagView2;
	private RelativeLayout itemLayout1, itemLayout2;
	private View divider1, divider2;
	private Context context;
	private HttpRequest httpHelper;
	private String serverUrl;
	private String activityUrl;
	/**
	 * Navigation goes through a handler that holds this view only through a weak reference.
	 */
	private ProductDetailHandler productHandler = new ProductDetailHandler(this);
	/**
	 * Id of the last tapped product, set in onClick and read back when the activity check returns.
	 */
	private String productId;

	public LynxProductListView2(Context context, AttributeSet attrs, AppsRootFragment rootFragment) {
		super(context, attrs);
		this.rootFragment = rootFragment;
		this.context = context;
		init();
	}

	public LynxProductListView2(Context context, AppsRootFragment rootFragment, int index) {
		super(context);
		this.rootFragment = rootFragment;
		this.context = context;
		this.index = index;
		init();
	}

	/**
	 * Fills one slot from recommended product index, and does nothing if the bean, the list or
	 * that entry is missing. A blank name leaves the text view as it was. The price shows the
	 * activity price when actType is 5 and the regular price otherwise, both formatted by
	 * getDoubleDigit. A blank regular price shows 0.00 and a blank original price shows ￥0.00. The
	 * tag view is shown only for actType 5 and the divider only for actType 3.
	 */
	private void bindProductItem(int index, TextView nameView, TextView priceView, TextView originalPriceView,
			ImageView imageView, View divider, View tagView) {
		if (null != mainBean && null != mainBean.getRecommendAppProducts() && mainBean.getRecommendAppProducts().size() > index && mainBean.getRecommendAppProducts().get(index) != null) {
			if (!TextUtils.isEmpty(mainBean.getRecommendAppProducts().get(index).getProductName())) {
				nameView.setText(mainBean.getRecommendAppProducts().get(index).getProductName());
			}
			if (mainBean.getRecommendAppProducts().get(index) != null && !TextUtils.isEmpty(mainBean.getRecommendAppProducts().get(index).getPrice())) {
				switch (mainBean.getRecommendAppProducts().get(index).getActType()) {
				case 5:
					priceView.setText(AppUtils.getDoubleDigit(mainBean.getRecommendAppProducts().get(index).getActivityPrice()));
					break;

				default:
					priceView.setText(AppUtils.getDoubleDigit(mainBean.getRecommendAppProducts().get(index).getPrice()));
					break;
				}
			} else {
				priceView.setText("0.00");
			}
			if (mainBean.getRecommendAppProducts().get(index) != null && !TextUtils.isEmpty(mainBean.getRecommendAppProducts().get(index).getOriginalprice())) {
				originalPriceView.setText("￥" + AppUtils.getDoubleDigit(mainBean.getRecommendAppProducts().get(index).getOriginalprice()));
			} else {
				originalPriceView.setText("￥0.00");
			}
			if (!TextUtils.isEmpty(mainBean.getRecommendAppProducts().get(index).getImageUrl())) {
				// Requests the image at 96dp square, converted to pixels for this screen, through
				// dealImageURL.
				String imageUrl = AppUtils.dealImageURL(mainBean.getRecommendAppProducts().get(index).getImageUrl(),
						DisplayUtils.dip2px(context, 96), DisplayUtils.dip2px(context, 96));
				ImageLoader2.imageload(context, imageView, imageUrl);
			} else {
				// Without an image URL, the default drawable is set as the background instead.
				imageView.setBackgroundResource(R.drawable.common_image_default2);
			}
			if (!TextUtils.isEmpty(mainBean.getRecommendAppProducts().get(index).getActType() + "")) {// 打折
				switch (mainBean.getRecommendAppProducts().get(index).getActType()) {
				case 0:
					divider.setVisibility(View.GONE);
					tagView.setVisibility(View.GONE);
					break;
				case 3:
					divider.setVisibility(View.VISIBLE);
					tagView.setVisibility(View.GONE);
					break;
				case 5:// 团购
					divider.setVisibility(View.GONE);
					tagView.setVisibility(View.VISIBLE);
					break;

				default:
					divider.setVisibility(View.GONE);
					tagView.setVisibility(View.GONE);
					break;
				}
			} else {
				divider.setVisibility(View.GONE);
				divider.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Builds the check URL from the current server address on each call and posts productId with a
	 * fixed jsoncallback value. The answer comes back to this view through httpRequestDidFinish or
	 * httpRequestDidFail. The HttpRequest is created on first use and then reused.
	 */
	private void requestProductActivity(String productId) {
		if (null == httpHelper) {
			httpHelper = new HttpRequest(context);
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("jsoncallback", "apps123callback");
		map.put("productId", productId);
		StringBuffer mBuffer = new StringBuffer();
		serverUrl = AppsDataInfo.getInstance(context).getServer();
		activityUrl = mBuffer.append(serverUrl).append("/EPlus/activityProduct_checkProductActivity.action").toString();
		httpHelper.post(this, activityUrl, map);
	}

	@Override
	public void httpRequestDidFail(HttpRequest httpRequest, String url) {

	}

	@Override
	public void httpRequestDidFinish(HttpRequest httpRequest, String url, String result) {
		// The body is trimmed by subStringToString before JSON parsing. A missing or non-numeric
		// actType counts as 0, the normal page.
		Integer type = 0;
		try {
			type = Integer.parseInt(JSON.parseObject(AppUtils.subStringToString(result)).getString("actType"));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		Bundle bundle = new Bundle();
		bundle.putString("Id", productId);
		// The message's what carries the actType, so ProductDetailHandler opens the group-buy page
		// for 5 and the normal page for anything else. The Bundle carries the id under the key Id.
		productHandler.sendMessage(productHandler.obtainMessage(type.intValue(), bundle));
	}

	@Override
	public void init() {
		// Inflates the two-slot layout, looks up both slots' views and strikes through both
		// original prices. It then sizes both product images as equal squares and routes clicks on
		// either slot to onClick.
		LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = mInflater.inflate(R.layout.home_lynxproductlistview2, null);
		LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		nameView1 = (TextView) rootView.findViewById(R.id.productTitle1);
		tagView2 = (TextView) rootView.findViewById(R.id.tagView2);
		tagView1 = (TextView) rootView.findViewById(R.id.tagView1);
		nameView2 = (TextView) rootView.findViewById(R.id.productTitle2);
		priceView1 = (TextView) rootView.findViewById(R.id.productPrice1);
		originalPriceView1 = (TextView) rootView.findViewById(R.id.productPrice_original1);
		originalPriceView2 = (TextView) rootView.findViewById(R.id.productPrice_original2);
		priceView2 = (TextView) rootView.findViewById(R.id.productPrice2);
		imageView1 = (ImageView) rootView.findViewById(R.id.productImage1);
		imageView2 = (ImageView) rootView.findViewById(R.id.productImage2);
		itemLayout1 = (RelativeLayout) rootView.findViewById(R.id.productItem1);
		itemLayout2 = (RelativeLayout) rootView.findViewById(R.id.productItem2);
		divider2 = rootView.findViewById(R.id.divider2);
		divider1 = rootView.findViewById(R.id.divider1);
		originalPriceView1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);// 中线
		originalPriceView2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);// 中线

		// 计算宽高
		int width = context.getResources().getDisplayMetrics().widthPixels;
		int dp8 = DisplayUtils.dip2px(context, 8);
		int dp1 = DisplayUtils.dip2px(context, 1);
		// Two squares share the screen width after subtracting three 8dp and four 1dp spacings: on
		// a 1080px screen at density 3, (1080 - 72 - 12) / 2 = 498px.
		int imgWidth = (width - 3 * dp8 - 4 * dp1) / 2;
		imageView2.setScaleType(ImageView.ScaleType.FIT_XY);
		RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) imageView2.getLayoutParams();
		RelativeLayout.LayoutParams rl1 = (RelativeLayout.LayoutParams) imageView1.getLayoutParams();
		rl.width = imgWidth;
		rl.height = imgWidth;

		rl1.width = imgWidth;
		rl1.height = imgWidth;
		requestLayout();
		imageView2.setLayoutParams(rl);

		imageView1.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView1.setLayoutParams(rl1);
		itemLayout1.setOnClickListener(this);
		itemLayout2.setOnClickListener(this);
		this.addView(rootView, mLayoutParams);
	}

	/**
	 * Slot 1 maps to entry index*2 and slot 2 to index*2+1. A blank id leaves the tap without
	 * effect; otherwise the id is stored and the activity check starts.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.productItem1:
			if (!TextUtils.isEmpty(mainBean.getRecommendAppProducts().get(index * 2).getId())) {
				productId = mainBean.getRecommendAppProducts().get(index * 2).getId();
				requestProductActivity(productId);
			}
			break;
		// 如果商品2不为空，进入商品2的详情页
		case R.id.productItem2:
			if (!TextUtils.isEmpty(mainBean.getRecommendAppProducts().get(index * 2 + 1).getId())) {
				productId = mainBean.getRecommendAppProducts().get(index * 2 + 1).getId();
				requestProductActivity(productId);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void setmMianBean(WMainBean mMianBean) {
		super.setmMianBean(mMianBean);
	}

	/**
	 * The first slot is always bound. The second is bound and shown only when entry index*2+1
	 * exists and is not null; otherwise it is made INVISIBLE, which keeps its space in the layout.
	 * With 3 products, row 1 binds entry 2 and hides the second slot, since size - 1 = 2 is less
	 * than 3.
	 */
	@Override
	public void showUi() {
		bindProductItem(index * 2, nameView1, priceView1, originalPriceView1, imageView2, divider2, tagView2);
		// 如果第二个不为空则显示否则只显示一个ITEM
		if (mainBean.getRecommendAppProducts().size() - 1 >= index * 2 + 1 && mainBean.getRecommendAppProducts().get(index * 2 + 1) != null) {
			bindProductItem(index * 2 + 1, nameView2, priceView2, originalPriceView2, imageView1, divider1, tagView1);
			itemLayout2.setVisibility(View.VISIBLE);
		} else {
			itemLayout2.setVisibility(View.INVISIBLE);
		}
	}
}
