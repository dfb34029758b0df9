/*
 * Holds the detail data for one product as a Serializable bean. Only the 13 fields marked
 * @DatabaseField become ORMLite columns: generatedId, userId, factoryName, transportCost,
 * isTransportPay, price, id, productCode, amount, modelName, modelId, productId and imageUrl.
 * Every other field exists only in memory or in Java serialization. Nearly all values are Strings,
 * including prices, stock and counts, so callers must parse them before doing any arithmetic.
 * WShopCarBean keeps a list of these beans as its shoppingCartList, and the class itself holds no
 * logic beyond plain accessors.
 */
package cn.tormerio.base.vo.ws;

import cn.tormerio.base.vo.groupshop.GroupListVo;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.util.List;

/**
 * Most fields are public and also have accessors, so code can write them directly and skip the
 * setters. The private fields isProxySale, activityPrice, orderCount, actType, isFreeNumber,
 * freeNumber and isProxyProduce can only be reached through their accessors.
 */
public class WProuctDetailBean implements Serializable {
	
	/**
	 * Java serialization compares this fixed value when reading a stream. Adding or removing
	 * fields still reads with default values for anything missing, but changing an existing
	 * field's type incompatibly makes deserialization fail.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * ORMLite fills this key when the row is created, so it is 0 on a new bean. It is unrelated to
	 * the String id column further down.
	 */
	@DatabaseField(generatedId = true)
	public int generatedId;
	
	/**
	 * Like factoryName, this matches the persisted column of the same name in WShopCarBean.
	 */
	@DatabaseField
	public String userId;
	@DatabaseField
	public String factoryName;
	/**
	 * Stored as a String here, while WShopCarBean holds transportCost as a Double, so moving the
	 * value between them needs a parse.
	 */
	@DatabaseField
	public String transportCost;
	/**
	 * Persisted as free text; nothing in this class restricts which flag values it may hold.
	 */
	@DatabaseField
	public String isTransportPay;
	
	
	/**
	 * Not persisted and private, so the only way in or out is setIsProxySale and getIsProxySale at
	 * the end of the class.
	 */
	private String isProxySale;

	/**
	 * --> "smallCategory":"empty",(小类)
	 */
	public String smallCategory;
	/**
	 * --> "refuseReason":"empty",(拒绝理由)
	 */
	public String refuseReason;
	/**
	 * --> "attributeKeyList":[],(商品属性列表)
	 */
	public List<WAttributekeyListBean> attributeKeyList;
	/**
	 * --> "activityId":"empty",(促销活动id)
	 */
	public String activityId;
	/**
	 * --> "enable":"true",
	 */
	public String enable;
	/**
	 * --> "stock":"250",(库存)
	 */
	public String stock;
	/**
	 * --> "now":"1439360126000",
	 */
	public long now;
	/**
	 * --> "beginTime":"empty",(开始时间)
	 */
	public String beginTime;
	/**
	 * --> "activityPrice":"empty",(促销价格)
	 */
	private String activityPrice;
	/**
	 * --> "productImageList":[],(商品相册列表)
	 */
	public List<WProductIMageListBean> productImageList;
	/**
	 * --> "isremomond":"true",
	 */
	public String isremomond;
	/**
	 * --> "shortDescription":"此款保险箱适合个人及企业事业单位使用。",(描述)
	 */
	public String shortDescription;
	/**
	 * --> "bigCategory":"保险柜",(大类)
	 */
	public String bigCategory;
	/**
	 * --> "remomondImageUrl",(推荐相册)
	 */
	public String remomondImageUrl;
	/**
	 * --> "sellCount":"0",(销售数量)
	 */
	public String sellCount;
	/**
	 * --> "price":"12580.00",(价格)
	 */
	@DatabaseField
	public String price;
	/**
	 * --> "id":"47",
	 */
	@DatabaseField
	public String id;
	/**
	 * --> "productCode":"2;1",(功能Id;产品Id)
	 */
	@DatabaseField
	public String productCode;
	/**
	 * This int is not persisted and starts at 0. It is separate from the persisted String amount,
	 * and neither value updates the other.
	 */
	private int orderCount;
	
	/**
	 * Plain String with no format enforced, and not persisted.
	 */
	public String visitDate;

	/**
	 * --> "appId":"3500",
	 */
	public String appId;
	/**
	 * --> "productUrl",(产品页面url)
	 */
	public String productUrl;
	/**
	 * --> "productname":"分体立式保险箱",(产品名称)
	 */
	@DatabaseField
	public String productname;
	/**
	 * --> "minScale":"0.8",(最小利润比例)
	 */
	public String minScale;
	/**
	 * --> "advertisementUrl",(广告url)
	 */
	public String advertisementUrl;

