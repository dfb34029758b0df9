/*
 * Carries one page of GSOrderBean entries together with two int counters. count and current
 * default to 0, and nothing checks them against the size of pageList.
 */
package cn.tormerio.base.vo.groupshop;

import java.util.List;

/** 
 * 团购详情订单列表数据类
 *
 */
public class GSOrderListBean {
	private int count;
	private List<GSOrderBean> pageList;
	private int current;
	public int getCount() {
		return count;
	}
	public int getCurrent() {
		return current;
	}
	public List<GSOrderBean> getPageList() {
		return pageList;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public void setCurrent(int current) {
		this.current = current;
	}
	public void setPageList(List<GSOrderBean> pageList) {
		this.pageList = pageList;
	}
	
}
