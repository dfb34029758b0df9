/*
 * Mutable bean for one participant: member id, name, logo and join time, all held as strings that
 * stay null until set.
 */
package cn.tormerio.base.vo.groupshop;

/**
 * 限时购历史参与人信息
 * */
public class GroupMemberInfo {
	
	private String memberId; //会员ID
	private String userName; //参团者姓名
	private String logo;
	/**
	 * Kept as text, so ordering or date math requires parsing by the caller.
	 */
	private String createDate;//参团时间

	public String getCreateDate() {
		return createDate;
	}

	public String getLogo() {
		return logo;
	}

	public String getMemberId() {
		return memberId;
	}

	public String getUserName() {
		return userName;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}


	

}
