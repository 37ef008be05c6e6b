/*
 * Runs Facebook sign-in, binding a Facebook account to the current SDK account, and device-based
 * direct login. Each step sends a signed request to a backend and reports the outcome either as a
 * Handler message or through a login callback. The Facebook auth paths save the tokens, name and
 * raw result map in instance fields. getAccountBindStatus then asks the server for the bind state
 * with this object as the network callback, and callbackSuccess chooses the next step from the
 * reply and currentBtn. Login state is read from and written to the UserInformation singleton; the
 * bind and switch flows send to mHandler, so they need the constructor that supplies a Handler.
 */
package com.mimetra.sdk.business;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.mimetra.sdk.platform.StatusCode;
import com.mimetra.sdk.platform.UjoyCallbackInstance;
import com.sylavik.sdk.R;
import com.sylavik.sdk.business.LoginCallBack;
import com.sylavik.sdk.data.DataBundle;
import com.sylavik.sdk.data.RequestModel;
import com.sylavik.sdk.data.ThirdPartData;
import com.sylavik.sdk.data.UserInformation;
import com.sylavik.sdk.data.UserType;
import com.sylavik.sdk.utils.CommonUtil;
import com.sylavik.sdk.utils.DoRequestUtils;
import com.sylavik.sdk.utils.FBUtils;
import com.sylavik.sdk.utils.NetUtil;
import com.sylavik.sdk.utils.SharedPreferencesHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implementing DataCallback lets this object receive the bind-status reply requested in
 * getAccountBindStatus; callbackSuccess and callbackError below handle it.
 */
public class UserInteractive implements NetUtil.DataCallback<JSONObject> {

	/**
	 * SDK账号与Faceboob绑定回调
	 */
	public static final int BIND_ACTION = 101;
	/**
	 * 绑定成功
	 */
	public static final int BIND_SUCCESS = 102;
	/**
	 * 绑定账号已经存在
	 */
	public static final int BIND_ALREADY = 103;
	/**
	 * Facebook请求失败
	 */
	public static final int BIND_EXCEPTION = 104;
	/**
	 * 请求用户信息失败
	 */
	public static final int GET_USERINFO_FAIL = 105;
	/**
	 * 开始绑定
	 */
	public static final int BIND_READY = 110;

	/**
	 * Switch账号请求结果
	 */
	public static final int SWITCH_SUCCESS = 201;
	/**
	 * Switch账号请求异常的回调
	 */
	public static final int SWITCH_EXCEPTION = 200;
	/**
	 * 账号未绑定
	 */
	public static final int SWITCH_NOTIFY = 202;
	/**
	 * 账号未绑定警告
	 */
	public static final int SWITCH_WARNING = 203;
	/**
	 * 关闭按钮
	 */
	public static final int CLOSE = 204;
	
	private static final String TAG = "UserInteractive";
	private Activity mActivity;
	private Handler mHandler;
	/**
	 * Only compared against 501 in callbackSuccess; any other value, including the default 0,
	 * takes the other branch.
	 */
	private int currentBtn;
	/**
	 * Set by each successful Facebook auth; requestBindFacebook stops with BIND_EXCEPTION while
	 * either token is null.
	 */
	private String mBusinessToken, mAccessToken;
	private String mName, mPicture;
	private LoginCallBack mCallback;
	/**
	 * Raw map from the last bind or switch Facebook auth; loginAction does not set it.
	 * requestBindFacebook merges it into the success callback, and callbackSuccess passes it to
	 * storageFacebookInfo.
	 */
	private Map<String, Object> fbInfo;

	/**
	 * With no Handler, msgBindException and msgSwitchException send nothing, but the paths that
	 * call mHandler.sendMessage directly need one.
	 */
	public UserInteractive(Activity context) {
		this.mActivity = context;
	}

	public UserInteractive(Activity context, Handler handler) {
		this.mActivity = context;
		this.mHandler = handler;
	}

	public void setCurrentBtn(int btn) {
		this.currentBtn = btn;
	}

