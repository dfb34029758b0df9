package cn.tormerio.apn.client;

/**
 * Told the result of a NetworkEngine download.
 */
public interface NetworkEventListener {
	/**
	 * The downloaded content arrives in result's getContent.
	 */
	void loadDataEnd(JSON result);
}
