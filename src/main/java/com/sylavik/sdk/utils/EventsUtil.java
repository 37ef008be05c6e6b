/*
 * Sends game events to Facebook app events and to a Google analytics Tracker, held by one lazily
 * built shared instance.
 */
package com.sylavik.sdk.utils;

import android.content.Context;

import com.facebook.Facebook;
import com.google.android.gms.analytics.Tracker;

/**
 * Game events for Facebook app events and Google analytics.
 */
public class EventsUtil {

	private static EventsUtil instance;

	private final Tracker tracker;

	private EventsUtil(Context context) {
		tracker = new Tracker(context.getApplicationContext());
	}

	/**
	 * The first caller's application context builds the Tracker, and contexts passed in later
	 * calls are ignored.
	 */
	public static synchronized EventsUtil getInstance(Context context) {
		if (instance == null) {
			instance = new EventsUtil(context);
		}
		return instance;
	}

	public void initFBEvents(String currency, double value, String eventCode) {
		Facebook.logEvent(eventCode, value, currency);
	}

	public void initGoogleEvents(String eventLabel, String value) {
		tracker.sendEvent(eventLabel, value);
	}

}
