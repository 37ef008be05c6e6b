/*
 * Tracks the host activity from its lifecycle callbacks in one static field. onCreate and onResume
 * set the field, onDestroy clears it, and the other callbacks only log.
 */
package com.tencent.imsdk.api;

import android.app.Activity;
import android.content.Intent;

import com.tencent.imsdk.tool.etc.IMLogger;

/**
 * Lifecycle calls of the host activity; IMSDK keeps the activity that is current.
 */
public class IMSDKApi {
    private static Activity currentActivity;

    public static void onCreate(Activity activity) {
        IMLogger.d("IMSDKApi onCreate");
        currentActivity = activity;
    }

    public static void onResume(Activity activity) {
        IMLogger.d("IMSDKApi onResume");
        currentActivity = activity;
    }

    public static void onPause(Activity activity) {
        IMLogger.d("IMSDKApi onPause");
    }

    public static void onDestroy(Activity activity) {
        IMLogger.d("IMSDKApi onDestroy");
        // The field is cleared only when the destroyed activity is still the tracked one, so a
        // late onDestroy from an older activity does not drop a newer one that onResume has
        // already set.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    public static void onNewIntent(Intent intent) {
        IMLogger.d("IMSDKApi onNewIntent : " + intent);
    }
}
