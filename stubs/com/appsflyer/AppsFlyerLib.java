/*
 * Stand-in for the AppsFlyer attribution SDK (its service is not reachable here): the device's
 * AppsFlyer uid is made once and kept in the app's preferences, and each reported event is logged
 * under the tag "AppsFlyer" with that uid.
 */
package com.appsflyer;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public final class AppsFlyerLib {

    public static final String TAG = "AppsFlyer";

    private AppsFlyerLib() {
    }

    public static synchronized String getAppsFlyerUID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("appsflyer", Context.MODE_PRIVATE);
        String uid = prefs.getString("uid", null);
        if (uid == null) {
            uid = System.currentTimeMillis() + "-" + Long.toHexString(UUID.randomUUID().getMostSignificantBits());
            prefs.edit().putString("uid", uid).commit();
        }
        return uid;
    }

    public static void trackEvent(Context context, String event) {
        // Events are only logged here, unlike AppsFlyer, which sends them to its servers.
        Log.i(TAG, getAppsFlyerUID(context) + " " + event);
    }
}