	/**
	 * A String like stock, so comparing the two means parsing both; Integer.parseInt throws
	 * NumberFormatException on a value such as "empty".
	 */
	public String minStock;
	/**
	 * --> "cartAttributeList":[{"abc":["eee"]}],
	 */
	public List<WAttributekeyListBean> cartAttributeList;
	/**
	 * Paired with beginTime; both are Strings, and nothing checks that one comes before the other.
	 */
	public String endTime;
	/**
	 * --> "amount":"2",
	 */
	@DatabaseField

	/**
	 * 订购数量
	 */
	public String amount = "1";
	/**
	 * --> "modelName":"保险箱",
	 */
	@DatabaseField
	public String modelName;
	/**
	 * --> "modelId":"13",
	 */
	@DatabaseField
	public String modelId;
	/**
	 * minLinePrice":"12.25",(最小零售价)
	 */
	public String minLinePrice;
	/**
	 * maxLinePrice":"12.25",(最大零售价)
	 */
	public String maxLinePrice;
	/**
	 * --> "actType":"0",
	 */
	private int actType;
	/**
	 * --> "readTimes":"2345",(阅读量)
	 */
	public String readTimes;
	/**
	 * --> "unit":"个",(单位)
	 */
	public String unit;
	/**
	 * --> "createDate":"1438846040000",(create_at)
	 */
	public String createDate;
	
	/**
	 * 商品详情
	 */
	@DatabaseField
	public String productId;
	
	/**
	 * The only image field that is persisted. productImageList and remomondImageUrl are lost when
	 * a bean is reloaded from the database.
	 */
	@DatabaseField
	public String imageUrl;
	/**
	 * --> "maxScale":"0.8",(最大利润比例)
	 */
	public String maxScale;

	/**
	 * --> "status":"1",(）
	 */
	public String status;
	/**
	 * String flag, not persisted.
	 */
	public String isEffected;
	/**
	 * --> "productModelList":[1,3],(产品 Model 列表)
	 */
	public List<WProductModeListBean> productModelList;

	/**
	 * Not persisted, and it stays null until setGroupList is called, so callers should check for
	 * null before iterating.
	 */
	public List<GroupListVo> groupList;

	/**
	 * Kept together with freeNumber, but no code here makes either value depend on the other.
	 */
	private String isFreeNumber;

	private String freeNumber;

	/**
	 * Private and not persisted, like isProxySale.
	 */
	private String isProxyProduce;
	
	public String getFactoryName() {
		return factoryName;
	}

	public String getTransportCost() {
		return transportCost;
	}

	public String getIsTransportPay() {
		return isTransportPay;
	}

	public void setFactoryName(String factoryName) {
		this.factoryName = factoryName;
	}

	public void setTransportCost(String transportCost) {
		this.transportCost = transportCost;
	}

	public void setIsTransportPay(String isTransportPay) {
		this.isTransportPay = isTransportPay;
	}

	public List<GroupListVo> getGroupList() {
		return groupList;
	}

	public void setGroupList(List<GroupListVo> groupList) {
		this.groupList = groupList;
	}

	/**
	 * The field is a private int, so this returns 0 whenever it was never set.
	 */
	public int getActType() {
		return actType;
	}

	public String getActivityId() {
		return activityId;
	}

	/**
	 * activityPrice is not persisted, so it reads null after a database load even when price is
	 * present.
	 */
	public String getActivityPrice() {
		return activityPrice;
	}

	public String getAdvertisementUrl() {
		return advertisementUrl;
	}

	/**
	 * Returns "1" until setAmount runs, because of the field initializer. The value is a String
	 * and is persisted.
	 */
	public String getAmount() {
		return amount;
	}

	public String getAppId() {
		return appId;
	}

	public List<WAttributekeyListBean> getAttributeKeyList() {
		return attributeKeyList;
	}

	public String getBeginTime() {
		return beginTime;
	}

	public String getBigCategory() {
		return bigCategory;
	}

	public List<WAttributekeyListBean> getCartAttributeList() {
		return cartAttributeList;
	}

	public String getCreateDate() {
		return createDate;
	}

	public String getEnable() {
		return enable;
	}

	public String getEndTime() {
		return endTime;
	}

