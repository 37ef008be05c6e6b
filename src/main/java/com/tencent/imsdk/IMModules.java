package com.tencent.imsdk;

import com.tencent.imsdk.tool.etc.IMLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * The IMSDK modules (login channels and the like), one instance per class, made by class name.
 */
public class IMModules {
	private static final IMModules instance = new IMModules();

	private final Map<String, Object> modules = new HashMap<String, Object>();

	public static IMModules getInstance() {
		return instance;
	}

	/**
	 * Returns null when the class cannot be made.
	 */
	public synchronized Object getModule(String className) {
		// A class that fails to be made is never cached, so each later call tries again and logs
		// again.
		Object module = modules.get(className);
		if (module == null) {
			try {
				// The class needs a no-argument constructor it can reach; otherwise the call logs
				// and returns null.
				module = Class.forName(className).getDeclaredConstructor().newInstance();
				modules.put(className, module);
			} catch (Exception e) {
				IMLogger.e("make module " + className + " error : " + e);
			}
		}
		return module;
	}
}
