/*
 * Serializable line of an order: product and model ids, productName, imageUrl, productModel, its
 * own refundStatus, and the amout and pirice values. All are Strings behind plain getters and
 * setters with no parsing or checks. It is the element type of OrderBean's product list.
 */
package cn.tormerio.base.vo;

import java.io.Serializable;

/**
 * 订单商品 (the misspelt names are the server's keys)
 */
public class OrderChildBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String productName;
	private String productId;
	private String modelId;
	/**
	 * Kept as text, so a caller needing a number must parse it; null or non-numeric text reaches
	 * that caller unchanged.
	 */
	private String amout;
	private String pirice;
	private String imageUrl;
	private String productModel;
	/**
	 * Separate from OrderBean's refundStatus, and nothing here keeps the two in step.
	 */
	private String refundStatus;

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getModelId() {
		return modelId;
	}

	public void setModelId(String modelId) {
		this.modelId = modelId;
	}

	public String getAmout() {
		return amout;
	}

	public void setAmout(String amout) {
		this.amout = amout;
	}

	public String getPirice() {
		return pirice;
	}

	public void setPirice(String pirice) {
		this.pirice = pirice;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getProductModel() {
		return productModel;
	}

	public void setProductModel(String productModel) {
		this.productModel = productModel;
	}

	public String getRefundStatus() {
		return refundStatus;
	}

	public void setRefundStatus(String refundStatus) {
		this.refundStatus = refundStatus;
	}
}
