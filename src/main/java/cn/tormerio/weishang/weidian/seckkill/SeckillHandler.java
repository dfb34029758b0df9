/*
 * Turns the product-check result into navigation. The message code comes from
 * SeckillViewPagerAdapter's reply parsing, and msg.obj carries the adapter's extras bundle, passed
 * on as the new fragment's arguments.
 */
package cn.tormerio.weishang.weidian.seckkill;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.tormerio.weishang.weidian.groupshop.GroupShop_ProductDetailFragment;
import cn.tormerio.weishang.weidian.product.ProductDetail_PageFragment;

import java.lang.ref.WeakReference;

final class SeckillHandler extends Handler {
    /**
     * The adapter is held weakly, so a queued message does not keep it alive. Such a message is
     * dropped once the adapter has been collected.
     */
    WeakReference<SeckillViewPagerAdapter> adapterRef;

    public SeckillHandler(SeckillViewPagerAdapter adapter) {
        this.adapterRef = new WeakReference<SeckillViewPagerAdapter>(adapter);
    }

    @Override
    public final void handleMessage(Message msg) {
        if (adapterRef == null || adapterRef.get() == null) {
            return;
        }

        Bundle bundle = (Bundle) msg.obj;

        switch (msg.what){
            // Code 5 opens the group-shop detail page through navigationFragment. Every other
            // code, including the fallback 0, opens the product detail page through
            // fragment.pushNext.
            case 5:
                GroupShop_ProductDetailFragment groupShopFragment = new GroupShop_ProductDetailFragment();
                groupShopFragment.setArguments(bundle);
                adapterRef.get().fragment.navigationFragment.pushNext(groupShopFragment,true);
                break;
            default:
                ProductDetail_PageFragment detailFragment = new ProductDetail_PageFragment();
                detailFragment.setArguments(bundle);
                adapterRef.get().fragment.pushNext(detailFragment, true);
                break;
        }
    }
}