	/**
	 * This is the String id column, not the generated ORMLite key held in generatedId.
	 */
	public String getId() {
		return id;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getIsEffected() {
		return isEffected;
	}

	public String getIsremomond() {
		return isremomond;
	}

	public String getMaxLinePrice() {
		return maxLinePrice;
	}

	public String getMaxScale() {
		return maxScale;
	}

	public String getMinLinePrice() {
		return minLinePrice;
	}

	public String getMinScale() {
		return minScale;
	}

	public String getMinStock() {
		return minStock;
	}

	public String getModelId() {
		return modelId;
	}

	public String getModelName() {
		return modelName;
	}

	/**
	 * A long that defaults to 0 when never set.
	 */
	public long getNow() {
		return now;
	}

	public int getOrderCount() {
		return orderCount;
	}

	public String getPrice() {
		return price;
	}

	public String getProductCode() {
		return productCode;
	}

	public String getProductId() {
		return productId;
	}

	public List<WProductIMageListBean> getProductImageList() {
		return productImageList;
	}

	public List<WProductModeListBean> getProductModelList() {
		return productModelList;
	}

	public String getProductUrl() {
		return productUrl;
	}

	public String getProductname() {
		return productname;
	}

	public String getReadTimes() {
		return readTimes;
	}

	public String getRefuseReason() {
		return refuseReason;
	}

	public String getRemomondImageUrl() {
		return remomondImageUrl;
	}

	public String getSellCount() {
		return sellCount;
	}

	public String getShortDescription() {
		return shortDescription;
	}

	public String getSmallCategory() {
		return smallCategory;
	}

	public String getStatus() {
		return status;
	}

	public String getStock() {
		return stock;
	}

	public String getUnit() {
		return unit;
	}

	public String getUserId() {
		return userId;
	}

	public String getVisitDate() {
		return visitDate;
	}

	public void setActType(int actType) {
		this.actType = actType;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public void setActivityPrice(String activityPrice) {
		this.activityPrice = activityPrice;
	}

	public void setAdvertisementUrl(String advertisementUrl) {
		this.advertisementUrl = advertisementUrl;
	}

	/**
	 * Accepts any String, including null or non-numeric text; no quantity check happens here.
	 */
	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	/**
	 * Keeps the caller's list reference, so later changes to that list show up through
	 * getAttributeKeyList.
	 */
	public void setAttributeKeyList(List<WAttributekeyListBean> attributeKeyList) {
		this.attributeKeyList = attributeKeyList;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public void setBigCategory(String bigCategory) {
		this.bigCategory = bigCategory;
	}

	public void setCartAttributeList(List<WAttributekeyListBean> cartAttributeList) {
		this.cartAttributeList = cartAttributeList;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public void setEnable(String enable) {
		this.enable = enable;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setIsEffected(String isEffected) {
		this.isEffected = isEffected;
	}

	public void setIsremomond(String isremomond) {
		this.isremomond = isremomond;
	}

	public void setMaxLinePrice(String maxLinePrice) {
		this.maxLinePrice = maxLinePrice;
	}

	public void setMaxScale(String maxScale) {
		this.maxScale = maxScale;
	}

	public void setMinLinePrice(String minLinePrice) {
		this.minLinePrice = minLinePrice;
	}

	public void setMinScale(String minScale) {
		this.minScale = minScale;
	}

	public void setMinStock(String minStock) {
		this.minStock = minStock;
	}

	public void setModelId(String modelId) {
		this.modelId = modelId;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

	public void setNow(long now) {
		this.now = now;
	}

	/**
	 * Stores any int, including negative values, without a range check.
	 */
	public void setOrderCount(int orderCount) {
		this.orderCount = orderCount;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	/**
	 * productId is persisted separately from id; neither setter touches the other field.
	 */
	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setProductImageList(List<WProductIMageListBean> productImageList) {
		this.productImageList = productImageList;
	}

	public void setProductModelList(List<WProductModeListBean> productModelList) {
		this.productModelList = productModelList;
	}

	public void setProductUrl(String productUrl) {
		this.productUrl = productUrl;
	}

	public void setProductname(String productname) {
		this.productname = productname;
	}

	public void setReadTimes(String readTimes) {
		this.readTimes = readTimes;
	}

	public void setRefuseReason(String refuseReason) {
		this.refuseReason = refuseReason;
	}

	public void setRemomondImageUrl(String remomondImageUrl) {
		this.remomondImageUrl = remomondImageUrl;
	}

	public void setSellCount(String sellCount) {
		this.sellCount = sellCount;
	}

	public void setShortDescription(String shortDescription) {
		this.shortDescription = shortDescription;
	}

	public void setSmallCategory(String smallCategory) {
		this.smallCategory = smallCategory;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setStock(String stock) {
		this.stock = stock;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setVisitDate(String visitDate) {
		this.visitDate = visitDate;
	}

	/**
	 * Returns the raw String flag; comparisons should use equals instead of == because these are
	 * String objects.
	 */
	public String getIsFreeNumber() {
		return this.isFreeNumber;
	}

	public void setIsFreeNumber(String isFreeNumber) {
		this.isFreeNumber = isFreeNumber;
	}

	public String getFreeNumber() {
		return this.freeNumber;
	}

	public void setFreeNumber(String freeNumber) {
		this.freeNumber = freeNumber;
	}
	
	public void setIsProxyProduce (String isProxyProduce) {
		this.isProxyProduce = isProxyProduce;
	}
	
	/**
	 * Stores the flag only in memory, so it is lost after an ORMLite reload.
	 */
	public void setIsProxySale (String isProxySale) {
		this.isProxySale = isProxySale;
	}
	
	public String getIsProxyProduce () {
		return isProxyProduce;
	}
	
	public String getIsProxySale () {
		return isProxySale;
	}
}
