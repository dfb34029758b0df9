/*
 * Serializable holder of the home page's order-notice switch and the orders it lists, as
 * orderNotificationInfo items.
 */
package cn.tormerio.base.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 首页订单通知策略
 */
public class orderPolicyInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * The switch is a String, not a boolean, so callers compare text, and null means it was never
	 * set.
	 */
	private String isOpenIndexPolicy;
	private List<orderNotificationInfo> orders;

	public String getIsOpenIndexPolicy() {
		return isOpenIndexPolicy;
	}

	public void setIsOpenIndexPolicy(String isOpenIndexPolicy) {
		this.isOpenIndexPolicy = isOpenIndexPolicy;
	}

	public List<orderNotificationInfo> getOrders() {
		return orders;
	}

	public void setOrders(List<orderNotificationInfo> orders) {
		this.orders = orders;
	}
}
