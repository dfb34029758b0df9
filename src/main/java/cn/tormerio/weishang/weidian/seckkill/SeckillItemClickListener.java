/*
 * Handles a tap on a product page. It records the product id in the adapter's shared extras and
 * posts a product-activity check to the server, with the adapter as the HTTP callback. The
 * adapter's reply handling then picks the detail page.
 */
package cn.tormerio.weishang.weidian.seckkill;

import android.os.Bundle;
import android.view.View;

import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.vo.AppsDataInfo;

import java.util.HashMap;
import java.util.Map;

final class SeckillItemClickListener implements View.OnClickListener {
    final SeckillViewPagerAdapter adapter;
    private final int position;

    SeckillItemClickListener(SeckillViewPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // extras and httpRequest are created on the first tap and reused after that. Each tap
        // overwrites "Id" with its own product.
        if (adapter.extras == null) {
            adapter.extras = new Bundle();
        }
        adapter.extras.putString("Id", adapter.products.get(position).getId());
        String productId = adapter.products.get(position).getId();
        if (adapter.httpRequest == null) {
            adapter.httpRequest = new HttpRequest(adapter.context);
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("jsoncallback", "apps123callback");
        params.put("productId", productId);
        StringBuffer buffer = new StringBuffer();
        // The server base is read again on every tap, so the check URL follows the current
        // AppsDataInfo server.
        adapter.server = AppsDataInfo.getInstance(adapter.context).getServer();
        adapter.checkUrl = buffer.append(adapter.server).append("/EPlus/activityProduct_checkProductActivity.action").toString();
        adapter.httpRequest.post(adapter, adapter.checkUrl, params);
    }
}
