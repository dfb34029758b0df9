package cn.tormerio.weishang.weidian.product;

import cn.tormerio.base.AppsNormalFragment;

/**
 * 广告详情
 */
public class Product_AdDetailFragment extends AppsNormalFragment {
}
