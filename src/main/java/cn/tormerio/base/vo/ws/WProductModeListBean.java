/*
 * Mutable bean for one product model, holding 23 price, scale, stock and identity fields. Every
 * field is a String that stays null until set, and each setter stores its argument unchanged, so
 * numbers arrive and leave as text. No value is derived from another here; changing price does not
 * touch activityPrice, channelPrice or any scale field.
 */
package cn.tormerio.base.vo.ws;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime computes one from the class structure. Adding or
 * renaming a field then makes earlier serialized copies fail to load.
 */
public class WProductModeListBean implements Serializable {
	private String activityPrice;
	private String addPrice;
	/**
	 * Held as one string, not a Map, so any key-value structure must be parsed from the text by
	 * the caller.
	 */
	private String attributeMap;
	private String beforePrice;
	private String channelPrice;
	/**
	 * Each scale field sits beside its price field as an independent string; nothing here computes
	 * channelPrice from channelScale or the reverse.
	 */
	private String channelScale;
	private String createDate;
	/**
	 * Text, so testing it means comparing strings rather than reading a boolean.
	 */
	private String enable;
	private String factoryPrice;
	private String id;
	private String imageUrl;
	private String linePrice;
	private String lineScale;
	private String modelName;
	private String oldPrice;
	private String originalprice;
	private String platSoreScale;
	private String platStoreprice;
	private String price;
	private String productId;
	private String sellCount;
	/**
	 * stock and sellCount are text, so a check such as stock above zero requires parsing first;
	 * null means the value was never set.
	 */
	private String stock;
	/**
	 * A single string as received; any splitting into separate values is left to callers.
	 */
	private String valueIds;
	
	public String getActivityPrice() {
		return activityPrice;
	}
	public String getAddPrice() {
		return addPrice;
	}
	public String getAttributeMap() {
		return attributeMap;
	}
	public String getBeforePrice() {
		return beforePrice;
	}
	public String getChannelPrice() {
		return channelPrice;
	}
	public String getChannelScale() {
		return channelScale;
	}
	public String getCreateDate() {
		return createDate;
	}
	public String getEnable() {
		return enable;
	}
	public String getFactoryPrice() {
		return factoryPrice;
	}
	public String getId() {
		return id;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public String getLinePrice() {
		return linePrice;
	}
	public String getLineScale() {
		return lineScale;
	}
	public String getModelName() {
		return modelName;
	}
	public String getOldPrice() {
		return oldPrice;
	}
	public String getOriginalprice() {
		return originalprice;
	}
	public String getPlatSoreScale() {
		return platSoreScale;
	}
	public String getPlatStoreprice() {
		return platStoreprice;
	}
	public String getPrice() {
		return price;
	}
	public String getProductId() {
		return productId;
	}
	public String getSellCount() {
		return sellCount;
	}
	public String getStock() {
		return stock;
	}
	public String getValueIds() {
		return valueIds;
	}
	public void setActivityPrice(String activityPrice) {
		this.activityPrice = activityPrice;
	}
	public void setAddPrice(String addPrice) {
		this.addPrice = addPrice;
	}
	public void setAttributeMap(String attributeMap) {
		this.attributeMap = attributeMap;
	}
	public void setBeforePrice(String beforePrice) {
		this.beforePrice = beforePrice;
	}
	public void setChannelPrice(String channelPrice) {
		this.channelPrice = channelPrice;
	}
	public void setChannelScale(String channelScale) {
		this.channelScale = channelScale;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	public void setEnable(String enable) {
		this.enable = enable;
	}
	public void setFactoryPrice(String factoryPrice) {
		this.factoryPrice = factoryPrice;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public void setLinePrice(String linePrice) {
		this.linePrice = linePrice;
	}
	public void setLineScale(String lineScale) {
		this.lineScale = lineScale;
	}
	public void setModelName(String modelName) {
		this.modelName = modelName;
	}
	public void setOldPrice(String oldPrice) {
		this.oldPrice = oldPrice;
	}
	public void setOriginalprice(String originalprice) {
		this.originalprice = originalprice;
	}
	public void setPlatSoreScale(String platSoreScale) {
		this.platSoreScale = platSoreScale;
	}
	public void setPlatStoreprice(String platStoreprice) {
		this.platStoreprice = platStoreprice;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public void setSellCount(String sellCount) {
		this.sellCount = sellCount;
	}
	public void setStock(String stock) {
		this.stock = stock;
	}
	public void setValueIds(String valueIds) {
		this.valueIds = valueIds;
	}
}
