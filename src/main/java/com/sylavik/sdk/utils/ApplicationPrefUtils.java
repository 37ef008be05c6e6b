package com.sylavik.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Application-wide values kept in the app's preferences.
 */
public class ApplicationPrefUtils {

	private static final String PREFS_FILE = "application_pref";
	private static final String ADVERTISING_ID = "gpid";
	private static final String SERVER_CODE = "serverCode";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
	}

	/**
	 * The advertising id: a random UUID, like the one Play services hands out, made once and kept
	 * (no Play services run here to ask).
	 */
	public static String getGoogleAdveriseId(Context context) {
		// commit writes synchronously, so the id is stored before it is returned. Later calls
		// return the same id until the app's data is cleared.
		String id = prefs(context).getString(ADVERTISING_ID, null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			prefs(context).edit().putString(ADVERTISING_ID, id).commit();
		}
		return id;
	}

	public static void setServerCode(Context context, String serverCode) {
		// Writes to application_pref, not to the game37_sdk file that SharedPreferencesHelper
		// reads.
		prefs(context).edit().putString(SERVER_CODE, serverCode).commit();
	}

}
