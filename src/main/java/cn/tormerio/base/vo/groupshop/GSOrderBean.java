/*
 * Holds one group-buy order entry as a mutable bean. Fields start at null or 0, and each setter
 * stores its argument unchanged, with no checks or conversion. Amounts, counts and identifiers are
 * kept as text, so a caller that compares or adds them must parse them first. remainTime and
 * activityStatus are primitives that read 0 until set.
 */
package cn.tormerio.base.vo.groupshop;

import java.io.Serializable;
import java.util.List;

public class GSOrderBean implements Serializable{
	
	/**
	 * Fixed stream version, so serialized instances stay readable after fields are added; the new
	 * fields then come back as null or 0.
	 */
	private static final long serialVersionUID = 1L;
	
	private String orderId;
	private String orderCount;
	private String activityId;
	private String imageUrl;
	private String productName;
	private String productId;
	private String price;
	/**
	 * Primitive, so an unset bean reports 0 rather than null.
	 */
	private long remainTime;
	/**
	 * Kept by reference: the getter returns the same list the setter received, so changes made
	 * through either show up in this bean. Serializing the bean succeeds only if this list and its
	 * elements are serializable.
	 */
	private List<GSAttribute> productModel;
	private String amout; //订单总金额
	private String branchName;
	private String factoryName; //发货人
	private String groupOrderNo;
	private int activityStatus;// 活动状态
	private String lackCount; // 拼团缺少成员数量
	
	
	public String getActivityId() {
		return activityId;
	}
	public int getActivityStatus() {
		return activityStatus;
	}
	public String getAmout() {
		return amout;
	}
	public String getBranchName() {
		return branchName;
	}
	public String getFactoryName() {
		return factoryName;
	}
	public String getGroupOrderNo() {
		return groupOrderNo;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public String getLackCount() {
		return lackCount;
	}
	public String getOrderCount() {
		return orderCount;
	}
	public String getOrderId() {
		return orderId;
	}
	public String getPrice() {
		return price;
	}
	public String getProductId() {
		return productId;
	}
	public List<GSAttribute> getProductModel() {
		return productModel;
	}
	public String getProductName() {
		return productName;
	}
	public long getRemainTime() {
		return remainTime;
	}
	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}
	public void setActivityStatus(int activityStatus) {
		this.activityStatus = activityStatus;
	}
	public void setAmout(String amout) {
		this.amout = amout;
	}
	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}
	public void setFactoryName(String factoryName) {
		this.factoryName = factoryName;
	}
	public void setGroupOrderNo(String groupOrderNo) {
		this.groupOrderNo = groupOrderNo;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public void setLackCount(String lackCount) {
		this.lackCount = lackCount;
	}
	public void setOrderCount(String orderCount) {
		this.orderCount = orderCount;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public void setProductModel(List<GSAttribute> productModel) {
		this.productModel = productModel;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public void setRemainTime(long remainTime) {
		this.remainTime = remainTime;
	}
	
	
	
}
