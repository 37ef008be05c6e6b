/*
 * Builds log tags that carry the "g37_" prefix and are cut to 23 characters, and writes debug
 * lines under them.
 */
package com.mimetra.sdk.utils;

import android.util.Log;

public class LogUtils {

    private static final String LOG_PREFIX = "g37_";

    // Android refuses log tags longer than 23 characters on older releases.
    private static final int MAX_LOG_TAG_LENGTH = 23;

    public static String makeLogTag(String str) {
        String tag = LOG_PREFIX + str;
        // "g37_InAppBillingManager" is exactly 23 characters and stays whole; a longer class name
        // loses its tail.
        return tag.length() > MAX_LOG_TAG_LENGTH ? tag.substring(0, MAX_LOG_TAG_LENGTH) : tag;
    }

    public static void LOGD(String tag, String message) {
        Log.d(tag, message);
    }

}
