/*
 * Handles the reply to a brand-info request made for the product detail fragment: the body is
 * parsed into a bean kept on the fragment, the branch name is saved to config for a non-default
 * brand, and the fragment's loading dialog is closed on success and on failure.
 */
package cn.tormerio.weishang.weidian.groupshop;

import android.text.TextUtils;

import cn.tormerio.base.utilities.AppUtils;
import cn.tormerio.base.utilities.ConfigStore;
import cn.tormerio.base.utilities.HttpCallback;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.vo.BrandInfoBean;

import com.alibaba.fastjson.JSON;

final class BrandInfoCallback implements HttpCallback {
    final GroupShop_ProductDetailFragment fragment;
        
    BrandInfoCallback(GroupShop_ProductDetailFragment fragment) {
		super();
		this.fragment = fragment;
	}
    
    @Override
    public final void httpRequestDidFail(HttpRequest httpRequest, String url) {
	fragment.onCancelLoadingDialog();
    }

    @Override
    public final void httpRequestDidFinish(HttpRequest httpRequest, String url, String response) {
	// An empty body skips parsing, which leaves the fragment's previous brandInfo unchanged.
	if (!TextUtils.isEmpty(response)) {
	    String jsonStr = AppUtils.subStringToString(response);
	    try {
		fragment.brandInfo = JSON.parseObject(jsonStr, BrandInfoBean.class);
		// The branch name is saved only when defaultType is exactly "false" and the name is
		// non-empty.
		if (!TextUtils.isEmpty(fragment.brandInfo.getDefaultType()) && fragment.brandInfo.getDefaultType().equals("false")
                    && !TextUtils.isEmpty(fragment.brandInfo.getBranchName())) {
		    ConfigStore.saveConfig(fragment.activity, "loginFile", "BrandInfoName", fragment.brandInfo.getBranchName(), 5, true);
		}
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	}
	fragment.onCancelLoadingDialog();
    }
}
