/*
 * Stand-in for a Google Analytics event tracker (Play services are not here): each event it is sent
 * is logged under the tag "GoogleAnalytics" with the app's package.
 */
package com.google.android.gms.analytics;

import android.content.Context;
import android.util.Log;

public final class Tracker {

    public static final String TAG = "GoogleAnalytics";

    private final String app;

    public Tracker(Context context) {
        app = context.getPackageName();
    }

    /**
     * Only logs, where the real tracker sends the event to Google Analytics.
     */
    public void sendEvent(String label, String value) {
        Log.i(TAG, app + " event " + label + " " + value);
    }
}
