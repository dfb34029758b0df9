/*
 * Serializable category together with its products: id, itemName, bigCategory and a list of
 * WAppproductListBean, all plain fields behind getters and setters. It is the element of
 * WMainBean2's appProductCategoryList. The product list is kept by reference and is null until
 * set.
 */
package cn.tormerio.base.vo.ws;

import java.io.Serializable;
import java.util.List;

/**
 * 首页商品分类及其商品
 */
public class WAppProductCategoryListBean2 implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String itemName;
	private String bigCategory;
	private List<WAppproductListBean> appproduct;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public String getBigCategory() {
		return bigCategory;
	}

	public void setBigCategory(String bigCategory) {
		this.bigCategory = bigCategory;
	}

	public List<WAppproductListBean> getAppproduct() {
		return appproduct;
	}

	public void setAppproduct(List<WAppproductListBean> appproduct) {
		this.appproduct = appproduct;
	}
}
