package cn.tormerio.base.vo.groupshop;

import cn.tormerio.base.vo.ws.WProductIMageListBean;

/**
 * 团购商品图片: the same image entry as a product's.
 */
public class ProductImageBean extends WProductIMageListBean {

	/**
	 * Adds no fields; its own UID versions it apart from its parent.
	 */
	private static final long serialVersionUID = 1L;
}
