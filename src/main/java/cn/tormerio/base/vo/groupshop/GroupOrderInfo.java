/*
 * Mutable bean for a group-buy detail: product and price data, status and timing fields, plus a
 * list of images and a list of members. Setters store values unchanged, and nothing keeps related
 * fields consistent; orderCount, lackCount and the size of memberList are each set independently.
 */
package cn.tormerio.base.vo.groupshop;

import java.util.List;

/**
 * 限时购详情
 * */
public class GroupOrderInfo {

	private String groupProductUrl;// 商品地址

	/**
	 * Primitive, so an unset bean reports status 0.
	 */
	private int activityStatus;//活动状态
	private String lackCount; //拼团缺少成员数量
	private String price;//活动价格
	private String productName;//活动商品名称
	private String unit;
	private String productId;
	/**
	 * An int while lackCount is a String, so combining the two needs lackCount parsed first.
	 */
	private int orderCount; //已拼团人数
	private String autoId;//活动自增id
	private String productUrl;
	private String imageUrl;
	/**
	 * Separate from autoId; both are strings and neither is derived from the other.
	 */
	private String id; // 拼团当前活动id
	private String groupOrderNo;//拼团编号
	/**
	 * Primitive long, so it reads 0 until set, unlike the boxed remainTime in GroupListVo.
	 */
	private long remainTime; //拼团剩余时间
	/**
	 * Both lists are stored by reference: the getter hands back the very list passed to the
	 * setter. Either list is null when never set.
	 */
	private List<ProductImageBean> productImageList;
	private List<GroupMemberInfo> memberList;
	
	public String getGroupProductUrl() {
		return groupProductUrl;
	}
	public int getActivityStatus() {
		return activityStatus;
	}
	public String getAutoId() {
		return autoId;
	}
	public String getGroupOrderNo() {
		return groupOrderNo;
	}
	public String getId() {
		return id;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public String getLackCount() {
		return lackCount;
	}
	public List<GroupMemberInfo> getMemberList() {
		return memberList;
	}
	public int getOrderCount() {
		return orderCount;
	}
	public String getPrice() {
		return price;
	}
	public String getProductId() {
		return productId;
	}
	public List<ProductImageBean> getProductImageList() {
		return productImageList;
	}
	public String getProductName() {
		return productName;
	}
	public String getProductUrl() {
		return productUrl;
	}
	public long getRemainTime() {
		return remainTime;
	}
	public String getUnit() {
		return unit;
	}
	public void setActivityStatus(int activityStatus) {
		this.activityStatus = activityStatus;
	}
	public void setAutoId(String autoId) {
		this.autoId = autoId;
	}
	public void setGroupOrderNo(String groupOrderNo) {
		this.groupOrderNo = groupOrderNo;
	}
	public void setGroupProductUrl(String groupProductUrl) {
		this.groupProductUrl = groupProductUrl;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public void setLackCount(String lackCount) {
		this.lackCount = lackCount;
	}
	public void setMemberList(List<GroupMemberInfo> memberList) {
		this.memberList = memberList;
	}
	public void setOrderCount(int orderCount) {
		this.orderCount = orderCount;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public void setProductImageList(List<ProductImageBean> productImageList) {
		this.productImageList = productImageList;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public void setProductUrl(String productUrl) {
		this.productUrl = productUrl;
	}
	public void setRemainTime(long remainTime) {
		this.remainTime = remainTime;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
	
	
}
