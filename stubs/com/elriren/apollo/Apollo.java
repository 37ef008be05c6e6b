/*
 * Stand-in for the Apollo native framework (its library is not available here). It keeps the one
 * live game activity: Initialize refuses a second live activity until OnDestroy releases the
 * first. The other calls are logged.
 */
package com.elriren.apollo;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public enum Apollo {
    Instance;

    private static final String TAG = "Apollo";

    private Activity liveActivity;

    public synchronized boolean Initialize(Activity activity, Object appInfo) {
        if (liveActivity != null && liveActivity != activity) {
            Log.i(TAG, "Initialize refused: " + liveActivity + " is live");
            return false;
        }
        liveActivity = activity;
        Log.i(TAG, "Initialize " + activity);
        return true;
    }

    public synchronized void OnDestroy(Activity activity) {
        if (liveActivity == activity) {
            liveActivity = null;
        }
        Log.i(TAG, "OnDestroy " + activity);
    }

    public void HandleCallback(Intent intent) {
        Log.i(TAG, "HandleCallback " + intent);
    }

    public void OnPause() {
        Log.i(TAG, "OnPause");
    }

    public void OnResume() {
        Log.i(TAG, "OnResume");
    }

    public void OnActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "OnActivityResult " + requestCode + "," + resultCode);
    }
}
