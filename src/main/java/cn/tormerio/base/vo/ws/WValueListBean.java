/*
 * Serializable attribute value: its id, the keyId of the key it belongs to, and its valueName, all
 * Strings with plain accessors; WAttributekeyListBean holds a list of these.
 */
package cn.tormerio.base.vo.ws;

import java.io.Serializable;

/**
 * 商品属性值
 */
public class WValueListBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String keyId;
	private String valueName;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getKeyId() {
		return keyId;
	}

	public void setKeyId(String keyId) {
		this.keyId = keyId;
	}

	public String getValueName() {
		return valueName;
	}

	public void setValueName(String valueName) {
		this.valueName = valueName;
	}
}
