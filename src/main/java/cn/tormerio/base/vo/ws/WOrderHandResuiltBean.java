/*
 * Mutable result bean for an order request: status code, success flag, reason text, member and
 * phone data, and order identifiers. Most fields are public and writable directly; groupOrderNo is
 * private and reachable only through its accessors.
 */
package cn.tormerio.base.vo.ws;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class structure. Any change
 * to fields or members then stops earlier serialized copies from loading.
 */
public class WOrderHandResuiltBean implements Serializable{
	public String code;
	/**
	 * A string, so success is tested by comparing text, not read as a boolean.
	 */
	public String isSuccess;
	public String memberId;
	public String mobilePhone;
	/**
	 * orderID and orderNO are separate lists; nothing here makes their lengths or order match.
	 */
	public List<String> orderID;
	public List<String> orderNO;
	public String password;
	public String pwd;
	public String reason;
	public String smtOrderNo;
	private String groupOrderNo;
	public String getCode() {
		return code;
	}
	public String getGroupOrderNo() {
		return groupOrderNo;
	}
	public String getIsSuccess() {
		return isSuccess;
	}
	public String getMemberId() {
		return memberId;
	}
	public String getMobilePhone() {
		return mobilePhone;
	}
	public List<String> getOrderID() {
		return orderID;
	}
	public List<String> getOrderNO() {
		return orderNO;
	}
	public String getPassword() {
		return password;
	}
	public String getPwd() {
		return pwd;
	}
	public String getReason() {
		return reason;
	}
	public String getSmtOrderNo() {
		return smtOrderNo;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setGroupOrderNo(String groupOrderNo) {
		this.groupOrderNo = groupOrderNo;
	}
	public void setIsSuccess(String isSuccess) {
		this.isSuccess = isSuccess;
	}
	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}
	public void setOrderID(List<String> orderID) {
		this.orderID = orderID;
	}
	public void setOrderNO(List<String> orderNO) {
		this.orderNO = orderNO;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public void setPwd(String pwd) {
		this.pwd = pwd;
	}
	public void setReason(String reason) {
		this.reason = reason;
	}
	public void setSmtOrderNo(String smtOrderNo) {
		this.smtOrderNo = smtOrderNo;
	}
	
}
