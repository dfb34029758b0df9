package cn.tormerio.base.utilities;

/**
 * A listener registered on MessageCenter under a key.
 */
public interface CallBackListener {
	/**
	 * Runs on whichever thread calls MessageCenter.ToCallBackListen.
	 */
	void CallBackListen();
}