	public boolean getSDKLoginStatus() {
		return UserInformation.getInstance().getLoginStatus();
	}

	/**
	 * Returns null when not logged in. For a Facebook-type user it returns the binding user if
	 * bound, otherwise the login account. For any other type it returns the binding user only when
	 * bound, else null.
	 */
	public String getFacebookLoginStatus() {
		String status = null;
		if (getSDKLoginStatus()) {
			UserType type = UserInformation.getInstance().getUserType();
			if (UserType.FACEBOOK_TYPE == type) {
				status = UserInformation.getInstance().isBind() ? UserInformation
						.getInstance().getBINDING_USER() : UserInformation
						.getInstance().getLOGIN_ACCOUNT();
			} else {
				if (UserInformation.getInstance().isBind()) {
					status = UserInformation.getInstance().getBINDING_USER();
				}
			}
		}
		return status;
	}

	/**
	 * Stores the callback for later steps. If logged in and unbound, it runs a fresh Facebook auth
	 * followed by a bind-status check. If logged in and already bound, it does nothing. If not
	 * logged in, it starts a Facebook login.
	 */
	public void SDKrequestBindAction(LoginCallBack callback) {
		if (callback == null)
			return;
		this.mCallback = callback;

		if (getSDKLoginStatus()) {
			if (!UserInformation.getInstance().isBind()) {
				bindFacebookAuth();
			}
		} else {
			loginAction(null, UserType.FACEBOOK_TYPE, mCallback);
		}
	}

	/**
	 * If logged in but unbound, it sends SWITCH_NOTIFY instead of authenticating; if bound, it
	 * re-authenticates through Facebook and then checks bind status.
	 */
	public void SDKrequestSwitchAction(LoginCallBack callback) {
		if (callback == null)
			return;
		this.mCallback = callback;

		if (getSDKLoginStatus()) {
			if (!UserInformation.getInstance().isBind()) {
				Message msg = getMessageInfo(SWITCH_NOTIFY);
				mHandler.sendMessage(msg);
			} else {
				switchFacebookAuth();
			}
		} else {
			loginAction(null, UserType.FACEBOOK_TYPE, mCallback);
		}
	}

	/**
	 * Passes mCallback, which stays null until a bind or switch request has stored one.
	 */
	public void requestDirectLogin() {
		loginAction(null, UserType.ANYNOMOUS_TYPE, mCallback);
	}

	/**
	 * obtainMessage ties the message to this Handler, so it is delivered to that Handler's
	 * handleMessage.
	 */
	private void msgBindException() {
		if (mHandler != null) {
			Message msg = mHandler.obtainMessage();
			msg.what = BIND_EXCEPTION;
			mHandler.sendMessage(msg);
		}
	}

	private void msgSwitchException() {
		if (mHandler != null) {
			Message msg = mHandler.obtainMessage();
			msg.what = SWITCH_EXCEPTION;
			mHandler.sendMessage(msg);
		}
	}

	/**
	 * Logging out first makes loginByFB prompt again, so the tokens belong to the account picked
	 * now and not a cached session.
	 */
	private void bindFacebookAuth() {
		FBUtils.getInstance().logoutByFB();
		FBUtils.getInstance().loginByFB(mActivity, new FBUtils.FBCallback() {

			@Override
			public void successResponse(Map<String, Object> paramMap) {
				System.out.println("-------params------" + paramMap.keySet());
				String token = (String) paramMap.get("businessToken");
				String aToken = (String) paramMap.get("accessToken");
				String name = (String) paramMap.get("name");
				mBusinessToken = token;
				mAccessToken = aToken;
				mName = name;
				fbInfo= paramMap;
				// The reply is handled by this object's callbackSuccess or callbackError.
				getAccountBindStatus(token, aToken);
			}

			@Override
			public void failResponse(String param) {
				msgBindException();
			}
		});
	}

