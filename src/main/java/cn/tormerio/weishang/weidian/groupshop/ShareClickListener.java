/*
 * Share action for the product detail more-menu: it closes the popup, picks an image URL and opens
 * the activity's share dialog with the product name and URL. The dialog's subtitle depends on the
 * member id, login and proxy flags: brand name, main shop name, a stock share name, or the first
 * model's price for a guest. Without product detail, only a toast appears.
 */
package cn.tormerio.weishang.weidian.groupshop;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.tormerio.base.utilities.AppUtils;

final class ShareClickListener implements View.OnClickListener {
    final GroupShop_ProductDetailFragment fragment;
    
    ShareClickListener(GroupShop_ProductDetailFragment fragment) {
		super();
		this.fragment = fragment;
	}
    
    @Override
    public final void onClick(View v) {
	fragment.moreMenuPopup.dismiss();
	String shareUrl = "";

	String imageurl = "";  
	if (fragment.productDetail != null) {

	    if (fragment.selectedModel == null) {
                String price = "";
                if (fragment.productDetail.getProductModelList() != null
            		&& fragment.productDetail.getProductModelList().size() > 0) {
            	    price = "￥" + fragment.productDetail.getProductModelList().get(0).getPrice();
                }
            }else {
                String price = "￥" + fragment.selectedModel.getPrice();
            }
	    // The image is the selected model's own image, else the first product image, else an empty
	    // string.
	    if (fragment.selectedModel == null) {
                if (fragment.productDetail.getProductImageList() != null
                		&& fragment.productDetail.getProductImageList().size() > 0) {
                    imageurl = fragment.productDetail.getProductImageList().get(0).getImageUrl();
                }
            }else{
                imageurl = fragment.selectedModel.getImageUrl();
            }
	    String description = null;
	    shareUrl =fragment.productDetail.getProductUrl();
	    // A member gets this layout unless the product has both isProxySale and isProxyProduce
	    // equal to "false".
	    if (!TextUtils.isEmpty(AppUtils.getMemBerId(fragment.activity))
		    && !(fragment.productDetail.getIsProxySale() != null
			    && fragment.productDetail.getIsProxySale().equals("false") && !TextUtils
			    .isEmpty(fragment.productDetail.getIsProxyProduce()) 
			    && fragment.productDetail.getIsProxyProduce().equals("false"))) {
		String type = "";
		// The subtitle falls back from brand name to main shop name to the app's share name
		// string.
		if (!TextUtils.isEmpty(AppUtils.getBrandName(fragment.activity)))
                    type = AppUtils.getBrandName(fragment.activity);
                else if (!TextUtils.isEmpty(AppUtils.getMainShopName(fragment.activity)))
                    type = AppUtils.getMainShopName(fragment.activity);
                else
                    type = fragment.getResources().getString(R.string.app_name_share);
		fragment.activity.showShareDialog("", type, fragment.productDetail.getProductname(), shareUrl, imageurl, false);
	    }else {

		// A logged-in member gets the brand or shop name, and with neither of them description
		// stays null; without a member id the share name string is used.
		if (AppUtils.isLogin(fragment.activity)) {
                    if (!TextUtils.isEmpty(AppUtils.getMemBerId(fragment.activity))) {
                        if (!TextUtils.isEmpty(AppUtils.getBrandName(fragment.activity)))
                            description = AppUtils.getBrandName(fragment.activity);
                        else if (!TextUtils.isEmpty(AppUtils.getMainShopName(fragment.activity)))
                            description = AppUtils.getMainShopName(fragment.activity);
                    }else {
                        description = fragment.getResources().getString(R.string.app_name_share);
                    }

                    fragment.activity.showShareDialog("", description, fragment.productDetail.getProductname(), shareUrl, imageurl, false);

                }else {
                    // The first product model's price, when there is one.
                    fragment.activity.showShareDialog("", fragment.productDetail.getProductname(),
                            fragment.productDetail.getProductModelList() == null || fragment.productDetail.getProductModelList().isEmpty() ? ""
                                : "￥ " + AppUtils.getDoubleDigit(fragment.productDetail.getProductModelList().get(0).getPrice()), shareUrl, imageurl, false);
                }

	    }
	} else {
		// With no product detail there is nothing to share, so only a toast is shown.
		Toast.makeText(fragment.activity, "暂无数据分享!", Toast.LENGTH_SHORT).show();
	}
    }
}
