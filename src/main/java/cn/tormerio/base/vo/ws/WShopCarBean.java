/*
 * Holds cart data for one user and factory. The ORMLite columns are the generated id, userId,
 * factoryName and list, where list is a single String that the existing comment describes as JSON.
 * transportCost and shoppingCartList, a list of WProuctDetailBean, live only in memory. Because of
 * that, keeping list consistent with shoppingCartList is up to the caller.
 */
package cn.tormerio.base.vo.ws;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.util.List;

/**
 * 购物车基本信息
 */
public class WShopCarBean implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * ORMLite assigns this key on insert. setId lets callers supply it, for example for an update.
	 */
	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField
	public String userId;
	@DatabaseField
	public String factoryName;
	/**
	 * A boxed Double, so it can be null; unboxing it into a double would throw
	 * NullPointerException.
	 */
	public Double transportCost;
	/**
	 * --> "shoppingCartList":[],(appId,status,转成一个json发送)
	 */
	public List<WProuctDetailBean> shoppingCartList;
	/**
	 * List<json>
	 */
	@DatabaseField
	public String list;
	
	public String getFactoryName() {
		return factoryName;
	}

	public int getId() {
		return id;
	}

	public String getList() {
		return list;
	}

	public List<WProuctDetailBean> getShoppingCartList() {
		return shoppingCartList;
	}

	public void setFactoryName(String factoryName) {
		this.factoryName = factoryName;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setList(String list) {
		this.list = list;
	}

	/**
	 * Stores the reference only; list is not rebuilt from it.
	 */
	public void setShoppingCartList(List<WProuctDetailBean> shoppingCartList) {
		this.shoppingCartList = shoppingCartList;
	}

	public Double getTransportCost() {
		return transportCost;
	}

	public void setTransportCost(Double transportCost) {
		this.transportCost = transportCost;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
