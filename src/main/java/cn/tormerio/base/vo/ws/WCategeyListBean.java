/*
 * Serializable category entry of id, code and itemName Strings, read and written through plain
 * getters and setters; it is the element type of WMainBean's categories list.
 */
package cn.tormerio.base.vo.ws;

import java.io.Serializable;

/**
 * 商品分类
 */
public class WCategeyListBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String code;
	private String itemName;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}
}
