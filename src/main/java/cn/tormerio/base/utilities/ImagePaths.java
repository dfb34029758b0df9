/*
 * Static paths shared by the chooser listener, the picker and the thumbnail upload task.
 */
package cn.tormerio.base.utilities;

/**
 * 
 * 图片地址，已选择的本地路径地址、以及拍照图片的路径
 * 
 *
 */
public final class ImagePaths {
	/**selectedPath 是当前选择了的图片地址，可以是拍照的图片，也可以是从手机相册选择的图片地址*/
	public static String selectedPath=null;
	public static String capturePath ;
}
