package com.tencent.imsdk;

import android.content.Context;

import com.tencent.imsdk.tool.etc.IMLogger;

import java.io.InputStream;
import java.util.Properties;

/**
 * The app's IMSDK settings, read from the asset imsdk.properties: the game id (IMSDK_GAME_ID) and
 * the GUID server address (IMSDK_GUID_SERVER).
 */
public class IMConfig {
	/**
	 * The asset is opened through the context's AssetManager, so the file must be in the app's
	 * assets and not on disk.
	 */
	private static final String CONFIG_FILE = "imsdk.properties";
	private static final String KEY_GAME_ID = "IMSDK_GAME_ID";
	private static final String KEY_GUID_SERVER = "IMSDK_GUID_SERVER";

	private static int gameId;
	/**
	 * This is null and the game id is 0 until an initialize call succeeds.
	 */
	private static String guidServer;

	/**
	 * Keeps the earlier settings when the file cannot be read.
	 */
	public static synchronized void initialize(Context context) {
		Properties properties = new Properties();
		try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
			properties.load(in);
			// A missing id reads as 0. A non-numeric id throws here, before guidServer is touched,
			// so both fields keep their earlier values.
			gameId = Integer.parseInt(properties.getProperty(KEY_GAME_ID, "0").trim());
			guidServer = properties.getProperty(KEY_GUID_SERVER, "").trim();
		} catch (Exception e) {
			IMLogger.e("read " + CONFIG_FILE + " error : " + e.getMessage());
			// The debug line below is skipped, so a missing log line means the read failed.
			return;
		}
		IMLogger.d("IMConfig game id : " + gameId + ", guid server : " + guidServer);
	}

	public static synchronized int getGameId() {
		return gameId;
	}

	public static synchronized String getGuidServer() {
		return guidServer;
	}
}
