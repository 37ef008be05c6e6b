package com.sylavik.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.Facebook;
import com.sylavik.sdk.data.UserInformation;

import java.util.HashMap;
import java.util.Map;

/**
 * Facebook login for the SDK. A signed-in session is reused; logoutByFB first forces a new login.
 */
public class FBUtils {

	private static final String TAG = "FBUtils";

	private static final FBUtils instance = new FBUtils();

	/**
	 * One manager for every login. Activities must pass their onActivityResult to it, or login
	 * answers never arrive.
	 */
	private static final Facebook.CallbackManager callbackManager = new Facebook.CallbackManager();

	public interface FBCallback {

		/** Keys: accessToken, businessToken, name, picture, fbid, permissions, expiration. */
		void successResponse(Map<String, Object> paramMap);

		void failResponse(String param);
	}

	public static FBUtils getInstance() {
		return instance;
	}

	/** Login results arrive here through the activities' onActivityResult. */
	public static Facebook.CallbackManager getCallbackManager() {
		return callbackManager;
	}

	public void initFacebookSDK(Context appContext) {
		Facebook.initialize(appContext);
	}

	public void loginByFB(Activity activity, final FBCallback callback) {
		Facebook.AccessToken token = Facebook.currentAccessToken();
		// A current token is reused without opening the login screen. Its expiry is not checked
		// here.
		if (token != null) {
			answer(token, callback);
			return;
		}
		Facebook.login(activity, callbackManager, new Facebook.LoginCallback() {

			@Override
			public void onSuccess(Facebook.AccessToken token) {
				answer(token, callback);
			}

			@Override
			public void onCancel() {
				callback.failResponse("facebook login cancelled");
			}

			@Override
			public void onError(String error) {
				callback.failResponse(error);
			}
		});
	}

	// The profile gives the name, picture and business token; the user is kept on UserInformation.
	private void answer(Facebook.AccessToken token, FBCallback callback) {
		Facebook.Profile profile = Facebook.profile(token);
		// Without a profile the login fails even though a token exists, and UserInformation is
		// left unchanged.
		if (profile == null) {
			callback.failResponse("facebook profile unavailable");
			return;
		}
		Log.d(TAG, "facebook user " + profile.id);
		// Set before the callback runs, so the login handler can read it.
		UserInformation.getInstance().setFbuserId(profile.id);
		UserInformation.getInstance().setFbuserName(profile.name);
		Map<String, Object> result = new HashMap<String, Object>();
		result.put("accessToken", token.token);
		result.put("businessToken", profile.businessToken);
		result.put("name", profile.name);
		result.put("picture", profile.picture);
		// fbid comes from the token's userId, while UserInformation gets profile.id.
		result.put("fbid", token.userId);
		// Joined with commas, e.g. "email,public_profile".
		result.put("permissions", TextUtils.join(",", token.permissions));
		// A Date's own text, e.g. "Tue Jun 02 10:00:00 UTC 2026"
		result.put("expiration", token.expires.toString());
		callback.successResponse(result);
	}

	public void logoutByFB() {
		Facebook.logout();
	}

}
