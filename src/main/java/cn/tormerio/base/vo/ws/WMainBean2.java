/*
 * Serializable home page payload for template 2: homePage ads, recommended products, advertised
 * products, category sections with their products, and a branchNotice string. The fields are plain
 * and unchecked, and the lists keep the caller's references and stay null until set.
 */
package cn.tormerio.base.vo.ws;

import java.io.Serializable;
import java.util.List;

/**
 * 商城首页数据 (template 2)
 */
public class WMainBean2 implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Ads sit in homePage here, where WMainBean uses advertisements, so code that reads both
	 * templates must choose the field by template.
	 */
	private List<WAdvertisementBean> homePage;
	private List<WShopNameListBean> recommendAppProducts;
	/**
	 * Same element type as recommendAppProducts, but the two lists are kept apart and nothing
	 * merges or deduplicates them.
	 */
	private List<WShopNameListBean> advertisementProduct;
	private List<WAppProductCategoryListBean2> appProductCategoryList;
	private String branchNotice;

	public List<WAdvertisementBean> getHomePage() {
		return homePage;
	}

	public void setHomePage(List<WAdvertisementBean> homePage) {
		this.homePage = homePage;
	}

	public List<WShopNameListBean> getRecommendAppProducts() {
		return recommendAppProducts;
	}

	public void setRecommendAppProducts(List<WShopNameListBean> recommendAppProducts) {
		this.recommendAppProducts = recommendAppProducts;
	}

	public List<WShopNameListBean> getAdvertisementProduct() {
		return advertisementProduct;
	}

	public void setAdvertisementProduct(List<WShopNameListBean> advertisementProduct) {
		this.advertisementProduct = advertisementProduct;
	}

	public List<WAppProductCategoryListBean2> getAppProductCategoryList() {
		return appProductCategoryList;
	}

	public void setAppProductCategoryList(List<WAppProductCategoryListBean2> appProductCategoryList) {
		this.appProductCategoryList = appProductCategoryList;
	}

	public String getBranchNotice() {
		return branchNotice;
	}

	public void setBranchNotice(String branchNotice) {
		this.branchNotice = branchNotice;
	}
}
