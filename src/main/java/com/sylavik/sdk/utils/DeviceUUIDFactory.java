/*
 * Gives each install a stable UUID: the first construction makes and saves a random one, and every
 * later construction reads the saved text back.
 */
package com.sylavik.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * A random UUID made on first use and kept in the app's preferences.
 */
public class DeviceUUIDFactory {

	private static final String PREFS_FILE = "device_id";
	private static final String PREFS_DEVICE_ID = "device_id";

	private final UUID uuid;

	public DeviceUUIDFactory(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
		String id = prefs.getString(PREFS_DEVICE_ID, null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			// commit writes synchronously, so an instance built right after this one reads the
			// same id.
			prefs.edit().putString(PREFS_DEVICE_ID, id).commit();
		}
		// UUID.fromString throws IllegalArgumentException if the saved text is not a UUID.
		uuid = UUID.fromString(id);
	}

	public UUID getDeviceUUID() {
		return uuid;
	}

}
