/*
 * Serializable record of one branch: id, branchName, taBarColor, iconUrl and defaultType, all
 * Strings behind plain getters and setters with no checks, so each field stays null until it is
 * set.
 */
package cn.tormerio.base.vo;

import java.io.Serializable;

/**
 * 分店信息
 */
public class BrandInfoBean implements Serializable {

	/**
	 * Kept at 1 so serialized instances stay readable; changing it makes older serialized copies
	 * fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String branchName;
	private String taBarColor;
	private String iconUrl;
	private String defaultType;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBranchName() {
		return branchName;
	}

	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}

	public String getTaBarColor() {
		return taBarColor;
	}

	public void setTaBarColor(String taBarColor) {
		this.taBarColor = taBarColor;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getDefaultType() {
		return defaultType;
	}

	public void setDefaultType(String defaultType) {
		this.defaultType = defaultType;
	}
}
