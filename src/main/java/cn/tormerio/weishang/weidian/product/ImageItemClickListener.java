package cn.tormerio.weishang.weidian.product;

/**
 * A tap on one of a product's images.
 */
public interface ImageItemClickListener {
	void click(int position);
}
