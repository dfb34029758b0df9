package cn.tormerio.base.vo.ws;

import java.io.Serializable;

/**
 * 运费: the freight of one shop's lines; code "0" means the address is not delivered to.
 */
public class WTansportResuiltBean implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * fee is text: parse it before adding to a total, and compare code with "0".equals.
	 */
	private String fee;
	private String code;

	public String getFee() {
		return fee;
	}

	public void setFee(String fee) {
		this.fee = fee;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
