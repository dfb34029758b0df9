/*
 * Holds one entry of a product list: codes, prices, status values, image and advertisement URLs.
 * All fields are private and reached through accessors. Nothing is annotated for ORMLite, so the
 * bean is not persisted by it. Status values, counts and prices are Strings and must be parsed or
 * compared as text.
 */
package cn.tormerio.base.vo.ws;

import java.io.Serializable;

/**
 * 商品名称列表对象 --> "" :[{"productCode":"4;8","status":"1","isRecommend":"1","id":"35","sellCount":"0","productUrl":"...","price":"4550.00","productName":"文件柜","productStatus":"0","imageUrl":"..."},{"productCode":"4;8","status":"1","isRecommend":"2","id":"33","sellCount":"16","productUrl":"...","price":"2732.40","productName":"文件柜","productStatus":"0","imageUrl":"..."}]
 */
public class WShopNameListBean implements Serializable {

	/**
	 * Same String form as productCode in WProuctDetailBean; nothing here splits or checks it.
	 */
	private String productCode;
	/**
	 * There is no derivation between originalprice, price, linePrice and activityPrice; each holds
	 * whatever was set on it.
	 */
	private String originalprice;
	private String activityPrice;

	public String getActivityPrice() {
		return activityPrice;
	}

	public String getOriginalprice() {
		return originalprice;
	}

	public void setActivityPrice(String activityPrice) {
		this.activityPrice = activityPrice;
	}

	public void setOriginalprice(String originalprice) {
		this.originalprice = originalprice;
	}

	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	/**
	 * --> "status":"1", (状态：0（表示删除），1（表示待审核），2（表示审核通过），3（表示下架），4（表示拒绝），5（表示违规下架）
	 */
	private String status;
	/**
	 * --> "isRecommend":"2", (推荐属性ID（默认为1），0（表示男士专区属性），1（表示女士专区属性））
	 */
	private String isRecommend;
	/**
	 * --> "id":"35", (商品ID)
	 */
	private String id;
	/**
	 * --> "sellCount":"0",(销售数量)
	 */
	private String sellCount;
	/**
	 * --> "productUrl",(产品页面URL)
	 */
	private String productUrl;
	/**
	 * --> "price":"4550.00",(价格)
	 */
	private String price;
	/**
	 * --> "productName":"文件柜",(产品名称)
	 */
	private String productName;
	/**
	 * --> "productStatus":"0",(产品状态（0：未删除，1：已删除，2：已下架，3：迁移商城库存为0，4：迁移微信库存为0）)
	 */
	private String productStatus;
	/**
	 * --> "imageUrl" (缩略图地址)
	 */
	private String imageUrl;
	/**
	 * --> "linePrice":"2766.6",(零售价格)
	 */
	private String linePrice;
	/**
	 * The four advertisement fields are independent Strings, and none of them is derived from
	 * another.
	 */
	private String advertisementUrl;
	private String advertisementA;
	private String advertisementB;
	private String advertisementC;
	/**
	 * The only int field, so it reads 0 when never set, while every other code field is a nullable
	 * String.
	 */
	private int actType;

	public int getActType() {
		return actType;
	}

	public String getAdvertisementA() {
		return advertisementA;
	}

	public String getAdvertisementB() {
		return advertisementB;
	}

	public String getAdvertisementC() {
		return advertisementC;
	}

	public String getAdvertisementUrl() {
		return advertisementUrl;
	}

	/**
	 * Returns the retail price as text, separate from price.
	 */
	public String getLinePrice() {
		return linePrice;
	}

	public void setActType(int actType) {
		this.actType = actType;
	}

	public void setAdvertisementA(String advertisementA) {
		this.advertisementA = advertisementA;
	}

	public void setAdvertisementB(String advertisementB) {
		this.advertisementB = advertisementB;
	}

	public void setAdvertisementC(String advertisementC) {
		this.advertisementC = advertisementC;
	}

	public void setAdvertisementUrl(String advertisementUrl) {
		this.advertisementUrl = advertisementUrl;
	}

	public void setLinePrice(String linePrice) {
		this.linePrice = linePrice;
	}

	/**
	 * Returns the raw code String; compare it with equals, for example "2".equals(getStatus()),
	 * rather than with ==.
	 */
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Returns null when the value was never set, so a null-safe comparison like
	 * "1".equals(getIsRecommend()) avoids a NullPointerException.
	 */
	public String getIsRecommend() {
		return isRecommend;
	}

	public void setIsRecommend(String isRecommend) {
		this.isRecommend = isRecommend;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSellCount() {
		return sellCount;
	}

	public void setSellCount(String sellCount) {
		this.sellCount = sellCount;
	}

	public String getProductUrl() {
		return productUrl;
	}

	public void setProductUrl(String productUrl) {
		this.productUrl = productUrl;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	/**
	 * productStatus has its own code list in its field note, separate from status, so the same
	 * digit can mean different things in the two fields.
	 */
	public String getProductStatus() {
		return productStatus;
	}

	public void setProductStatus(String productStatus) {
		this.productStatus = productStatus;
	}

	/**
	 * Returns the thumbnail address as stored, null when unset.
	 */
	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}
