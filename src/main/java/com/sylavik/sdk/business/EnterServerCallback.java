/*
 * Handles the reply to the server-selection request and shows a toast only when the JSON reply
 * carries code 1.
 */
package com.sylavik.sdk.business;

import android.app.Activity;

import com.sylavik.sdk.utils.CommonUtil;
import com.sylavik.sdk.utils.NetUtil;

import java.util.Map;

import org.json.JSONObject;

public class EnterServerCallback extends BaseCallBack implements
		NetUtil.DataCallback<JSONObject> {
	/**
	 * Shadows the base field with an Activity-typed reference to the same context.
	 */
	private Activity mContext;
	
	public EnterServerCallback(Activity context) {
		super(context);
		this.mContext = context;
	}

	@Override
	void success(Map<String, String> map) {
		
	}

	@Override
	void failed() {
		
	}

	@Override
	public void callbackSuccess(JSONObject paramObject) {
		// optInt returns 0 when "code" is absent or not numeric, so a malformed reply shows no
		// toast.
		int result = paramObject.optInt("code");
		if (result == 1){
			CommonUtil.showToast(mContext,"Enter Server Success!");
		}
			
	}

	@Override
	public void callbackError(String errorInfo) {

	}
	@Override
	public void storageFacebookInfo(Map<String, Object> map) {
		
	}
}
