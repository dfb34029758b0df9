/*
 * Serializable page of products: the count and current ints plus that page's WShopNameListBean
 * list. The ints default to 0 when never set, so an unset count reads as 0, not -1.
 */
package cn.tormerio.base.vo.ws;

import java.io.Serializable;
import java.util.List;

/**
 * 商品分页列表: count is the total (-1 when unknown), current the page.
 */
public class WProductListBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private int count;
	private int current;
	private List<WShopNameListBean> pageList;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getCurrent() {
		return current;
	}

	public void setCurrent(int current) {
		this.current = current;
	}

	public List<WShopNameListBean> getPageList() {
		return pageList;
	}

	public void setPageList(List<WShopNameListBean> pageList) {
		this.pageList = pageList;
	}
}
