/*
 * Handles the JSON reply to a login request and reports the outcome to the game through
 * UjoyCallbackInstance's login callback, as a map whose statusCode separates success from profile,
 * server and network failures. On success it first updates the shared user profile. If a guest
 * account turns out to be bound, it restarts login as Facebook; otherwise it records the login
 * type and builds the result map. Facebook details passed in earlier through storageFacebookInfo
 * are merged into a Facebook result.
 */
package com.sylavik.sdk.business;

import android.app.Activity;
import android.content.Context;

import com.mimetra.sdk.business.UserInteractive;
import com.mimetra.sdk.platform.StatusCode;
import com.mimetra.sdk.platform.UjoyCallbackInstance;
import com.sylavik.sdk.data.UserInformation;
import com.sylavik.sdk.data.UserType;
import com.sylavik.sdk.utils.NetUtil;
import com.sylavik.sdk.utils.SharedPreferencesHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LoginCallBack extends BaseCallBack implements
		NetUtil.DataCallback<JSONObject> {
	/**
	 * Defaults to guest, so setLoginType must be called before the reply arrives for any other
	 * type to be recorded.
	 */
	private UserType mType = UserType.ANYNOMOUS_TYPE;
	private HashMap<String, Object> fbInfo;
	private Context mContext;

	public LoginCallBack(Context context,String msg) {
		super(context);
		this.mContext = context;
	}

	public void setLoginType(UserType mType) {
		this.mType = mType;
	}

	@Override
	public void callbackSuccess(JSONObject paramObject) {
		Map<String, Object> map =  new HashMap<String, Object>();
		// optInt gives 0 for a missing or non-numeric result, and that value goes to the
		// server-refusal branch.
		int result = paramObject.optInt("result");
		// Dismissing first makes the dialog close on every path, including the early return.
		dialogDismiss();
		if (result == 1) {
			JSONObject msgObject = paramObject.optJSONObject("data");
			try {
				UserInformation.getInstance().updateUserProfile(msgObject);
			} catch (Exception e) {
				e.printStackTrace();
				// OTHER_EXCEPTION means the profile data could not be applied; no other fields are
				// sent.
				map.put("statusCode", StatusCode.OTHER_EXCEPTION);
				UjoyCallbackInstance.getInstance().getLoginCallBack().callback(map);
				return;
			}
			
			// A guest account that is already bound logs in again as Facebook
			if (UserInformation.getInstance().isBind() && UserType.ANYNOMOUS_TYPE == mType) {
				// The context must be an Activity here or the cast throws. A new FACEBOOK_TYPE
				// callback handles the second reply, and this one sends nothing to the game.
				UserInteractive mProcessAction = new UserInteractive((Activity) mContext);
				LoginCallBack loginCallBack = new LoginCallBack(mContext, null);
				loginCallBack.setLoginType(UserType.FACEBOOK_TYPE);
				mProcessAction.loginAction(null, UserType.FACEBOOK_TYPE, loginCallBack);
			} else {
				UserInformation.getInstance().setUserType(mType);
				UserInformation.getInstance().setLoginStatus(true);
				// The ordinal is what gets stored, so reordering the UserType constants changes
				// what saved values mean.
				SharedPreferencesHelper.getInstance().setUserType(mContext,mType.ordinal());
				map.put("statusCode", StatusCode.SUCCESS);
				map.put("userType", UserInformation.getInstance().getUserType().toString());
				map.put("userId", UserInformation.getInstance().getGameId());
				map.put("sign",msgObject.optString("GAME_TOKEN"));
				map.put("timeStamp",UserInformation.getInstance().getTimeStamp());
				map.put("dev","android");
				map.put("gameCode",UserInformation.getInstance().getGameCode());
				map.put("channelId","googlePlay");
				// fbInfo is added only for Facebook logins, and putAll overwrites any keys above
				// that share its names.
				if (UserInformation.getInstance().getUserType() == UserType.FACEBOOK_TYPE && fbInfo != null && !fbInfo.isEmpty()) {
					map.putAll(fbInfo);
				}
				
				UserInformation.getInstance().setDeeplinkType(0);
				UserInformation.getInstance().setFirstRunFlag(0);
				
				UjoyCallbackInstance.getInstance().getLoginCallBack().callback(map);
				goGame();
			}
		} else {
			String errorMsg = paramObject.optString("msg");
			// SERVER_EXCEPTION is a server-side refusal; NETWORK_EXCEPTION in callbackError is a transport
			// failure.
			map.put("statusCode", StatusCode.SERVER_EXCEPTION);
			map.put("msg", errorMsg);
			
			UjoyCallbackInstance.getInstance().getLoginCallBack().callback(map);
			// The login activity is closed even on refusal, and the game gets the server's text in
			// msg.
			goGame();
		}
	}

	@Override
	public void callbackError(String errorInfo) {
			Map<String, Object> map =  new HashMap<String, Object>();
			map.put("statusCode", StatusCode.NETWORK_EXCEPTION);
			map.put("msg", errorInfo);
			UjoyCallbackInstance.getInstance().getLoginCallBack().callback(map);
			// Unlike callbackSuccess, this path dismisses the dialog after notifying the game and
			// leaves the activity open.
			dialogDismiss();
	}

	@Override
	void success(Map<String, String> map) {
		
	}

	@Override
	void failed() {
		
	}
	
	@Override
	public void storageFacebookInfo(Map<String, Object> map) {
		// A fresh copy replaces any earlier details, so only the values from the last call are
		// merged.
		fbInfo = new HashMap<String, Object>();
		fbInfo.putAll(map);
	}

}
