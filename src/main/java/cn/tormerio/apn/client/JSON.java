package cn.tormerio.apn.client;

/**
 * The result of a NetworkEngine call: its content (a downloaded image, for one).
 */
public class JSON {
	private Object content;

	/**
	 * Untyped on purpose; the reader casts it to whatever the call produced.
	 */
	public Object getContent() {
		return content;
	}

	public void setContent(Object content) {
		this.content = content;
	}
}
