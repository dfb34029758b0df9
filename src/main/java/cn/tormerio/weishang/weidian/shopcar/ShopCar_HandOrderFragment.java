package cn.tormerio.weishang.weidian.shopcar;

import cn.tormerio.base.AppsNormalFragment;

/**
 * 确认订单
 */
public class ShopCar_HandOrderFragment extends AppsNormalFragment {
}
