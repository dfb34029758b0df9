package cn.tormerio.base.vo.groupshop;

import java.io.Serializable;

/**
 * 团购商品图片
 */
public class ProductImageBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String imageUrl;

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}
