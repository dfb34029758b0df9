package cn.tormerio.weishang.weidian.groupshop;

import cn.tormerio.base.AppsNormalFragment;

/**
 * 团购商品详情
 */
public class GroupShop_ProductDetailFragment extends AppsNormalFragment {
}
