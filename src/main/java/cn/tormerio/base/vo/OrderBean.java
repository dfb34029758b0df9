/*
 * Serializable order record holding identifiers, status, total, delivery contact, refund state and
 * the purchased lines as OrderChildBean items. Every member is a bare field behind a getter and
 * setter, and nothing is validated or derived. The product list is stored and returned as the same
 * reference the caller passed, so changes made to that list show through the bean.
 */
package cn.tormerio.base.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 商城订单: status is waitPay, waitDeal, finish or cancel
 */
public class OrderBean implements Serializable {

	/**
	 * Kept at 1 so serialized orders stay readable; changing it breaks deserialization of older
	 * copies.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String orderNO;
	/**
	 * A free String with no check against the listed values, so any other text is kept and
	 * returned unchanged.
	 */
	private String status;
	/**
	 * A float, unlike the String total of orderNotificationInfo, so a never-set total reads as 0
	 * rather than null.
	 */
	private float totalMoney;
	private String activityId;
	private String groupOrderNo;
	private String receiver;
	private String mobilePhone;
	private String address;
	private String refundStatus;
	private String refundReason;
	/**
	 * Null, not empty, until set, so code that iterates it must check for null first.
	 */
	private List<OrderChildBean> productOrderList;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getOrderNO() {
		return orderNO;
	}

	public void setOrderNO(String orderNO) {
		this.orderNO = orderNO;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public float getTotalMoney() {
		return totalMoney;
	}

	public void setTotalMoney(float totalMoney) {
		this.totalMoney = totalMoney;
	}

	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public String getGroupOrderNo() {
		return groupOrderNo;
	}

	public void setGroupOrderNo(String groupOrderNo) {
		this.groupOrderNo = groupOrderNo;
	}

	public String getReceiver() {
		return receiver;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getRefundStatus() {
		return refundStatus;
	}

	public void setRefundStatus(String refundStatus) {
		this.refundStatus = refundStatus;
	}

	public String getRefundReason() {
		return refundReason;
	}

	public void setRefundReason(String refundReason) {
		this.refundReason = refundReason;
	}

	public List<OrderChildBean> getProductOrderList() {
		return productOrderList;
	}

	public void setProductOrderList(List<OrderChildBean> productOrderList) {
		this.productOrderList = productOrderList;
	}
}
