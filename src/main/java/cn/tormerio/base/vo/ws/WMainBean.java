/*
 * Serializable home page payload for template 1, grouping recommended products as
 * WShopNameListBean, ads as WAdvertisementBean, categories as WCategeyListBean, and an
 * advertisementUrl string. Each list is kept by reference and stays null, not empty, until set, so
 * a screen that iterates one must check for null. Compared with WMainBean2, the ads here sit in
 * advertisements rather than homePage.
 */
package cn.tormerio.base.vo.ws;

import java.io.Serializable;
import java.util.List;

/**
 * 商城首页数据 (template 1)
 */
public class WMainBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private List<WShopNameListBean> recommendAppProducts;
	private List<WAdvertisementBean> advertisements;
	private List<WCategeyListBean> categories;
	private String advertisementUrl;

	public List<WShopNameListBean> getRecommendAppProducts() {
		return recommendAppProducts;
	}

	public void setRecommendAppProducts(List<WShopNameListBean> recommendAppProducts) {
		this.recommendAppProducts = recommendAppProducts;
	}

	public List<WAdvertisementBean> getAdvertisements() {
		return advertisements;
	}

	public void setAdvertisements(List<WAdvertisementBean> advertisements) {
		this.advertisements = advertisements;
	}

	public List<WCategeyListBean> getCategories() {
		return categories;
	}

	public void setCategories(List<WCategeyListBean> categories) {
		this.categories = categories;
	}

	public String getAdvertisementUrl() {
		return advertisementUrl;
	}

	public void setAdvertisementUrl(String advertisementUrl) {
		this.advertisementUrl = advertisementUrl;
	}
}
