/*
 * Serializable attribute key with its values: id, keyName and a list of WValueListBean. Each value
 * carries its own keyId, but nothing here checks that it matches this key's id, and the list is
 * null until set.
 */
package cn.tormerio.base.vo.ws;

import java.io.Serializable;
import java.util.List;

/**
 * 商品属性名及其属性值
 */
public class WAttributekeyListBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String keyName;
	private List<WValueListBean> valueList;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getKeyName() {
		return keyName;
	}

	public void setKeyName(String keyName) {
		this.keyName = keyName;
	}

	public List<WValueListBean> getValueList() {
		return valueList;
	}

	public void setValueList(List<WValueListBean> valueList) {
		this.valueList = valueList;
	}
}
