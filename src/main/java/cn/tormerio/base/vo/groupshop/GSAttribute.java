/*
 * Serializable key and value pair, both Strings with plain getters and setters; neither is
 * checked, and both are null until set.
 */
package cn.tormerio.base.vo.groupshop;

import java.io.Serializable;

/**
 * 商品规格: one attribute of an ordered model.
 */
public class GSAttribute implements Serializable {

	private static final long serialVersionUID = 1L;
	private String key;
	private String value;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
