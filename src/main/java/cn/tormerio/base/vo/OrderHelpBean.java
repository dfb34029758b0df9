/*
 * Serializable id and title of one help entry, with plain getters and setters and no checks; both
 * stay null until set.
 */
package cn.tormerio.base.vo;

import java.io.Serializable;

/**
 * 会员帮助条目
 */
public class OrderHelpBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String title;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
