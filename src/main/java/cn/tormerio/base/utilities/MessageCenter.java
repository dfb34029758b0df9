/*
 * Keeps one process-wide map from key to a list of listeners. Listeners register and unregister
 * under a key, and ToCallBackListen calls each listener under that key in the order it was added.
 */
package cn.tormerio.base.utilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Process-wide registry of listeners by key; ToCallBackListen fires those under a key.
 */
public class MessageCenter {
	private static final MessageCenter instance = new MessageCenter();
	private final Map<String, List<CallBackListener>> listeners = new HashMap<String, List<CallBackListener>>();

	public static MessageCenter getInstance() {
		return instance;
	}

	public void addCallBackListener(String key, CallBackListener listener) {
		if (!listeners.containsKey(key)) {
			listeners.put(key, new ArrayList<CallBackListener>());
		}
		// Duplicates are kept, so a listener added twice is called twice and needs two removals.
		listeners.get(key).add(listener);
	}

	public void removeCallBackListener(String key, CallBackListener listener) {
		if (listeners.containsKey(key)) {
			listeners.get(key).remove(listener);
		}
	}

	public void ToCallBackListen(String key) {
		if (listeners.containsKey(key)) {
			// Iterates over a copy, so a listener may add or remove listeners under the same key
			// while it is being called.
			for (CallBackListener listener : new ArrayList<CallBackListener>(listeners.get(key))) {
				listener.CallBackListen();
			}
		}
	}
}
