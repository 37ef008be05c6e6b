/*
 * Keeps one callback per UjoyCallbackType in an EnumMap behind a single shared instance.
 * setUjoyCallback replaces any earlier entry, and the getters return null for a type never
 * registered. All three methods lock on the instance, so registration and lookup may run on
 * different threads.
 */
package com.mimetra.sdk.platform;

import java.util.EnumMap;
import java.util.Map;

/**
 * Holds the last callback registered for each flow; a new registration replaces the old one.
 */
public class UjoyCallbackInstance {

    private static final UjoyCallbackInstance instance = new UjoyCallbackInstance();

    private final Map<UjoyCallbackType, Game37Callback<Object>> callbacks =
            new EnumMap<UjoyCallbackType, Game37Callback<Object>>(UjoyCallbackType.class);

    public static UjoyCallbackInstance getInstance() {
        return instance;
    }

    public synchronized void setUjoyCallback(UjoyCallbackType type, Game37Callback<Object> callback) {
        callbacks.put(type, callback);
    }

    public synchronized Game37Callback<Object> getLoginCallBack() {
        return callbacks.get(UjoyCallbackType.LOGIN_TYPE);
    }

    public synchronized Game37Callback<Object> getInAppBillingCallBack() {
        return callbacks.get(UjoyCallbackType.INAPPBILLING_TYPE);
    }

}
