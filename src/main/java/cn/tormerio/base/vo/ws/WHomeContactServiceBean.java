/*
 * Serializable contact entry of description, content and type, all Strings with plain accessors.
 * How content is read depends on type, and type codes other than the listed ones are stored
 * unchanged because nothing here checks them.
 */
package cn.tormerio.base.vo.ws;

import java.io.Serializable;

/**
 * 商城客服: type "1" phone, "4" QQ
 */
public class WHomeContactServiceBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String description;
	private String content;
	private String type;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
