package cn.tormerio.weishang.weidian.product;

import cn.tormerio.base.AppsNormalFragment;

/**
 * 商品详情
 */
public class ProductDetail_PageFragment extends AppsNormalFragment {
}
