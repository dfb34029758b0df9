/*
 * Mutable product bean with prices, status fields and counters, plus a toString that renders most
 * fields as one line of text. Most fields are private with accessors. activityPrice is public,
 * though, and can be written directly without going through its setter.
 */
package cn.tormerio.base.vo.ws;

import java.io.Serializable;

/** 
 * 商品类
 */
public class WAppproductListBean implements Serializable{
	/**
	 * Fixed stream version; serialized copies stay readable after fields are added.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String price; 
	private String productStatus;
	private String productCode;
	private String status; // 上下架状态
	private String imageUrl;// 商品图片
	/**
	 * originalprice, linePrice and price are separate strings; nothing here relates one to
	 * another.
	 */
	private String originalprice; //原价
	/**
	 * Primitive, so it reads 0 until set.
	 */
	private int actType; 
	private String linePrice; //线路价
	public String activityPrice;   /*活动价格*/
	/**
	 * A sales count kept as a string, so sorting by it needs numeric parsing; plain text order
	 * puts "10" before "9".
	 */
	private String sellCount; //销量
	private String productName;
	private String modelId;//有modelId则说明商品是多属性商品
	private String isRecommend;
	
	public int getActType() {
		return actType;
	}
	public String getActivityPrice() {
		return activityPrice;
	}
	public String getId() {
		return id;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public String getIsRecommend() {
		return isRecommend;
	}
	public String getLinePrice() {
		return linePrice;
	}
	public String getModelId() {
		return modelId;
	}
	public String getOriginalprice() {
		return originalprice;
	}
	public String getPrice() {
		return price;
	}
	public String getProductCode() {
		return productCode;
	}
	public String getProductName() {
		return productName;
	}
	public String getProductStatus() {
		return productStatus;
	}
	public String getSellCount() {
		return sellCount;
	}
	public String getStatus() {
		return status;
	}
	public void setActType(int actType) {
		this.actType = actType;
	}
	public void setActivityPrice(String activityPrice) {
		this.activityPrice = activityPrice;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public void setIsRecommend(String isRecommend) {
		this.isRecommend = isRecommend;
	}
	public void setLinePrice(String linePrice) {
		this.linePrice = linePrice;
	}
	public void setModelId(String modelId) {
		this.modelId = modelId;
	}
	public void setOriginalprice(String originalprice) {
		this.originalprice = originalprice;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public void setProductStatus(String productStatus) {
		this.productStatus = productStatus;
	}
	public void setSellCount(String sellCount) {
		this.sellCount = sellCount;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	@Override
	public String toString() {
		// Concatenates the fields in a fixed order, writing null for unset strings; activityPrice
		// is not included. For example, a bean with only id set to "7" yields "WAppproductListBean
		// [id=7, price=null, productStatus=null, ..., actType=0]".
		return "WAppproductListBean [id=" + id + ", price=" + price
				+ ", productStatus=" + productStatus + ", productCode="
				+ productCode + ", status=" + status + ", imageUrl=" + imageUrl
				+ ", originalprice=" + originalprice + ", linePrice="
				+ linePrice + ", sellCount=" + sellCount + ", productName="
				+ productName + ", modelId=" + modelId + ", isRecommend="
				+ isRecommend + ", actType=" + actType + "]";
	}
	
	
}
