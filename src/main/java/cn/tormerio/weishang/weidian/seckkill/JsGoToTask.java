/*
 * Runs a script-requested navigation: a non-empty id is passed under "Id" to a new product detail
 * page, pushed by the fragment the bridge holds.
 */
package cn.tormerio.weishang.weidian.seckkill;

import android.os.Bundle;
import android.text.TextUtils;

import cn.tormerio.weishang.weidian.product.ProductDetail_PageFragment;

/**
 * Opens the sale product the page's script names (its id) in a product detail page.
 */
final class JsGoToTask implements Runnable {
    private final String url;
    final SeckillJsBridge bridge;

    JsGoToTask(SeckillJsBridge bridge, String url) {
        this.bridge = bridge;
        this.url = url;
    }

    @Override
    public final void run() {
        // TextUtils.isEmpty also covers null, so a call without an id does nothing.
        if (!TextUtils.isEmpty(url)) {
            ProductDetail_PageFragment detail = new ProductDetail_PageFragment();
            Bundle bundle = new Bundle();
            bundle.putString("Id", url);
            detail.setArguments(bundle);
            bridge.fragment.navigationFragment.pushNext(detail, true);
        }
    }
}
