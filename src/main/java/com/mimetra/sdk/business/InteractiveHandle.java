/*
 * Binds a Facebook account to the signed-in SDK user and reports the outcome through the
 * Game37Callback given to the constructor, always as a map with a "statusCode" key.
 * SDKrequestBindAction starts a Facebook login. Its success handler queries the account's bind
 * status in getAccountBindStatus, and an unbound reply leads to the bind request in
 * requestBindFacebook. getFacebookStatus runs the same login and query through
 * getFacebookBindStatus but only reports the status. The login handlers store the tokens and login
 * result in fields that requestBindFacebook and the status reply read later.
 */
package com.mimetra.sdk.business;

import android.app.Activity;
import android.util.Log;

import com.mimetra.sdk.platform.Game37Callback;
import com.mimetra.sdk.platform.StatusCode;
import com.sylavik.sdk.R;
import com.sylavik.sdk.data.RequestModel;
import com.sylavik.sdk.data.ThirdPartData;
import com.sylavik.sdk.data.UserInformation;
import com.sylavik.sdk.data.UserType;
import com.sylavik.sdk.utils.CommonUtil;
import com.sylavik.sdk.utils.DoRequestUtils;
import com.sylavik.sdk.utils.FBUtils;
import com.sylavik.sdk.utils.NetUtil;
import com.sylavik.sdk.utils.SharedPreferencesHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class InteractiveHandle {
	private Activity mActivity;
    private Game37Callback<Object> mCallback;
    private static final String TAG = "InteractiveHandle";
    /**
     * Set only by the two login success handlers; requestBindFacebook builds its request from
     * these fields instead of parameters, so it depends on one of those handlers having run first.
     */
    private  String mAccessToken;
	private  String mBusinessToken;
	/**
	 * The whole Facebook login result map; success results of the status and bind flows copy all
	 * of its entries in.
	 */
	private Map<String,Object> fbInfo;
    
    public InteractiveHandle(Activity activity,Game37Callback<Object> callback){
    	mActivity = activity;
    	mCallback = callback;
    }
    /**
	 * 获取sdk登陆状态
	 */
	public boolean getSDKLoginStatus() {
		return UserInformation.getInstance().getLoginStatus();
	}
	/**
	 * 获取facebook绑定状态
	 * 
	 * @return userId 已绑定返回对应userId 未绑定返回空
	 */
	public String getFacebookLoginStatus() {
		// Stays null when the SDK is not logged in, or when the user is not of Facebook type and
		// has no binding.
		String facebookStatus = null;
		if (getSDKLoginStatus()) {
			UserType userType = UserInformation.getInstance().getUserType();
			if (UserType.FACEBOOK_TYPE == (userType)) {
				// A Facebook-type user reports BINDING_USER when bound and LOGIN_ACCOUNT
				// otherwise; a user of any other type reports BINDING_USER only when bound.
				facebookStatus = UserInformation.getInstance().isBind()?UserInformation.getInstance().getBINDING_USER():UserInformation.getInstance().getLOGIN_ACCOUNT();
			} else {
				if (UserInformation.getInstance().isBind()) {
					facebookStatus = UserInformation.getInstance().getBINDING_USER();
				}
			}
		}
		return facebookStatus;
	}
	/**
	 * 请求绑定facebook账号
	 */
	public void SDKrequestBindAction() {
		// Already bound: FAILED with the game id, and no Facebook login is started.
		if (!UserInformation.getInstance().isBind()) {
			bindFacebookAuth();
		}else{
			Map<String, Object> param = new HashMap<String, Object>();
			param.put("statusCode", StatusCode.FAILED);
			param.put("userId", UserInformation.getInstance().getGameId());
			mCallback.callback(param);
		}
	}
	private void bindFacebookAuth() {
		// Logout comes before login here and in getFacebookStatus; the outcome arrives through the
		// callback below, not as a return value.
		FBUtils.getInstance().logoutByFB();
		FBUtils.getInstance().loginByFB(mActivity,new FBUtils.FBCallback() {
			
			@Override
			public void successResponse(Map<String, Object> result) {
				System.out.println("-------params------"+result.keySet());
				final String businessToken = (String) result.get("businessToken");
				final String accessToken = (String) result.get("accessToken");
				// The tokens are kept in fields as well as passed on, because requestBindFacebook,
				// reached later from the status reply, reads them from the fields.
				mBusinessToken = businessToken;
				mAccessToken = accessToken;
				fbInfo = result;
				getAccountBindStatus(businessToken,accessToken);
			}
			
			@Override
			public void failResponse(String error) {
				Map<String, Object> param = new HashMap<String, Object>();
				// CANCEL means the Facebook login itself failed. In this case "userId" holds the
				// error text, not an id.
				param.put("statusCode", StatusCode.CANCEL);
				param.put("userId", error);
				mCallback.callback(param);
			}
		});
	}
	
	/**
	 * Shared by every flow in this class; each result clears it first, so no key of an earlier
	 * result rides along.
	 */
	Map<String, Object> bindParams = new HashMap<String, Object>();
	/**
	 * Synchronized on the instance, sharing its lock with getFacebookBindStatus and
	 * requestBindFacebook while each builds and sends its request.
	 */
	private synchronized void getAccountBindStatus(String bToken,String accessToken) {
		String loginType = "1";
		// The same timestamp goes into both the signature and the request data.
		String timestamp = CommonUtil.getTime();
		String secretkey = mActivity.getString(R.string.secretKey);
		String appId = mActivity.getString(R.string.facebook_app_id);
		UserInformation.getInstance().setThirdPlatform("fb");
		// The signature is the MD5 of appId, access token, business token, timestamp and secret
		// key joined in this order; a change to the order or to any part gives a different hash.
		String sign = appId + accessToken +bToken + timestamp + secretkey;
		String encryptionSign = CommonUtil.getMd5Str(sign);
				
		// The shorter constructor is used here; requestBindFacebook uses the longer one, which
		// also carries the username and server code.
		ThirdPartData thirdPartData = new ThirdPartData(accessToken,bToken,
					appId, null, timestamp,
					encryptionSign, loginType,null);
		
		NetUtil.DataCallback<JSONObject> callback = new NetUtil.DataCallback<JSONObject>() {

			@Override
			public void storageFacebookInfo(Map<String, Object> fbInfo) {
			}
				
				@Override
				public void callbackSuccess(JSONObject paramObject) {
					// A "result" of 1 means the server answered the query. IS_BINDING of 0 means
					// this Facebook account is free and the bind request follows. Any other value
					// gives FACEBOOK_BINDED. If the reply has no "data" object, optJSONObject returns
					// null and the next call throws.
					if (paramObject.optInt("result") == 1) {
						int isBind = paramObject.optJSONObject(
								"data").optInt("IS_BINDING");
						if (isBind == 0) {
							try {
								Log.d(TAG, "------------callbackSuccess:begin bind facebook-------------");
								// Sends a second request whose reply requestBindFacebook reports
								// itself; this catch only covers exceptions thrown while that
								// request is built and sent.
								requestBindFacebook();
							} catch (Exception e) {
								bindParams.clear();
								bindParams.put("statusCode", StatusCode.OTHER_EXCEPTION);
								mCallback.callback(bindParams);
								e.printStackTrace();
							}
						} else {
							try {
								bindParams.clear();
								bindParams.put("statusCode", StatusCode.FACEBOOK_BINDED);
								mCallback.callback(bindParams);
							} catch (Exception e) {
								bindParams.clear();
								bindParams.put("statusCode", StatusCode.OTHER_EXCEPTION);
								mCallback.callback(bindParams);
								e.printStackTrace();
							}
						}
					} else {
						bindParams.clear();
						bindParams.put("statusCode", StatusCode.SERVER_EXCEPTION);
						bindParams.put("msg", paramObject.optString("msg"));
						mCallback.callback(bindParams);
					}
				}
				
				@Override
				public void callbackError(String error) {
					// NETWORK_EXCEPTION means the request failed at the transport level.
					// SERVER_EXCEPTION means the server answered with a result other than 1.
					bindParams.clear();
					bindParams.put("statusCode", StatusCode.NETWORK_EXCEPTION);
					bindParams.put("msg", error);
					mCallback.callback(bindParams);
				}
			};
			// getFacebookBindStatus sends the same request to the same endpoint; the two methods
			// differ only in how they map the reply.
			RequestModel model = new RequestModel("https://passport.sdk.example/get_fb_user_info",
					mActivity, thirdPartData);
			DoRequestUtils.doRequest(mActivity, callback, model);
		}
	/**
	 * 登录facebook，获取绑定状态
	 */
	public void getFacebookStatus() {
		FBUtils.getInstance().logoutByFB();
		FBUtils.getInstance().loginByFB(mActivity,new FBUtils.FBCallback() {
			
			@Override
			public void successResponse(Map<String, Object> result) {
				final String businessToken = (String) result.get("businessToken");
				final String accessToken = (String) result.get("accessToken");
				mBusinessToken = businessToken;
				mAccessToken = accessToken;
				fbInfo = result;
				getFacebookBindStatus(businessToken,accessToken);
			}
			
			@Override
			public void failResponse(String error) {
				bindParams.clear();
				// In getFacebookStatus, every failure reports FAILED with "msg". Only a
				// confirmed unbound account gives 1.
				bindParams.put("statusCode", StatusCode.FAILED);
				bindParams.put("msg", error);
				mCallback.callback(bindParams);
			}
		});
	}
	/**
	 * Builds and signs the same query as getAccountBindStatus, but never goes on to bind, whatever
	 * the reply.
	 */
	private synchronized void getFacebookBindStatus(String bToken,String accessToken) {
		String loginType = "1";
		String timestamp = CommonUtil.getTime();
		String secretkey = mActivity.getString(R.string.secretKey);
		String appId = mActivity.getString(R.string.facebook_app_id);
		UserInformation.getInstance().setThirdPlatform("fb");
		String sign = appId + accessToken +bToken + timestamp + secretkey;
		String encryptionSign = CommonUtil.getMd5Str(sign);
				
		ThirdPartData thirdPartData = new ThirdPartData(accessToken,bToken,
					appId, null, timestamp,
					encryptionSign, loginType,null);
		
		NetUtil.DataCallback<JSONObject> callback = new NetUtil.DataCallback<JSONObject>() {

			@Override
			public void storageFacebookInfo(Map<String, Object> fbInfo) {
			}
				
				@Override
				public void callbackSuccess(JSONObject paramObject) {
					// Cleared before the reply is read, so the outcomes below start from an empty
					// map, as callbackError's does.
					bindParams.clear();
					int result = paramObject.optInt("result");
					if (result == 1) {
						// As in getAccountBindStatus, a reply without a "data" object makes this
						// call throw.
						int isBind = paramObject.optJSONObject("data").optInt("IS_BINDING");
						Log.d(TAG, "--------getFacebookBindStatus--------IS_BINDING:"+isBind);
						// In this status-only flow, SUCCESS means the Facebook account is not
						// bound yet and the caller gets the Facebook login fields with it. Every
						// other outcome reports FAILED.
						if (isBind == 0) {
							try {
								bindParams.put("statusCode", StatusCode.SUCCESS);
								// Adds the stored login result, for example its businessToken and
								// accessToken entries, after the status code.
								bindParams.putAll(fbInfo);
								mCallback.callback(bindParams);
							} catch (Exception e) {
								e.printStackTrace();
								bindParams.put("statusCode", StatusCode.FAILED);
								mCallback.callback(bindParams);
							}
						} else {
							try {
								bindParams.put("statusCode", StatusCode.FAILED);
								mCallback.callback(bindParams);
							} catch (Exception e) {
								e.printStackTrace();
								bindParams.put("statusCode", StatusCode.FAILED);
								mCallback.callback(bindParams);
							}
						}
					} else {
						// Unlike the bind flow, a server-side refusal here is reported as FAILED,
						// with the server's "msg".
						bindParams.put("statusCode", StatusCode.FAILED);
						bindParams.put("msg", paramObject.optString("msg"));
						mCallback.callback(bindParams);
					}
				}
				
				@Override
				public void callbackError(String error) {
					bindParams.clear();
					bindParams.put("statusCode", StatusCode.FAILED);
					bindParams.put("msg", error);
					mCallback.callback(bindParams);
				}
			};
			RequestModel model = new RequestModel("https://passport.sdk.example/get_fb_user_info",
					mActivity, thirdPartData);
			DoRequestUtils.doRequest(mActivity, callback, model);
	}
	/**
	 * Public, but reached in this class from getAccountBindStatus after an unbound reply; it uses
	 * the tokens saved by the last login success handler and the current login account.
	 */
	public synchronized void requestBindFacebook() {
		Log.d(TAG, "------------requestBindFacebook-------------");
		String loginType = "1";
		String timestamp = CommonUtil.getTime();

		String secretkey = mActivity.getString(R.string.secretKey);
		String appId = mActivity.getString(R.string.facebook_app_id);
		UserInformation.getInstance().setThirdPlatform("fb");
		
		// The logged-in account name goes into both the signature and the request data.
		String username = UserInformation.getInstance().getLOGIN_ACCOUNT();
		// The signature differs from the status query only by the leading username: username,
		// appId, access token, business token, timestamp, secret key, then MD5.
		String param = username + appId + mAccessToken +mBusinessToken + timestamp + secretkey;
		String encryptionSign = CommonUtil.getMd5Str(param);
		// The server code read from shared preferences travels only in the request data, not in
		// the signature.
		String server_code = SharedPreferencesHelper.getInstance().getServerCode(mActivity);
		
		final ThirdPartData thirdPartData = new ThirdPartData(mAccessToken,mBusinessToken,
				appId, username, null, timestamp,
				encryptionSign, loginType,null,server_code);

		NetUtil.DataCallback<JSONObject> callback = new NetUtil.DataCallback<JSONObject>() {

			@Override
			public void storageFacebookInfo(Map<String, Object> fbInfo) {
			}
			
			@Override
			public void callbackSuccess(JSONObject paramObject) {
				int result_value = paramObject.optInt("result");
				if (result_value == 1) {

					JSONObject dataObject = paramObject.optJSONObject("data");
					try {
						Log.d(TAG, "------------requestBindFacebook--------callbackSuccess-----");
						// The profile is updated from the reply before the result map is built, so
						// the userType reported below is read after the update.
						UserInformation.getInstance().updateUserProfile(dataObject);
						// Success uses a fresh map while every failure path reuses bindParams.
						Map<String, Object> param = new HashMap<String, Object>();
						param.put("statusCode", StatusCode.SUCCESS);
						// ID, GAME_TOKEN and TIMESTAMP are taken from the reply's data object and
						// passed to the caller as userId, sign and timeStamp.
						param.put("userId", dataObject.optString("ID"));
						param.put("userType", UserInformation.getInstance().getUserType().toString());
						param.put("sign", dataObject.optString("GAME_TOKEN"));
						param.put("timeStamp", dataObject.optString("TIMESTAMP"));
						// dev and channelId are fixed strings, not taken from the reply.
						param.put("dev", "android");
						param.put("gameCode",UserInformation.getInstance().getGameCode());
						param.put("channelId","googlePlay");
						// The Facebook login fields are added last, on top of the bind result.
						param.putAll(fbInfo);
						mCallback.callback(param);
					} catch (Exception e) {
						e.printStackTrace();
						bindParams.clear();
						bindParams.put("statusCode", StatusCode.OTHER_EXCEPTION);
						mCallback.callback(bindParams);
					}
				} else {
					bindParams.clear();
					bindParams.put("statusCode", StatusCode.SERVER_EXCEPTION);
					bindParams.put("msg", paramObject.optString("msg"));
					mCallback.callback(bindParams);
				}
			}
			
			@Override
			public void callbackError(String error) {
				bindParams.clear();
				bindParams.put("statusCode", StatusCode.NETWORK_EXCEPTION);
				bindParams.put("msg", error);
				mCallback.callback(bindParams);
			}
		};
		// Logs the request data, which holds both tokens and the signature.
		Log.d(TAG, "reqest Data:"+thirdPartData);
		RequestModel model = new RequestModel("https://passport.sdk.example/bind",
				mActivity, thirdPartData);

		DoRequestUtils.doRequest(mActivity, callback, model);
	}
    
}
