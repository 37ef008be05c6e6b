package com.mimetra.sdk.platform;

/**
 * The flows whose answers go through the callback registered in UjoyCallbackInstance.
 */
public enum UjoyCallbackType {
    /**
     * Each constant keys one slot in UjoyCallbackInstance.
     */
    LOGIN_TYPE, INAPPBILLING_TYPE
}
