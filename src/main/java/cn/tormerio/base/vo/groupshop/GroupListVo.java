/*
 * Mutable bean for one open group listing; every field is stored as given and read back unchanged.
 */
package cn.tormerio.base.vo.groupshop;

import java.io.Serializable;

/**
 * 团购
 *
 */
public class GroupListVo implements Serializable{
	
	
	/**
	 * Fixed stream version, so serialized copies still load after fields are added, with the new
	 * fields read as null.
	 */
	private static final long serialVersionUID = 1L;

	private String personName;
	
	private String cityName;
	
	private String logo;
	
	/**
	 * Boxed Long, so it stays null until set, and unboxing an unset value into a long throws
	 * NullPointerException. The other group beans use a primitive remainTime instead.
	 */
	private Long remainTime;
	
	/**
	 * Held as text rather than a number, so arithmetic on it needs parsing first.
	 */
	private String lackCount;  //还差多少个人拼团
	
	private String activityId;  //活动id(已开团id)
	private String groupOrderNo;  
	

	public String getActivityId() {
		return activityId;
	}

	public String getCityName() {
		return cityName;
	}


	public String getGroupOrderNo() {
		return groupOrderNo;
	}

	public String getLackCount() {
		return lackCount;
	}

	public String getLogo() {
		return logo;
	}

	public String getPersonName() {
		return personName;
	}

	public Long getRemainTime() {
		return remainTime;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setGroupOrderNo(String groupOrderNo) {
		this.groupOrderNo = groupOrderNo;
	}

	public void setLackCount(String lackCount) {
		this.lackCount = lackCount;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public void setPersonName(String personName) {
		this.personName = personName;
	}

	public void setRemainTime(Long remainTime) {
		this.remainTime = remainTime;
	}
	

	


}
