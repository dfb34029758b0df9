/*
 * One page of orders: the count and current ints plus that page's OrderBean list, held as plain
 * fields. When never set, both ints read as 0 and the list as null.
 */
package cn.tormerio.base.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 商城订单分页列表
 */
public class OrderListBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private int count;
	private int current;
	private List<OrderBean> pageList;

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

	public List<OrderBean> getPageList() {
		return pageList;
	}

	public void setPageList(List<OrderBean> pageList) {
		this.pageList = pageList;
	}
}
