package com.tencent.imsdk.pay.api;

import android.os.Handler;
import android.os.Looper;

/**
 * Holds the handler of the main thread that pay work is posted to.
 */
public class IMPayManager {
	private static IMPayManager instance;

	/**
	 * The handler is bound to the main looper at construction, so posted work runs on the main
	 * thread whichever thread first calls getInstance.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public static synchronized IMPayManager getInstance() {
		if (instance == null) {
			instance = new IMPayManager();
		}
		return instance;
	}

	public Handler getMainHandler() {
		return mainHandler;
	}
}
