/*
 * Mutable bean for one saved item in a user's collection, holding product, price, owner and
 * timestamp fields. Every setter stores its argument unchanged; strings start null and actType
 * starts 0.
 */
package cn.tormerio.base.vo.ws;

import java.io.Serializable;

/**
 * 
 * 我的收藏实体
 * 
 */
public class MyCollectInfo implements Serializable{
	/**
	 * Fixed stream version, so serialized copies stay readable after fields are added, with those
	 * fields restored as null or 0.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String imageUrl;
	private String productName;
	private String factoryName; //厂商名
	/**
	 * price and originalprice are both text, so comparing them requires parsing each into a number
	 * first.
	 */
	private String price;
	private String originalprice;
	/**
	 * memberId and userId are distinct fields; nothing here ties or checks one against the other.
	 */
	private String memberId;
	private String userId;
	private String productId; // 商品ID
	/**
	 * A string rather than a boolean, so a flag check must compare text values.
	 */
	private String enable;
	/**
	 * createDate and modifyTime are plain strings; sorting by them follows time order only if the
	 * text format does.
	 */
	private String createDate;
	private String modifyTime;
	/**
	 * Primitive, so an item whose type was never set reports 0.
	 */
	private int actType;
	public int getActType() {
		return actType;
	}
	public String getCreateDate() {
		return createDate;
	}
	public String getEnable() {
		return enable;
	}
	public String getFactoryName() {
		return factoryName;
	}
	public String getId() {
		return id;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public String getMemberId() {
		return memberId;
	}
	public String getModifyTime() {
		return modifyTime;
	}
	public String getOriginalprice() {
		return originalprice;
	}
	public String getPrice() {
		return price;
	}
	public String getProductId() {
		return productId;
	}
	public String getProductName() {
		return productName;
	}
	public String getUserId() {
		return userId;
	}
	public void setActType(int actType) {
		this.actType = actType;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	public void setEnable(String enable) {
		this.enable = enable;
	}
	public void setFactoryName(String factoryName) {
		this.factoryName = factoryName;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
	public void setModifyTime(String modifyTime) {
		this.modifyTime = modifyTime;
	}
	public void setOriginalprice(String originalprice) {
		this.originalprice = originalprice;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	
		
}
