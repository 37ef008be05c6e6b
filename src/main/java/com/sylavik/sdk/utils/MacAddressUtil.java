package com.sylavik.sdk.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class MacAddressUtil {

	// What Android answers when it hands out no MAC address.
	private static final String NO_MAC = "02:00:00:00:00:00";

	/** The Wi-Fi MAC address; null when the device gives none. */
	public static String getMacAddress(Context context) {
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
		String mac = info == null ? null : info.getMacAddress();
		// Empty text and the placeholder both count as no address, so callers need only a null
		// check.
		return mac == null || mac.isEmpty() || NO_MAC.equals(mac) ? null : mac;
	}

}
