package com.sylavik.sdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Map;

public class NetUtil {

	/** Answer of a request; the SDK calls it on the main thread. */
	public interface DataCallback<T> {

		void callbackSuccess(T paramObject);

		void callbackError(String paramString);

		/** Keeps the Facebook login details for the login answer that follows. */
		void storageFacebookInfo(Map<String, Object> paramMap);
	}

	/** The active network: WIFI, MOBILE, another type's name, or NONE when offline. */
	public static String getNetWorkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// A network that exists but is not connected counts as NONE.
		if (info == null || !info.isConnected()) {
			return "NONE";
		}
		switch (info.getType()) {
			case ConnectivityManager.TYPE_WIFI:
				return "WIFI";
			case ConnectivityManager.TYPE_MOBILE:
				return "MOBILE";
			default:
				// For example, an Ethernet network reports "ETHERNET".
				return info.getTypeName();
		}
	}

}
