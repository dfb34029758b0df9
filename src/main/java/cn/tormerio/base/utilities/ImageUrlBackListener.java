package cn.tormerio.base.utilities;

/**
 * The answer of an ImagePicker: the uploaded image's address, or that no image came.
 */
public interface ImageUrlBackListener {
	/**
	 * Gets the uploaded image's address, not the local file path.
	 */
	void backImagUrl(String url);

	void backImagFile();
}
