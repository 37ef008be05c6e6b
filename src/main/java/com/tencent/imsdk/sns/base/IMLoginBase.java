package com.tencent.imsdk.sns.base;

import android.content.Context;

import com.tencent.imsdk.IMCallback;
import com.tencent.imsdk.IMConfig;
import com.tencent.imsdk.tool.net.IMHttpClient;

import java.util.List;

/**
 * Base of the login channels: the context, the current result, and the GUID server's addresses.
 */
public abstract class IMLoginBase {

	protected Context currentContext;
	protected IMLoginResult loginResult;
	/**
	 * Each channel instance has its own client.
	 */
	protected IMHttpClient httpClient = new IMHttpClient();

	protected String GUID_LOGIN_URL;
	protected String GUID_LOGOUT_URL;
	protected String GUID_BIND_URL;

	/**
	 * Keeps the context and takes the GUID server address from the IMSDK settings, which the game
	 * activity reads before it starts the login channel.
	 */
	public boolean initialize(Context context) {
		currentContext = context;
		// The server is read on every initialize, so IMConfig.initialize must run first. Before
		// that the server is null and the login address becomes "null/guid/login". Server S gives
		// S/guid/login, and a trailing slash in S gives a double slash.
		String server = IMConfig.getGuidServer();
		GUID_LOGIN_URL = server + "/guid/login";
		GUID_LOGOUT_URL = server + "/guid/logout";
		GUID_BIND_URL = server + "/guid/bind";
		// Always true here; an overriding channel's result is what IMLogin.initialize returns.
		return true;
	}

	public abstract void setLoginType(String loginType);

	public abstract String getChannel();

	public abstract int getChannelId();

	public abstract void quickLogin(IMCallback<IMLoginResult> callback);

	public abstract boolean isLogin();

	public abstract void logout();

	public abstract void loginWithPermission(List<String> permissionList, IMCallback<IMLoginResult> callback,
			boolean needGuid);

	public abstract void strictLogin(List<String> permissionList, IMCallback<IMLoginResult> callback,
			boolean needGuid);

	public abstract IMLoginResult getLoginResult();

	public abstract void setLoginResult(IMLoginResult loginResult);

	public abstract void bindChannel(IMLoginResult sourceLoginResult, IMCallback<IMLoginResult> callback);
}
