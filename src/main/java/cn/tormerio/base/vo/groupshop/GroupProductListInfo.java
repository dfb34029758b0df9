/*
 * Holds one page of PageListBean items with its paging counters.
 */
package cn.tormerio.base.vo.groupshop;

import java.util.List;

/**
 * 限时购实体
 *
 */
public class GroupProductListInfo {

	/**
	 * All three counters default to 0 and are stored as given. No setter derives pageCount from
	 * count, so callers must set them consistently with pageList.
	 */
	private int current;//当前页码
	private int pageCount;//总页数
	private int count;//商品总个数
	private List<PageListBean> pageList;
	
	public int getCount() {
		return count;
	}
	public int getCurrent() {
		return current;
	}
	public int getPageCount() {
		return pageCount;
	}
	public List<PageListBean> getPageList() {
		return pageList;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public void setCurrent(int current) {
		this.current = current;
	}
	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}
	public void setPageList(List<PageListBean> pageList) {
		this.pageList = pageList;
	}
	
}
