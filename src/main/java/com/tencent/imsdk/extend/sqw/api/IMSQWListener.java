package com.tencent.imsdk.extend.sqw.api;

import com.tencent.imsdk.extend.sqw.entity.IMSDKExtendSQWBindUserInfo;

/**
 * Abstract callback set a caller subclasses to receive bind-status results, bind-query results and
 * errors, each with an integer status code.
 */
public abstract class IMSQWListener {
    public abstract void OnUserBindNotify(int statusCode, IMSDKExtendSQWBindUserInfo imExtendSQWBindUserInfo);

    public abstract void OnQueryBindNotify(int statusCode, IMSDKExtendSQWBindUserInfo imExtendSQWBindUserInfo);

    public abstract void OnException(int statusCode, String message, String desc);
}
