/*
 * Builds the parameter map for third-party login requests: each constructor packs its arguments
 * into key, value pairs with createJson and hands the JSON text to BaseData, where they are laid
 * over the common device fields. Any argument passed as null is dropped by createJson, so its key
 * is left out of the map.
 */
package com.sylavik.sdk.data;

public class ThirdPartData extends BaseData{

	private static final long serialVersionUID = 1L;
	private static final String TYPE = "type";
	private static final String ACCESSTOKEN = "accessToken";
	private static final String BUSINESSTOKEN = "businessToken";
	private static final String APPID = "appId";
	private static final String TOKEN = "token";
	private static final String LOGINACCOUNT = "loginAccount";
	private static final String GAMESERVERID = "gameServerId";
	
	/**
	 * Token form with accessToken, businessToken and appId; the later constructors add
	 * loginAccount and then gameServerId, while the one below sends a single data string instead
	 * of the three tokens.
	 */
	public ThirdPartData(String accessToken, String businessToken, String appId,
			String loginId, String timeStamp, String sign, String type, String token) { 
		 super(createJson(ACCESSTOKEN,accessToken,BUSINESSTOKEN,businessToken,APPID,appId,
				 LOGINID,loginId,TIMESTAMP,timeStamp,SIGN,sign,TYPE,type,TOKEN,token));
	}
	
	public ThirdPartData(String data, String loginId, String timeStamp,
			String sign, String type, String token) { 
		 super(createJson(DATA,data,LOGINID,loginId,TIMESTAMP,timeStamp,SIGN,sign,TYPE,type,TOKEN,token));
	}
	
	public ThirdPartData(String accessToken, String businessToken, String appId,
			String loginAccount,String loginId, String timeStamp, String sign, String type, String token) {
		 super(createJson(ACCESSTOKEN,accessToken,BUSINESSTOKEN,businessToken,APPID,appId,LOGINACCOUNT,loginAccount,
				 LOGINID,loginId,TIMESTAMP,timeStamp,SIGN,sign,TYPE,type,TOKEN,token));
	}
	public ThirdPartData(String accessToken, String businessToken, String appId,
			String loginAccount,String loginId, String timeStamp, String sign, String type, String token,String gameServerId) {
		 super(createJson(ACCESSTOKEN,accessToken,BUSINESSTOKEN,businessToken,APPID,appId,LOGINACCOUNT,loginAccount,
				 LOGINID,loginId,TIMESTAMP,timeStamp,SIGN,sign,TYPE,type,TOKEN,token,GAMESERVERID,gameServerId));
		}

	
}
