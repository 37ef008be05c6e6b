package com.sylavik.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.sylavik.sdk.R;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * Time, signatures and device and app facts sent with every request.
 */
public class CommonUtil {

	/** Seconds since the epoch, as text. */
	public static String getTime() {
		// Integer division drops the milliseconds: 1234567 ms gives "1234".
		return String.valueOf(System.currentTimeMillis() / 1000);
	}

	public static String getMd5Str(String str) {
		return MD5Util.getMd5(str);
	}

	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static String getSystemLanguage() {
		return Locale.getDefault().getLanguage();
	}

	public static String getSystemCountry() {
		return Locale.getDefault().getCountry();
	}

	public static String getOSVersion() {
		return Build.VERSION.RELEASE;
	}

	/** The platform the SDK runs on. */
	public static String getDevicePlate() {
		return "android";
	}

	public static String getDeviceType() {
		return Build.MODEL;
	}

	public static String getAndroidID(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/** The IMEI; null when the phone has none or the app may not read it. */
	public static String getDeviceId(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			return tm == null ? null : tm.getDeviceId();
		} catch (SecurityException e) {
			return null;
		}
	}

	public static String getGameCode(Context context) {
		// Throws Resources.NotFoundException if the app has no GameCode string.
		return context.getString(R.string.GameCode);
	}

	/** The asset's text (the publish platform), trimmed; null when it cannot be read. */
	public static String getpublishPlatformFromAssets(String fileName, Context context) {
		try (InputStream in = context.getAssets().open(fileName)) {
			// The buffer is sized by available() and filled by a single read. An empty asset reads
			// -1, which becomes length 0 and gives an empty string.
			byte[] buffer = new byte[in.available()];
			int length = in.read(buffer);
			// trim drops whitespace around the text, such as a trailing newline in the asset file.
			return new String(buffer, 0, Math.max(length, 0), StandardCharsets.UTF_8).trim();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String getVersionCode(Context context) {
		try {
			// The manifest's integer versionCode as text, e.g. 12 gives "12". Null if the package
			// is not found.
			return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static String getPackageName(Context context) {
		return context.getPackageName();
	}

}
