/*
 * Serializable record of one notified order: userName, totalMoney and orderNO, all Strings with
 * plain accessors. Unlike OrderBean, the total is text, so its formatting is whatever was set.
 */
package cn.tormerio.base.vo;

import java.io.Serializable;

/**
 * 首页订单通知
 */
public class orderNotificationInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String userName;
	private String totalMoney;
	private String orderNO;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getTotalMoney() {
		return totalMoney;
	}

	public void setTotalMoney(String totalMoney) {
		this.totalMoney = totalMoney;
	}

	public String getOrderNO() {
		return orderNO;
	}

	public void setOrderNO(String orderNO) {
		this.orderNO = orderNO;
	}
}