	/**
	 * Same as bindFacebookAuth except that a failed auth reports SWITCH_EXCEPTION.
	 */
	private void switchFacebookAuth() {
		FBUtils.getInstance().logoutByFB();
		FBUtils.getInstance().loginByFB(mActivity, new FBUtils.FBCallback() {

			@Override
			public void successResponse(Map<String, Object> paramMap) {
				System.out.println("-------params------" + paramMap.keySet());
				String token = (String) paramMap.get("businessToken");
				String aToken = (String) paramMap.get("accessToken");
				String name = (String) paramMap.get("name");
				mBusinessToken = token;
				mAccessToken = aToken;
				mName = name;
				fbInfo= paramMap;
				getAccountBindStatus(token, aToken);
			}

			@Override
			public void failResponse(String param) {
				msgSwitchException();
			}
		});
	}

	/**
	 * For ANYNOMOUS_TYPE it goes straight to the direct-login request. For FACEBOOK_TYPE it
	 * authenticates first, hands the raw map to callBack, then logs in with the tokens. Other
	 * types do nothing. The data argument is not read.
	 */
	public void loginAction(DataBundle data, final UserType curType,
			final NetUtil.DataCallback<JSONObject> callBack) {
		switch (curType) {
		case ANYNOMOUS_TYPE:
			thirdPartLoginAction(null, null, curType, callBack);
			break;
		case FACEBOOK_TYPE:
			FBUtils.getInstance().loginByFB(mActivity, new FBUtils.FBCallback() {

				@Override
				public void successResponse(Map<String, Object> paramMap) {

					System.out.println("-------params------"
							+ paramMap.keySet());
					String token = (String) paramMap.get("businessToken");
					String aToken = (String) paramMap.get("accessToken");
					String name = (String) paramMap.get("name");
					String picture = (String) paramMap.get("picture");
					mBusinessToken = token;
					mAccessToken = aToken;
					mName = name;
					mPicture = picture;
					callBack.storageFacebookInfo(paramMap);
					thirdPartLoginAction(token, aToken, curType, callBack);
				}

				@Override
				public void failResponse(String param) {
					// A failed Facebook login is reported as CANCEL to the global login callback,
					// not to callBack.
					System.out.println("-------params------" + param);
					HashMap<String, Object> params = new HashMap<String, Object>();
					params.put("statusCode", StatusCode.CANCEL);
					params.put("msg", param);
					UjoyCallbackInstance.getInstance().getLoginCallBack()
							.callback(params);
				}
			});

			break;
		default:
			break;
		}
	}

	/**
	 * Sign example: appId "A", accessToken "t", businessToken "b", time "T" and secret "S" give
	 * getMd5Str("AtbTS").
	 */
	private synchronized void getAccountBindStatus(String businessToken,
			String accessToken) {

		String cType = "1";
		String time = CommonUtil.getTime();
		String secretKey = mActivity.getString(R.string.secretKey);
		String appId = mActivity.getString(R.string.facebook_app_id);
		UserInformation.getInstance().setThirdPlatform("fb");
		String sign = appId + accessToken + businessToken + time + secretKey;
		String encryptionSign = CommonUtil.getMd5Str(sign);
		ThirdPartData data = new ThirdPartData(accessToken, businessToken,
				appId, null, time, encryptionSign, cType, null);
		DoRequestUtils.doRequest(mActivity, this, new RequestModel(
				"http://sdk-api.example/get_fb_user_info", mActivity, data));
	}

