package com.sylavik.sdk.utils;

import android.app.Activity;
import android.content.Intent;

import com.appsflyer.AppsFlyerLib;

/**
 * Reports the game activity's life to AppsFlyer: the launch (with its deep link, if any) and each
 * lifecycle step.
 */
public class SDKTrackerManager {

	private Activity mActivity;

	public SDKTrackerManager(Activity activity) {
		mActivity = activity;
	}

	public void onCreate(Intent intent) {
		String link = intent == null ? null : intent.getDataString();
		// The deep link is put into the event name, as "launch " followed by the link. A plain
		// launch sends just "launch".
		AppsFlyerLib.trackEvent(mActivity, link == null ? "launch" : "launch " + link);
	}

	public void onStart() {
		AppsFlyerLib.trackEvent(mActivity, "start");
	}

	public void onResume() {
		AppsFlyerLib.trackEvent(mActivity, "resume");
	}

	public void onPause() {
		AppsFlyerLib.trackEvent(mActivity, "pause");
	}

	public void onStop() {
		AppsFlyerLib.trackEvent(mActivity, "stop");
	}

	public void onDestroy() {
		AppsFlyerLib.trackEvent(mActivity, "destroy");
	}

}
