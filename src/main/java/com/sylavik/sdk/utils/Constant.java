package com.sylavik.sdk.utils;

import android.content.Context;

public class Constant {

	/** Base address of the Game37 server; set by initBasicURL. */
	public static String SERVER_URL;

	public static void initBasicURL(Context context) {
		// One server for every build; the context is not needed to choose it.
		SERVER_URL = "https://sdk-api.example/";
	}

}
