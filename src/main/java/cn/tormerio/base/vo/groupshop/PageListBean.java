/*
 * Mutable bean for one listed product with its normal and group price, image and joined count. All
 * strings stay null and groupsCount stays 0 until set.
 */
package cn.tormerio.base.vo.groupshop;

/**
 * 限时购商品集合
 *
 */
public class PageListBean {

	private String produceName;//商品名称
	private String produceId;//商品id
	/**
	 * price and groupsPrice are separate strings, so any difference shown between them must be
	 * computed by parsing both.
	 */
	private String price;//猜你喜欢的价格
	private String groupsPrice;//团购价格
	private String image;//猜你喜欢的图片
	private int groupsCount;//已团人数
	public int getGroupsCount() {
		return groupsCount;
	}
	public String getGroupsPrice() {
		return groupsPrice;
	}
	public String getImage() {
		return image;
	}
	public String getPrice() {
		return price;
	}
	public String getProduceId() {
		return produceId;
	}
	public String getProduceName() {
		return produceName;
	}
	public void setGroupsCount(int groupsCount) {
		this.groupsCount = groupsCount;
	}
	public void setGroupsPrice(String groupsPrice) {
		this.groupsPrice = groupsPrice;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public void setProduceId(String produceId) {
		this.produceId = produceId;
	}
	public void setProduceName(String produceName) {
		this.produceName = produceName;
	}
	
	
}
