package com.tencent.imsdk.sns.base;

import com.tencent.imsdk.IMResult;
import com.tencent.imsdk.tool.json.JsonList;
import com.tencent.imsdk.tool.json.JsonProp;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A login channel's result: the channel account, and the IMSDK guid account it belongs to when
 * the GUID server was asked. Expiry times are epoch seconds.
 */
public class IMLoginResult extends IMResult {
	@JsonProp(name = "channel")
	public String channel;
	@JsonProp(name = "channelId")
	public int channelId;
	@JsonProp(name = "channelUserId")
	public String channelUserId;
	@JsonProp(name = "channelToken")
	public String channelToken;
	@JsonProp(name = "channelTokenExpire")
	public long channelTokenExpire;
	/**
	 * Without this annotation the permissions would be read as raw JSON values rather than
	 * strings.
	 */
	@JsonList(type = "java.lang.String")
	@JsonProp(name = "channelPermissions")
	public List<String> channelPermissions;
	@JsonProp(name = "guid")
	public String guid;
	@JsonProp(name = "guidToken")
	public String guidToken;
	@JsonProp(name = "guidTokenExpire")
	public long guidTokenExpire;
	@JsonProp(name = "openId")
	public String openId;

	public IMLoginResult() {
	}

	public IMLoginResult(JSONObject json) throws JSONException {
		super(json);
	}

	public IMLoginResult(String json) throws JSONException {
		super(json);
	}
}
