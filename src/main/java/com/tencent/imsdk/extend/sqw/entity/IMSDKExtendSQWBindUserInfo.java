/*
 * Holds a binding result read from JSON: an access token, its expiration, an ID, a string
 * permission list, a user ID and a message. Each instance field is tied to the JSON key named in
 * its @JsonProp annotation. Objects can be made empty or from a JSONObject or JSON string through
 * the JsonSerializable constructors.
 */
package com.tencent.imsdk.extend.sqw.entity;

import com.tencent.imsdk.tool.json.JsonList;
import com.tencent.imsdk.tool.json.JsonProp;
import com.tencent.imsdk.tool.json.JsonSerializable;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Facebook绑定信息.
 */
public class IMSDKExtendSQWBindUserInfo extends JsonSerializable {

    /**
     * These three status codes are static, so they sit outside the annotated instance fields;
     * their values run consecutively from 10001 to 10003.
     */
    public static int STATUS_COMM_FAILED = 10001;
    public static int STATUS_FB_AUTH_FAIL = 10002;
    public static int STATUS_NETWORK_EXCEPTION = 10003;
    /**
     * 用户通过Facebook认证返回的token.
     */
    @JsonProp(name = "access_token")
    public String access_token;
    /**
     * 过期时间.
     */
    @JsonProp(name = "expiration")
    public String expiration;
    /**
     * 返回的用户Facebook ID.
     */
    @JsonProp(name = "fbid")
    public String fbid;
    /**
     * 用户通过Facebook认证返回的“channelPermissions”.
     */
    @JsonList(type = "java.lang.String")
    @JsonProp(name = "channelPermissions")
    public List<String> permissions;
    /**
     * 用户ID.
     */
    @JsonProp(name = "userid")
    public String userid;
    /**
     * 提示信息.
     */
    @JsonProp(name = "msg")
    public String msg;

    /**
     * 创建默认IMSDKExtendSQWBindUserInfo实例.
     */
    public IMSDKExtendSQWBindUserInfo() {

    }

    /**
     * 根据obj创建IMSDKExtendSQWBindUserInfo实例.
     *
     * @param obj 用于实例化对象的JSON数据对象
     * @throws JSONException 解析异常
     */
    public IMSDKExtendSQWBindUserInfo(JSONObject obj) throws JSONException {
        // The parsed object goes to JsonSerializable; any JSONException it raises reaches the
        // caller unchanged.
        super(obj);
    }

    /**
     * 根据json创建IMSDKExtendSQWBindUserInfo实例.
     *
     * @param json 用于实例化对象的JSON字符串
     * @throws JSONException 解析异常
     */
    public IMSDKExtendSQWBindUserInfo(String json) throws JSONException {
        // The raw JSON text goes to JsonSerializable, so text that cannot be parsed ends as a
        // JSONException here.
        super(json);
    }
}
