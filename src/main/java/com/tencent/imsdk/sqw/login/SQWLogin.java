/*
 * Bridges the Game37SDK account login into the IMSDK login flow and keeps the outcome in SQLite.
 * loginWithPermission stores the caller's callback and a fresh SQWLoginResult, then posts a
 * Facebook, login-view or silent SDK login to the main thread. The SDK answers through
 * game37LoginCallback, which fills that holder, picks CHANNEL from the user type and calls
 * loginReturn. loginReturn either builds an IMLoginResult locally or asks the GUID login URL for
 * one in getGuidData; both paths end in setLoginResult, whose saved copy quickLogin, isLogin,
 * getLoginResult, logout and bindChannel read back. initialize must run first because it sets
 * mContext and game37SDK.
 */
package com.tencent.imsdk.sqw.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.mimetra.sdk.platform.Game37Callback;
import com.mimetra.sdk.platform.Game37SDK;
import com.mimetra.sdk.platform.StatusCode;
import com.tencent.imsdk.IMCallback;
import com.tencent.imsdk.IMConfig;
import com.tencent.imsdk.IMErrorDef;
import com.tencent.imsdk.IMException;
import com.tencent.imsdk.IMModules;
import com.tencent.imsdk.extend.sqw.api.IMSDKExtendSQW;
import com.tencent.imsdk.sns.base.IMLoginBase;
import com.tencent.imsdk.sns.base.IMLoginResult;
import com.tencent.imsdk.sns.base.IMLoginSqlLiteHelper;
import com.tencent.imsdk.tool.etc.IMLogger;
import com.tencent.imsdk.tool.etc.MD5;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SimpleDateFormat")
public class SQWLogin extends IMLoginBase {

	/**
	 * Key for saving and reading this module's login data in IMLoginSqlLiteHelper, so every read
	 * and write of the saved result goes to one record.
	 */
	private final String SQLITE_SQW_CHANNEL_KEY = SQWLogin.class.getName();
	
	/**
	 * Rewritten by the SDK callback from userType on each successful login; an empty userType
	 * leaves the value from the previous login.
	 */
	private String CHANNEL = "SQW";
	private int CHANNEL_ID = 8;

	/**
	 * Set by initialize; it is the Activity handed to SDK calls and used for runOnUiThread, so
	 * login, bind and result lookups need initialize to have run.
	 */
	private Activity mContext;

	/**
	 * imCallback and mSQWLoginResult are replaced on every loginWithPermission call, so the SDK
	 * result goes into the newest holder and is reported to the newest callback.
	 */
	private IMCallback<IMLoginResult> imCallback;
	private Game37SDK game37SDK;
	private SQWLoginResult mSQWLoginResult;
	private boolean imNeedGuid = false;

	/**
	 * Bound to the main looper, so the SDK login calls run on the UI thread whatever thread
	 * loginWithPermission is called from.
	 */
	private Handler mainHandler = new Handler(Looper.getMainLooper()); 

	/**
	 * Compared case-insensitively in loginWithPermission: "SQW_FB" gives Facebook login, "SQW_UI"
	 * the login view, and any other value the silent login.
	 */
	private String mLoginType = "SQW";//37wan login type

	private boolean strictLoginFlag = false;
	
	/**
	 * Holder idiom: the instance is looked up in IMModules once, when getInstance first touches
	 * this class, and class initialization makes that lookup happen a single time.
	 */
	private static final class SQWLoginHolder {
		static final SQWLogin instance = (SQWLogin) IMModules.getInstance().getModule(SQWLogin.class.getName());
	}

