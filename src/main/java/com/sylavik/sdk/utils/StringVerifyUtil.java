package com.sylavik.sdk.utils;

public class StringVerifyUtil {

	/** True for null, empty or blank text. */
	public static boolean isEmpty(String str) {
		// Whitespace-only text counts as empty: "  " gives true.
		return str == null || str.trim().length() == 0;
	}

}
