/*
 * Mutable bean for a homepage flash-sale activity: ids, times, a detail address, a price and the
 * list of WAppproductListBean products on offer. All fields are public, so code may set them
 * directly as well as through the setters, with the same effect.
 */
package cn.tormerio.base.vo.ws;

import java.io.Serializable;
import java.util.List;

/** 
 * 主页秒杀活动类
 *
 */
public class WMainSelkKillBean implements Serializable{
	
	/**
	 * Fixed stream version. Serializing also requires the product list to be serializable, which
	 * WAppproductListBean is.
	 */
	private static final long serialVersionUID = 1L;
	
	public String activityId;
	/**
	 * A double here, while the product beans hold activityPrice as a string, so mixing them
	 * requires parsing.
	 */
	public double activityPrice; // 活动价
	public String activityTime;
	public String activityUrl; // 活动详情地址
	public List<WAppproductListBean> appproductList;
	public String beginTime; //开始时间
	public String endTime; //结束时间
	
	
	public String getActivityId() {
		return activityId;
	}
	public double getActivityPrice() {
		return activityPrice;
	}
	public String getActivityTime() {
		return activityTime;
	}
	public String getActivityUrl() {
		return activityUrl;
	}
	public List<WAppproductListBean> getAppproductList() {
		return appproductList;
	}
	public String getBeginTime() {
		return beginTime;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}
	public void setActivityPrice(double activityPrice) {
		this.activityPrice = activityPrice;
	}
	public void setActivityTime(String activityTime) {
		this.activityTime = activityTime;
	}
	public void setActivityUrl(String activityUrl) {
		this.activityUrl = activityUrl;
	}
	public void setAppproductList(List<WAppproductListBean> appproductList) {
		this.appproductList = appproductList;
	}
	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}
	
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	
	
	
}
