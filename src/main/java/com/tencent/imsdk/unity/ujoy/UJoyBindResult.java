/*
 * Holds the outcome of an account bind query or bind request. It carries the parent result's
 * return code and message, plus token, user, expiry and permission fields tagged with their JSON
 * key names. A result can be built from an error code, from JSON, or from the bind info object
 * that the extension reports.
 */
package com.tencent.imsdk.unity.ujoy;

import com.tencent.imsdk.IMErrorDef;
import com.tencent.imsdk.IMResult;
import com.tencent.imsdk.extend.sqw.entity.IMSDKExtendSQWBindUserInfo;
import com.tencent.imsdk.tool.json.JsonList;
import com.tencent.imsdk.tool.json.JsonProp;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UJoyBindResult extends IMResult{

	public UJoyBindResult(int errCode){
		this.retCode = errCode;
		this.retMsg = IMErrorDef.getErrorString(errCode);
	}
	
	public UJoyBindResult(int errCode, String serverMsg){
		this.retCode = errCode;
		this.retMsg = IMErrorDef.getErrorString(errCode) + ":" + serverMsg;
	}
	
	public UJoyBindResult(JSONObject jsonObject) throws JSONException {
		super(jsonObject);
	}
	public UJoyBindResult(String jsonString) throws JSONException {
		super(jsonString);
	}
	
	@JsonProp(name="accessToken")
	public String accessToken;
	
	@JsonProp(name="userId")
	public String userId;
	
	@JsonProp(name="fbId")
	public String fbId;
	
	@JsonProp(name="expiration")
	public String expiration;
	
	@JsonList(type="java.lang.String")
	@JsonProp(name="channelPermissions")
	public List<String> permissions;
	
	/**
	 * Unlike the error-code constructors, this one takes retMsg as-is from the bind info instead
	 * of looking it up from the code, and a null bindUserInfo throws NullPointerException.
	 */
	UJoyBindResult(int errCode, IMSDKExtendSQWBindUserInfo bindUserInfo){
		this.retCode = errCode;
		this.retMsg = bindUserInfo.msg;
		this.accessToken = bindUserInfo.access_token;
		this.userId = bindUserInfo.userid;
		this.fbId = bindUserInfo.fbid;
		this.expiration = bindUserInfo.expiration;
		this.permissions = bindUserInfo.permissions;
	}
}
