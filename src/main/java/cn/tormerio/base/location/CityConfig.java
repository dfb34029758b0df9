package cn.tormerio.base.location;

/**
 * The last location fix, written by MapLocationListener.
 */
public class CityConfig {
	/**
	 * Each value is null until the first fix is written.
	 */
	public static String latitude;
	public static String longitude;
	public static String address;
	public static String district;
	public static String city;
}
