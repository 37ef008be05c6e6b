/*
 * Builds request parameter maps. Each instance is a HashMap seeded with app, device and account
 * fields read from the UserInformation singleton and CommonUtil, then overlaid with the entries of
 * a JSON string, such as the one ThirdPartData builds with createJson. The filled map is read back
 * as JSON text through toString, as bytes through getBytes, or as a string-to-string map through
 * getVolleyRequestMap. UserInformation.initCellPhoneInfo has to run before construction, or the
 * device fields it sets are stored as null.
 */
package com.sylavik.sdk.data;

import android.text.TextUtils;

import com.sylavik.sdk.utils.CommonUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseData extends HashMap<String, Object>implements
		Serializable {

	private static final long serialVersionUID = 1L;
	public static final String DATA = "data";
	public static final String LANGUAGE = "language";
	public static final String COUNTRY = "country";
	public static final String OSVERSION = "osVersion";
	public static final String SDKVERSION = "sdkVersion";
	public static final String PACKAGEVERSION = "packageVersion";
	public static final String PACKAGENAME = "packageName";
	public static final String UEANDROIDID = "ueAndroidId";
	public static final String GPID = "gpid";
	public static final String TIMESTAMP = "timeStamp";
	public static final String SIGN = "sign";
	public static final String USERID = "userId";
	public static final String LOGINID = "loginId";
	public static final String PTCODE = "ptCode";
	public static final String ADVERTISER = "advertiser";
	public static final String PUBLISHPLATFORM = "publishPlatForm";
	public static final String CHANNELID = "channelId";
	public static final String PHONEMODEL = "phoneModel";
	public static final String ANDROIDID = "androidid";
	public static final String NETTYPE = "netType";
	public static final String MAC = "mac";
	public static final String EMAIL = "email";
	public static final String IMEI = "imei";
	public static final String APPS = "apps";
	public static final String IP = "ip";
	public static final String GAMECODE = "gameCode";
	public static final String LOGINNAME = "loginName";
	public static final String LOGINPWD = "loginPwd";
	public static final String DEVICEPLATE = "devicePlate";
	public static final String THIRDPLATFORM = "thirdPlatForm";
    public static final String CUSTOMUSERID = "customUserId";
	public static final String PushToken = "token";
	
	/**
	 * Directory and file name for getPath; both stay null until setPath is called.
	 */
	private String fileName;
	private String path;
	
	/**
	 * Fills in the common device and app fields, then adds every entry of the given JSON text.
	 */
	public BaseData(String data) {
		// Defaults go in first so that any key also present in the JSON text replaces them; for
		// example, data of {"channelId":"x"} leaves channelId as x rather than googlePlay.
		put("gameId", "1");
		put("platFormId", "1");
		put("isFirst", UserInformation.getInstance().getFirstFlag());
		put("Isdblink", UserInformation.getInstance().getDPLinkFlag());
		put("packageName", UserInformation.getInstance().getPackageName());
		put("language", CommonUtil.getSystemLanguage());
		put("country", CommonUtil.getSystemCountry());
		put("osVersion", CommonUtil.getOSVersion());
		put("sdkVersion", "2.2");
		put("packageVersion",
				UserInformation.getInstance().getVersionCode());
		put("ptCode", UserInformation.getInstance().getPtcode());
		put("devicePlate", CommonUtil.getDevicePlate());
		put("advertiser", UserInformation.getInstance().getAdvertiser());
		put("publishPlatForm",
				UserInformation.getInstance().getPublishPlatform());
		put("channelId","googlePlay");
		put("phoneModel", UserInformation.getInstance().getDeviceType());
		put("androidid", UserInformation.getInstance().getDeviceID());
		put("ueAndroidId", UserInformation.getInstance().getUeDeviceID());		
		put("gpid", UserInformation.getInstance().getGpid());
		put("imei", UserInformation.getInstance().getIMEI());
		put("netType", UserInformation.getInstance().getNetType());
		put("mac", UserInformation.getInstance().getMAC());
		put("gameCode", UserInformation.getInstance()
				.getGameCode());
		put("apps", UserInformation.getInstance().getApps());
		put("thirdPlatForm", UserInformation.getInstance().getThirdPlatform());

        put("customUserId",UserInformation.getInstance().getCustomUserId());

		// On malformed JSON the exception is only printed, and the map keeps just the defaults
		// above.
		try {
			JSONObject json = new JSONObject(data);
			JSONArray array = json.names();
			int length = array.length();
			for (int i = 0; i < length; i++) {
				// opt keeps each value's JSON type, so nested objects and arrays are stored as
				// JSONObject and JSONArray rather than as strings.
				String key = array.get(i).toString();
				put(key, json.opt(key));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets the directory and file name used by getPath.
	 * 
	 * @param path
	 */
	public void setPath(String path, String fileName) {
		this.path = path;
		this.fileName = fileName;
	}

	/**
	 * @param keyvalues
	 * @return if len%2 !=0 return Json{}
	 */
	protected static String createJson(Object... keyvalues) {
		// Reads the arguments as alternating key, value pairs, with keys turned into text by
		// String.valueOf; putOpt drops any pair whose value is null, so createJson("a", "1", "b",
		// null) gives {"a":"1"}.
		int len = keyvalues.length;
		JSONObject json = new JSONObject();
		// An odd count cannot form pairs, so the whole call yields an empty object rather than a
		// partial one.
		if (len % 2 != 0) {
			return json.toString();
		}
		try {
			for (int i = 0; i < len / 2; i++)
				json.putOpt(String.valueOf(keyvalues[i * 2]),
						keyvalues[i * 2 + 1]);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return json.toString();
	}
	
	@Override
	public String toString() {
		// org.json's put removes a key whose value is null, so null fields such as an unset gpid
		// are left out of the text.
		if (!isEmpty()) {
			JSONObject json = new JSONObject();
			Set<Map.Entry<String, Object>> entries = entrySet();
			for (Map.Entry<String, Object> entry : entries) {
				String key = entry.getKey();
				Object value = entry.getValue();
				try {
					json.put(key, value);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return json.toString();
		} else {
			return "{}";
		}
	}
	
	// get bytes of toString method
	public byte[] getBytes() {
		// String.getBytes uses the platform default charset, which on Android is UTF-8.
		String data = toString();
		if (!TextUtils.isEmpty(data)) {
			return data.getBytes();
		} else {
			return null;
		}
	}
	
	// path followed by the MD5 of the file name
	public String getPath(){
		// The MD5 of the file name is appended straight to path with no separator, so path should
		// carry its own trailing one.
		return path + CommonUtil.getMd5Str(fileName);
	}

	/**
	 * Unlike toString, a null value is kept here and becomes the text "null", and nested JSON
	 * values become their JSON text.
	 */
	public Map<String, String> getVolleyRequestMap() {
		Map<String, String> headers = new HashMap<String, String>();
		Set<Map.Entry<String, Object>> entrySet = entrySet();
		Iterator<Map.Entry<String, Object>> iter = entrySet.iterator();
		while (iter.hasNext()) {
			Map.Entry<String, Object> entry = iter.next();
			String key = entry.getKey();
			Object obj = entry.getValue();
			headers.put(key, String.valueOf(obj));
		}
		return headers;
	}

}