	/**
	 * Like the other request builders it is synchronized on this instance, so two calls cannot
	 * build requests at the same time.
	 */
	private synchronized void thirdPartLoginAction(String businessToken,
			String accessToken, UserType curType,
			NetUtil.DataCallback<JSONObject> callBack) {
		String _Time = CommonUtil.getTime();
		String _GameCode = UserInformation.getInstance().getGameCode();
		String _Type = null;
		String _LoginId = null;
		String _Sign = null;
		String _EncryptionSign = null;
		String secretKey = mActivity.getString(R.string.secretKey);
		if (curType == UserType.FACEBOOK_TYPE) {
			_Type = "1";
			// The login id is the Facebook user id already stored in UserInformation.
			_LoginId = UserInformation.getInstance().getFbuserId();
			String appId = mActivity.getString(R.string.facebook_app_id);
			UserInformation.getInstance().setThirdPlatform("fb");
			_Sign = appId + accessToken + businessToken + _Time + secretKey;
			_EncryptionSign = CommonUtil.getMd5Str(_Sign);
			ThirdPartData thirdPartData = new ThirdPartData(accessToken,
					businessToken, appId, _LoginId, _Time, _EncryptionSign,
					_Type, null);
			DoRequestUtils.doRequest(mActivity, callBack, new RequestModel(
					"http://sdk-api.example/facebook", mActivity, thirdPartData));
		} else if (curType == UserType.ANYNOMOUS_TYPE) {
			// Device login uses the MAC from UserInformation as login id, signed as
			// loginId+gameCode+time+secret; for example "m","g","T","S" give getMd5Str("mgTS").
			_Type = "41";
			_LoginId = UserInformation.getInstance().getMAC();
			_Sign = _LoginId + _GameCode + _Time + secretKey;
			_EncryptionSign = CommonUtil.getMd5Str(_Sign);
			UserInformation.getInstance().setThirdPlatform("mac");
			// This six-argument ThirdPartData constructor carries no tokens or appId.
			ThirdPartData thirdPartData = new ThirdPartData(null, _LoginId,
					_Time, _EncryptionSign, _Type, null);
			DoRequestUtils.doRequest(mActivity, callBack, new RequestModel(
					"http://sdk-api.example/direct_login", mActivity, thirdPartData));
		}
	}