	private Game37Callback<Object> game37LoginCallback = new Game37Callback<Object>() {

		/**
		 * Receives the 37wan login result. userType tells the login kind
		 * (FACEBOOK_TYPE, ANYNOMOUS_TYPE, ...); a Facebook login also carries
		 * accessToken, permissions, businessToken, fbid and expiration.
		 */
		@Override
		public void callback(Map<String, Object> params) {
			// statusCode may come as a number or as text; String.valueOf followed by parseInt
			// accepts both, while a missing value becomes "null" and throws NumberFormatException.
			int statusCode = Integer.parseInt(String.valueOf(params.get("statusCode")));
			String userId = (String)params.get("userId");
			// 1 success, 10000-10003 errors
			switch(statusCode){
			// Only SUCCESS and the four error codes below have a case; for any other code neither
			// loginReturn nor imCallback is called.
			case StatusCode.SUCCESS: {
				//>>>>>>>>>>>common<<<<<<<<<<<<<<
				String timeStamp = (String)params.get("timeStamp");
				String sign = (String)params.get("sign");
				String dev = (String)params.get("dev");
				String gameCode = (String)params.get("gameCode");
				String channelId = (String)params.get("channelId");
				String userType = (String)params.get("userType");
				IMLogger.d("Game37Callback statusCode:"+ statusCode);
				IMLogger.d("Game37Callback userId:"+ userId);
				IMLogger.d("Game37Callback timeStamp:"+ timeStamp);
				IMLogger.d("Game37Callback sign is empty:"+ TextUtils.isEmpty(sign));
				IMLogger.d("Game37Callback dev:"+ dev);
				IMLogger.d("Game37Callback gameCode:"+ gameCode);
				IMLogger.d("Game37Callback channelId:"+ channelId);
				IMLogger.d("Game37Callback userType:"+ userType);

				// Example mappings: FACEBOOK_TYPE gives SQW_FB, ANYNOMOUS_TYPE gives SQW_GU, and
				// any other non-empty type gives SQW. The checks ignore case here, while the
				// branch below on token data is case-sensitive.
				if(!TextUtils.isEmpty(userType)){
					if(userType.equalsIgnoreCase("FACEBOOK_TYPE")){
						CHANNEL = "SQW_FB";
					}else if(userType.equalsIgnoreCase("ANYNOMOUS_TYPE")){
						CHANNEL = "SQW_GU";
					}else{
						CHANNEL = "SQW";
					}
				}
				mSQWLoginResult.userId  = userId;
				mSQWLoginResult.timeStamp = timeStamp;
				mSQWLoginResult.sign = sign;

				//>>>>>>>>>>>>anonymous/facebook<<<<<<<<<<<<
				if("ANYNOMOUS_TYPE".equals(userType)){
					// anonymous login carries no token data
				}else if("FACEBOOK_TYPE".equals(userType)){
					String accessToken = (String)params.get("accessToken");
					String permissions = (String)params.get("permissions");
					String businessToken = (String)params.get("businessToken");
					String fbid = (String)params.get("fbid");
					String expires = (String)params.get("expiration");
					IMLogger.d("Game37Callback accessToken is empty:"+ TextUtils.isEmpty(accessToken));
					IMLogger.d("Game37Callback permissions:"+ permissions);
					IMLogger.d("Game37Callback businessToken is empty:"+ TextUtils.isEmpty(businessToken));
					IMLogger.d("Game37Callback expires:"+ expires);
					IMLogger.d("Game37Callback fbid:"+ fbid);

					// iWithChannel "1" is set only for Facebook logins; getGuidData sends it,
					// together with Access_Token, only when the token is non-empty.
					mSQWLoginResult.Access_Token = accessToken;
					mSQWLoginResult.iWithChannel = "1";

					long expire = 0;
					try {
						// Parses, with a US locale, a Date's own text ("Tue Mar 05 14:30:00 GMT 2024");
						// an expiration string in another layout, or a null one, lands in the catch
						// and leaves expire at 0.
						SimpleDateFormat sdf=new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US);  
						Date date = sdf.parse(expires);  
						// Milliseconds become seconds, the unit the expiry checks in this class
						// compare against: 1700000000000 ms gives 1700000000.
						expire = date.getTime()/1000;  
					} catch (Exception e) {
						e.printStackTrace(); 
						IMLogger.e(e.getMessage());
					} 
					mSQWLoginResult.expire  = expire;
					IMLogger.d("Game37Callback expire(long):"+ expire);
				}
				// Runs on whatever thread the SDK calls back on; getGuidData later moves the
				// result delivery onto the UI thread itself.
				loginReturn(mSQWLoginResult);
				break;
			}
			case StatusCode.NETWORK_EXCEPTION: {
				IMLogger.d("Game37Callback message: NETWORK_EXCEPTION");
				// Each SDK error code is passed on unchanged as the IMException code, with its
				// name as the message.
				imCallback.onError(new IMException(StatusCode.NETWORK_EXCEPTION, "NETWORK_EXCEPTION"));
				break;
			}
			case StatusCode.SERVER_EXCEPTION: {
				IMLogger.d("Game37Callback message: SERVER_EXCEPTION");
				imCallback.onError(new IMException(StatusCode.SERVER_EXCEPTION, "SERVER_EXCEPTION"));
				break;
			}
			case StatusCode.CANCEL: {
				IMLogger.d("Game37Callback message: CANCEL");
				imCallback.onError(new IMException(StatusCode.CANCEL, "CANCEL"));
				break;
			}
			case StatusCode.OTHER_EXCEPTION: {
				IMLogger.d("Game37Callback message: OTHER_EXCEPTION");
				imCallback.onError(new IMException(StatusCode.OTHER_EXCEPTION, "OTHER_EXCEPTION"));
				break;
			}
			}
		}
	};

	public static SQWLogin getInstance() {
		return SQWLoginHolder.instance;
	}

	@Override
	public void setLoginType(String loginType) {
		// A null or empty type keeps the current login type rather than clearing it.
		if(TextUtils.isEmpty(loginType)){
			return;
		}

		mLoginType = loginType;
	}

	@SuppressLint("NewApi")
	@Override
	public boolean initialize(Context context) {
		super.initialize(context);

		IMLogger.d("SQWLogin initialize");
		game37SDK = Game37SDK.getInstance();

		// sqSDKInit runs only on the first initialize, while mContext is still null. Later calls
		// only swap in the new Activity and repeat the steps below; a Context that is not an
		// Activity throws ClassCastException.
		if(null == mContext){
			game37SDK.sqSDKInit((Activity)context);
		}
		mContext = (Activity)context;

		IMSDKExtendSQW.initialize((Activity)context);

		game37SDK.onCreate(mContext.getIntent());

		// Takes the SHA digest of each signing certificate of this package and logs it
		// Base64-encoded under "KeyHash:"; a missing package or digest algorithm is ignored.
		try {
			PackageInfo info = mContext.getPackageManager().getPackageInfo(
					mContext.getPackageName(), 
					PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
			}
		} catch (PackageManager.NameNotFoundException e) {
		} catch (NoSuchAlgorithmException e) {
		}

		return super.initialize(context);

	}

	@Override
	public String getChannel() {
		return CHANNEL;
	}

	@Override
	public int getChannelId() {
		return CHANNEL_ID;
	}

	@Override
	public void quickLogin(IMCallback<IMLoginResult> callback) {
		try{
			// get saved login data , if has.
			IMLoginResult savedLoginData = IMLoginSqlLiteHelper.GetSavedLoginData(mContext, SQLITE_SQW_CHANNEL_KEY);

			// Outcomes: no saved data, or an empty guid, is reported as an error; guidTokenExpire
			// in seconds greater than the current time succeeds. With expire 1000 and now 999 it
			// succeeds, and at 1000 it reports the guid as expired.
			if(null == savedLoginData){
				IMException e = new IMException(IMErrorDef.QUICKLOGINDATA,"saved login data is null");
				callback.onError(e);

			}else if(null == savedLoginData.guid || savedLoginData.guid.length() <= 0){
				IMException e = new IMException(IMErrorDef.QUICKLOGINDATA,"saved login data expired");
				callback.onError(e);

			}else if(savedLoginData.guidTokenExpire > (System.currentTimeMillis() / 1000)){
				callback.onSuccess(savedLoginData);

			}else{
				IMException e = new IMException(IMErrorDef.QUICKLOGINDATA,"login guid data expired");
				callback.onError(e);
			}

		}catch(Exception e){

			IMLogger.e(e.getMessage());
			e.printStackTrace();
			// Any failure while reading the saved data is turned into a QUICKLOGINDATA error
			// rather than thrown to the caller.
			callback.onError(new IMException(IMErrorDef.QUICKLOGINDATA, "read saved login data error : " + e.getMessage()));
		}
	}

	@Override
	public boolean isLogin() {

		try{
			// get saved login data , if has.
			IMLoginResult savedLoginData = IMLoginSqlLiteHelper.GetSavedLoginData(mContext, SQLITE_SQW_CHANNEL_KEY);

			// Unlike quickLogin, this also requires the saved retCode to be SUCCESS; any exception
			// while reading counts as not logged in.
			if(null != savedLoginData && 
					savedLoginData.retCode == IMErrorDef.SUCCESS &&
					savedLoginData.guidTokenExpire > (System.currentTimeMillis() / 1000)){

				return true;
			}

		}catch(Exception e){
			IMLogger.e("check login error : " + e.getMessage());
		}

		return false;
	}

	@Override
	public void logout() {

		try{
			// remove the guid on the server
			if(loginResult == null){
				loginResult = getLoginResult();
			}

			if(loginResult.retCode == IMErrorDef.SUCCESS){
				// get request parames that we must provide.
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("innerToken", loginResult.guidToken);
				params.put("iGuid", loginResult.guid);

				// execute http get remove
				httpClient.get(GUID_LOGOUT_URL, params, new IMCallback<String>(){
					@Override
					public void onSuccess(String result) {
						IMLogger.d("logout ok");
					}

					@Override
					public void onCancel() {}

					@Override
					public void onError(IMException error) {
						IMLogger.d("logout error : " + error.getMessage());
					}
				});
			}


		}catch(Exception e){
			IMLogger.d("logout process error : " + e.getMessage());
		}

		// clean data 
		loginResult = null;
		IMLoginSqlLiteHelper.CleanSavedLoginData(currentContext, SQLITE_SQW_CHANNEL_KEY);
		IMLogger.d("iMSDK Logout Success");

		try {
			// The SDK logout runs last, and its failures are logged rather than thrown.
			game37SDK.sqSDKRequestLogOut();
			IMLogger.d("37wan Logout Success");
		} catch (Exception e) {
			e.printStackTrace();
			IMLogger.e(e.getMessage());
		}
	}

	@SuppressLint("NewApi")
	private String getUniqueDeviceID(){
		/*
		 * 获取设备唯一标识的一种方法 
		 */
		String buildParams = "";
		// Concatenates the Build fields in a fixed order and hashes the result with MD5, so the
		// same device gives the same value.
		buildParams += Build.SERIAL;
		buildParams += Build.HARDWARE;
		buildParams += Build.DEVICE;
		buildParams += Build.FINGERPRINT;
		buildParams += Build.USER;
		buildParams += Build.ID;
		buildParams += Build.MANUFACTURER;

		return MD5.getMD5(buildParams);
	}

	@Override
	public void loginWithPermission(List<String> permissionList, IMCallback<IMLoginResult> callback,
			boolean needGuid) {

		this.imCallback = callback;
		this.mSQWLoginResult = new SQWLoginResult();
		this.imNeedGuid = needGuid;

		// The three branches differ only in which SDK entry point they post; all of them report
		// back through game37LoginCallback.
		if (mLoginType.equalsIgnoreCase("SQW_FB")) {

			mainHandler.post(new Runnable() {

				@Override
				public void run() {
					//显示fb登录
					game37SDK.sqSDKRequestFacebookLogin(mContext, game37LoginCallback);
				}
			});

		} else if (mLoginType.equalsIgnoreCase("SQW_UI")) {
			mainHandler.post(new Runnable() {

				@Override
				public void run() {
					//显示手机登录界面
					game37SDK.sqSDKPresentLoginView(mContext, game37LoginCallback);
				}
			});
		} else {
			mainHandler.post(new Runnable() {

				@Override
				public void run() {
					//静默登录
					game37SDK.sqSDKRequestLogin(mContext, false, game37LoginCallback);
				}
			});
		}
	}


	private void loginReturn(
			SQWLoginResult mSQWLoginResult) {

		IMLogger.d("37wan userId:"+ mSQWLoginResult.userId);
		IMLogger.d("37wan timeStamp:"+ mSQWLoginResult.timeStamp);
		IMLogger.d("37wan sign is empty:"+ TextUtils.isEmpty(mSQWLoginResult.sign));
		IMLogger.d("37wan Facebook accessToken is empty:"+ TextUtils.isEmpty(mSQWLoginResult.Access_Token));
		IMLogger.d("37wan Facebook channle is imsdk:"+ mSQWLoginResult.iWithChannel);

		// With needGuid the result comes from the server in getGuidData; otherwise it is assembled
		// locally from the channel data alone.
		if(imNeedGuid){

			getGuidData(imCallback,mSQWLoginResult);

		}else{

			loginResult = new IMLoginResult(); 
			loginResult.retCode = IMErrorDef.SUCCESS;
			loginResult.retMsg = "SUCCESS";
			loginResult.channelUserId = mSQWLoginResult.userId;
			// An empty channel token is stored as the literal text "null", the same rule
			// setChannelLoginData applies.
			loginResult.channelToken = TextUtils.isEmpty(mSQWLoginResult.Access_Token) ? "null" : mSQWLoginResult.Access_Token;
			loginResult.channelTokenExpire = mSQWLoginResult.expire;
			loginResult.channelPermissions = new ArrayList<String>();

			// A Facebook login gets channelId 1. SQW and SQW_GU keep their channel names but share
			// CHANNEL_ID.
			if(CHANNEL.equalsIgnoreCase("SQW_FB")){
				loginResult.channel = "SQW_FB";
				loginResult.channelId = 1;
			}else{
				loginResult.channel = CHANNEL;
				loginResult.channelId = CHANNEL_ID;
			}

			// The channel fields are filled before setLoginResult saves the result, so the saved
			// copy includes them.
			setChannelLoginData(mSQWLoginResult);
			setLoginResult(loginResult);
			imCallback.onSuccess(loginResult);
		}

	}

	private void getGuidData(final IMCallback<IMLoginResult> callback, final SQWLoginResult sqwLoginResult) {
		HashMap<String, String> params = new HashMap<String, String>();

		// Sends the game id, channel id and the SDK's userId, timeStamp and sign; the token fields
		// are added only when the login carried an Access_Token.
		params.put("iGameId",String.valueOf(IMConfig.getGameId()));

		params.put("iChannel",String.valueOf(getChannelId()));

		try{
			params.put("userId",sqwLoginResult.userId);
			params.put("timeStamp",sqwLoginResult.timeStamp);
			params.put("sign",sqwLoginResult.sign);
			if(!TextUtils.isEmpty(sqwLoginResult.Access_Token)){
				params.put("Access_Token", sqwLoginResult.Access_Token);
				params.put("iWithChannel", sqwLoginResult.iWithChannel);
			}

		}catch(Exception e){
			e.printStackTrace();
		}

		// httpClient comes from the base class; each outcome is moved onto the UI thread with
		// runOnUiThread before the caller's callback runs.
		httpClient.get(GUID_LOGIN_URL, params, new IMCallback<String>() {
			@Override
			public void onSuccess(final String result) {
				// call back to mainthread . 
				mContext.runOnUiThread(new Runnable(){
					@Override
					public void run() {

						// An empty or null body is reported as a server error.
						if(result == null || result.length() == 0){
							callback.onError(new IMException(IMErrorDef.SERVER, "server return empty data"));
							return ;
						}
						IMLogger.d("in get guid callback : " + result);

						try{
							JSONObject jsonResult = new JSONObject(result);
							// loginResult is assigned before retCode is checked, so after a failed
							// retCode the field holds that failing result although setLoginResult
							// is not called.
							loginResult = new IMLoginResult(jsonResult);

							if(loginResult.retCode != IMErrorDef.SUCCESS){
								callback.onError(new IMException(IMErrorDef.SERVER,loginResult.retMsg));
							}else{

								setChannelLoginData(sqwLoginResult);

								setLoginResult(loginResult);
								IMLogger.d("call on success ");
								callback.onSuccess(loginResult);
							}
						}catch(JSONException e){
							// Malformed JSON is reported as a SERVER error; any other exception
							// while handling the response is reported as a NETWORK error with its
							// message.
							callback.onError(new IMException(IMErrorDef.SERVER, "parse server return data error"));
						}catch(Exception e){

							callback.onError(new IMException(IMErrorDef.NETWORK, e.getMessage()));
						}

					}
				});
			}

			@Override
			public void onCancel() {
				mContext.runOnUiThread(new Runnable(){
					@Override
					public void run() {
						callback.onCancel();
					}
				});
			}

			@Override
			public void onError(final IMException error) {
				mContext.runOnUiThread(new Runnable(){
					@Override
					public void run() {
						callback.onError(error);
					}
				});
			}
		});

	}

	/**
	 * Needs loginResult to be non-null. A server channelId of 1 becomes SQW_FB, one equal to
	 * CHANNEL_ID takes the current CHANNEL, and any other id keeps the channel the server sent.
	 */
	private void setChannelLoginData(SQWLoginResult sqwLoginResult) {

		if(loginResult.channelId == 1){

			loginResult.channel = "SQW_FB";
		}

		if(loginResult.channelId == CHANNEL_ID){
			loginResult.channel = CHANNEL;
		}

		// The channel user, token and expiry always come from the SDK login, overriding what the
		// server response contained.
		loginResult.channelUserId = sqwLoginResult.userId;
		loginResult.channelToken = TextUtils.isEmpty(sqwLoginResult.Access_Token) ? "null" : sqwLoginResult.Access_Token;
		loginResult.channelTokenExpire = sqwLoginResult.expire;
	}

	@Override
	public IMLoginResult getLoginResult() {

		// The SQLite copy is loaded only when isLogin accepts it, so an expired or failed saved
		// login leaves the result null.
		if(loginResult == null && isLogin()){
			loginResult = IMLoginSqlLiteHelper.GetSavedLoginData(mContext, SQLITE_SQW_CHANNEL_KEY);
		}

		return loginResult;
	}

	@Override
	public void setLoginResult(IMLoginResult lr) {
		// Every assignment is written through to SQLite under the module's key, which is what
		// later quickLogin and isLogin calls read.
		this.loginResult = lr;
		IMLoginSqlLiteHelper.SaveLoginData(mContext,loginResult, SQLITE_SQW_CHANNEL_KEY);
	}

	@Override
	public void strictLogin(List<String> permissionList,
			IMCallback<IMLoginResult> callback, boolean needGuid) {
	}

	@Override
	public void bindChannel(final IMLoginResult sourceLoginResult, final IMCallback<IMLoginResult> callback) {

		// judge if is logined
		try{
			// The source account must already hold a guid token. If this channel is logged in with
			// a result, the bind request goes out at once; otherwise a login without guid runs
			// first and binds on success.
			if(sourceLoginResult.guidToken == null || sourceLoginResult.guidToken.length() <= 0){
				callback.onError(new IMException(IMErrorDef.NEEDGUID,"bind function need first login with guid"));
				return;
			}
			if(isLogin()){
				if(getLoginResult() != null){
					sendBindRequest(sourceLoginResult,callback);
					return;
				}
			}else{
				// needGuid false makes loginReturn build and save the channel result locally, so
				// getLoginResult in sendBindRequest can supply this channel's token.
				this.loginWithPermission(new ArrayList<String>(), new IMCallback<IMLoginResult>(){
					public void onSuccess(IMLoginResult result) {
						sendBindRequest(sourceLoginResult,callback);
					};
					@Override
					public void onCancel() {
						// After a cancelled or failed login, any partial state is removed by
						// logout when no valid saved login remains.
						if(!isLogin()){
							logout();
						}
						callback.onCancel();
					}
					@Override
					public void onError(IMException error) {
						if(!isLogin()){
							logout();
						}
						callback.onError(error);
					}
				},false);
			}
		}catch(Exception e){
			IMLogger.e(e.getMessage());
			e.printStackTrace();
			callback.onError(new IMException(IMErrorDef.SYSTEM, e.getMessage()));
		}

	}

	protected void sendBindRequest(final IMLoginResult sourceLoginResult, final IMCallback<IMLoginResult> callback) {

		// A missing or unsuccessful source result stops the bind before any request is built.
		if(sourceLoginResult == null || sourceLoginResult.retCode != IMErrorDef.SUCCESS){
			callback.onError(new IMException(IMErrorDef.NOLOGIN,"need login to one channel first"));
			return;
		}

		mContext.runOnUiThread(new Runnable(){
			@Override
			public void run() {

				HashMap<String, String> params = new HashMap<String, String>();

				params.put("sInnerToken", sourceLoginResult.guidToken);
				params.put("iOpenid", sourceLoginResult.openId);
				params.put("iChannel", String.valueOf(sourceLoginResult.channelId));

				params.put("iBindChannel", String.valueOf(getChannelId()));
				// The token of this channel's own login is sent as the bind credential, alongside
				// the source account's guid token, openId and channel id.
				params.put("BindAccess_token", getLoginResult().channelToken);

				httpClient.get(GUID_BIND_URL, params, new IMCallback<String>(){

					@Override
					public void onSuccess(String result) {
						try {
							// This constructor parses the raw response and throws JSONException on
							// bad data, which is reported as a SYSTEM error.
							IMLoginResult bindResult = new IMLoginResult(result);

							if(bindResult.retCode != IMErrorDef.SUCCESS){
								callback.onError(new IMException(IMErrorDef.SERVER,bindResult.retCode + ":" + bindResult.retMsg));
							}else{

								IMLogger.d("bind result : " + bindResult.toJSONString());
								// On success the bind result replaces this module's saved login
								// result.
								setLoginResult(bindResult);
								callback.onSuccess(bindResult);
							}
						} catch (JSONException e) {
							callback.onError(new IMException(IMErrorDef.SYSTEM,"parse bind result error"));
						}

					}

					@Override
					public void onCancel() {
						callback.onCancel();
					}

					@Override
					public void onError(IMException error) {
						callback.onError(error);
					}

				});

			}
		});

	}

	/**
	 * Per-login holder that the SDK callback fills and that loginReturn, getGuidData and
	 * setChannelLoginData read.
	 */
	public class SQWLoginResult {
		String userId;
		String timeStamp;
		String sign;

		String Access_Token;
		String iWithChannel;

		/**
		 * Expiry in seconds since the epoch; it stays 0 for non-Facebook logins or an expiration
		 * string that failed to parse.
		 */
		long expire;
	}
}
