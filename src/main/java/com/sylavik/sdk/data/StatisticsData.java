package com.sylavik.sdk.data;

/**
 * The entry of an account into a game server, on top of the common fields in BaseData.
 */
public class StatisticsData extends BaseData {

	private static final long serialVersionUID = 1L;
	private static final String SERVERCODE = "serverCode";

	public StatisticsData(String loginName, String serverCode, String timeStamp, String sign) {
		// Keys and values alternate. LOGINNAME, TIMESTAMP and SIGN are keys from BaseData.
		super(createJson(LOGINNAME, loginName, SERVERCODE, serverCode, TIMESTAMP, timeStamp, SIGN, sign));
	}

}
