package com.sylavik.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.sylavik.sdk.data.UserType;

/**
 * The SDK's saved state: the last login type and the game server chosen.
 */
public class SharedPreferencesHelper {

	private static final String PREFS_FILE = "game37_sdk";
	private static final String USER_TYPE = "userType";
	private static final String SERVER_CODE = "serverCode";

	private static final SharedPreferencesHelper instance = new SharedPreferencesHelper();

	public static SharedPreferencesHelper getInstance() {
		return instance;
	}

	private SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
	}

	/** The type saved by its ordinal; anonymous when none is saved. */
	public UserType getUserType(Context context) {
		// The saved ordinal indexes values(), so reordering UserType constants changes what saved
		// values mean. An out-of-range ordinal throws ArrayIndexOutOfBoundsException.
		return UserType.values()[prefs(context).getInt(USER_TYPE, UserType.ANYNOMOUS_TYPE.ordinal())];
	}

	/**
	 * Expects a UserType ordinal. No range check is made here.
	 */
	public void setUserType(Context context, int ordinal) {
		prefs(context).edit().putInt(USER_TYPE, ordinal).commit();
	}

	/** Empty until a server is reported. */
	public String getServerCode(Context context) {
		// The SDK's own file, separate from ApplicationPrefUtils' serverCode.
		return prefs(context).getString(SERVER_CODE, "");
	}

	public void setServerCode(Context context, String serverCode) {
		prefs(context).edit().putString(SERVER_CODE, serverCode).commit();
	}

}
