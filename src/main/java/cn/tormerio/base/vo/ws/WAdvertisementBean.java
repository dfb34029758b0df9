/*
 * Serializable ad entry of id, type, url, image and title, all Strings with plain accessors.
 * Nothing here checks type against url, so a link type with a null url passes through unchanged.
 */
package cn.tormerio.base.vo.ws;

import java.io.Serializable;

/**
 * 广告: type "1" is an external link
 */
public class WAdvertisementBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String type;
	private String url;
	private String image;
	private String title;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