	public synchronized void requestBindFacebook() {
		Log.d(TAG, "------------requestBindFacebook-------------");
		// The tokens are set only by an earlier successful Facebook auth, so calling this before
		// one fails straight away.
		if (mAccessToken == null || mBusinessToken == null) {
			msgBindException();
			return;
		}
		String cType = "1";
		String time = CommonUtil.getTime();
		String secretKey = mActivity.getString(R.string.secretKey);
		String appId = mActivity.getString(R.string.facebook_app_id);
		UserInformation.getInstance().setThirdPlatform("fb");
		String loginName = UserInformation.getInstance().getLOGIN_ACCOUNT();
		// Unlike the bind-status sign, this one starts with the current login account:
		// "L"+"A"+"t"+"b"+"T"+"S".
		String sign = loginName + appId + mAccessToken + mBusinessToken + time + secretKey;
		String encryptionSign = CommonUtil.getMd5Str(sign);
		ThirdPartData thirdPartData = new ThirdPartData(mAccessToken,
				mBusinessToken, appId, loginName, null, time, encryptionSign,
				cType, null);
		NetUtil.DataCallback<JSONObject> callback = new NetUtil.DataCallback<JSONObject>() {

			@Override
			public void callbackSuccess(JSONObject paramObject) {
				// Only result 1 counts as success; optInt yields 0 for a missing key, so a reply
				// without result goes to msgBindException.
				int retValue = paramObject.optInt("result");
				if (retValue == 1) {
					JSONObject content = paramObject
							.optJSONObject("data");
					// The success message goes to the UI before the profile update, so an
					// exception in the update or the callback is only printed and the UI still
					// shows success.
					Message msg = getMessageInfo(BIND_SUCCESS);
					msg.obj = mName;
					mHandler.sendMessage(msg);

					Log.d(TAG,
							"------------requestBindFacebook--------callbackSuccess-----");
					
					try {
						UserInformation.getInstance().updateUserProfile(
								content);
						Map<String, Object> bindParams = new HashMap<String, Object>();
						bindParams.put("statusCode", StatusCode.SUCCESS);
						bindParams.put("userId", UserInformation.getInstance().getGameId());
						// putAll runs last, so any statusCode or userId key in the Facebook map
						// overwrites the values put above.
						bindParams.putAll(fbInfo);
						UjoyCallbackInstance.getInstance().getLoginCallBack()
								.callback(bindParams);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					msgBindException();
				}
			}

			@Override
			public void callbackError(String paramString) {
				msgBindException();
			}

			@Override
			public void storageFacebookInfo(Map<String, Object> paramMap) {

			}
		};
		DoRequestUtils.doRequest(mActivity, callback, new RequestModel(
				"http://sdk-api.example/bind", mActivity, thirdPartData));
	}

	/**
	 * Re-authenticates; the reply then takes the same callbackSuccess routing as a bind.
	 */
	public void requestSwitchFacebook() {
		Log.d(TAG, "------------requestSwitchFacebook-------------");
		switchFacebookAuth();
	}

	/**
	 * Returns null when there is no Handler.
	 */
	private Message getMessageInfo(int what) {
		Message message = null;
		if (mHandler != null) {
			message = mHandler.obtainMessage();
			message.what = what;
		}
		return message;
	}

	@Override
	public void callbackSuccess(JSONObject paramObject) {
		JSONObject data = paramObject.optJSONObject("data");
		// An error reply has no data: the user information could not be had
		if (data == null) {
			callbackError(paramObject.optString("msg"));
			return;
		}
		// optInt gives 0 for a missing key, so a reply without IS_BINDING is treated as unbound.
		int facebookStatus = data.optInt("IS_BINDING");
		// 0: the Facebook account is not bound yet
		if (facebookStatus == 0) {
			Log.d(TAG,
					"------------callbackSuccess:begin bind facebook-------------");
			// 501: request came from the binding button
			if(currentBtn==501){
				Message msg = getMessageInfo(BIND_READY);
				mHandler.sendMessage(msg);
			}else{
				requestBindFacebook();
			}
		} else {
			if (currentBtn == 501) {
				// Uses mCallback and fbInfo saved by the earlier bind or switch request and auth.
				mCallback.storageFacebookInfo(fbInfo);
				thirdPartLoginAction(mBusinessToken, mAccessToken, UserType.FACEBOOK_TYPE, mCallback);
			} else {
				Message msg = getMessageInfo(BIND_ALREADY);
				mHandler.sendMessage(msg);
			}
		}
	}

	@Override
	public void callbackError(String paramString) {
		// Also reached from callbackSuccess when the reply has no data object.
		Message msg = getMessageInfo(GET_USERINFO_FAIL);
		mHandler.sendMessage(msg);
	}

	@Override
	public void storageFacebookInfo(Map<String, Object> paramMap) {

	}
	
	/**
	 * Builds a direct-login URL whose forward parameter carries the help-center URL. The token is
	 * getMd5Str(loginName+timeStamp+passportKey), so the same timeStamp must go into both the hash
	 * and the query.
	 */
	public String getHelpCenterURL() {
		String loginName = UserInformation.getInstance().getLOGIN_ACCOUNT();
		String timeStamp = CommonUtil.getTime();
		String key = mActivity.getString(R.string.passportKey);
		String token = CommonUtil.getMd5Str(loginName + timeStamp + key);
		StringBuilder forwardUrl = new StringBuilder();
		forwardUrl
				.append("http://help.example/create?")
				.append("origin=android&")
				.append("gameId=1&")
				.append("serverId="
						+ SharedPreferencesHelper.getInstance().getServerCode(
								mActivity) + "&")
				.append("language="
						+ CommonUtil.getSystemLanguage()
						+ "_"
						+ CommonUtil.getSystemCountry() + "&")
				.append("loginAccount="
						+ UserInformation.getInstance().getLOGIN_ACCOUNT());
		String encodeUrl = null;
		try {
			// The whole help URL is percent-encoded so its & and = stay inside the forward value
			// instead of splitting the outer query; if encoding throws, encodeUrl stays null and
			// "forward=null" is appended.
			encodeUrl = URLEncoder.encode(forwardUrl.toString(), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		StringBuilder url = new StringBuilder();
		url.append("http://login.example/login/dirLogin?").append("loginName=" + loginName)
				.append("&").append("timeStamp=" + timeStamp).append("&")
				.append("platformId=1").append("&").append("token=" + token)
				.append("&").append("forward=" + encodeUrl);
		return url.toString();
	}

}
