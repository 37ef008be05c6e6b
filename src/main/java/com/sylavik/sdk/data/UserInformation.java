/*
 * Holds the one shared set of user and device values that BaseData copies into every request.
 * getInstance creates it lazily under a lock and starts it as an anonymous, logged-out user.
 * initCellPhoneInfo must then be called with a Context to fill the device and app fields, and
 * updateUserProfile fills the account fields from a server reply.
 */
package com.sylavik.sdk.data;

import android.content.Context;

import com.appsflyer.AppsFlyerLib;
import com.sylavik.sdk.R;
import com.sylavik.sdk.utils.ApplicationPrefUtils;
import com.sylavik.sdk.utils.CommonUtil;
import com.sylavik.sdk.utils.DeviceUUIDFactory;
import com.sylavik.sdk.utils.MD5Util;
import com.sylavik.sdk.utils.MacAddressUtil;
import com.sylavik.sdk.utils.NetUtil;

import org.json.JSONObject;

public class UserInformation {

	private static UserInformation instance = null;
	/**
	 * Empty array used only as the monitor for getInstance's creation block.
	 */
	private static byte[] lock = new byte[0];
	private boolean loginStatus = false;
	private UserType userType;
	private String userName;
	private String userEmail;
	private String timeStamp;
	private String gameId;
	private String DeviceType;
	private String DeviceID;
	private String IMEI;
	private String Apps;
	private String LOGIN_ACCOUNT;
	private String BINDING_USER;
	private String ueDeviceID;
	private boolean isBind;
	private int deeplinkFlag;
	private int firstRunFlag;
	private String packageName;
	private String versionCode;
	private String fbuserId;
	private String fbuserName;
	private String NetType;
	private String MAC;
	private String Ptcode;
	private String Advertiser;
	private String gpid;
	private String GameCode;
	private String PublishPlatform;
	private String ThirdPlatform;
    private String customUserId;

	public String getVersionCode() {
		return versionCode;
	}

	public String getPackageName() {
		return packageName;
	}

	private UserInformation() {
		initUserInformation();
	}

	/**
	 * The second null check inside the lock stops two threads that both passed the first check
	 * from each creating an instance.
	 */
	public static UserInformation getInstance() {
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new UserInformation();
				}
			}
		}
		return instance;
	}

	/**
	 * Can also be called later to reset to an anonymous, logged-out user; it leaves device fields
	 * and account names as they are.
	 */
	public void initUserInformation() {
		userType = UserType.ANYNOMOUS_TYPE;
		loginStatus = false;
	}

	public String getGameCode() {
		return GameCode;
	}

	/**
	 * Ten of these fields, such as DeviceType, MAC and packageName, have no setter, so they stay
	 * null until this runs.
	 */
	public void initCellPhoneInfo(Context context) {
		DeviceType = CommonUtil.getDeviceType();
		gpid = ApplicationPrefUtils.getGoogleAdveriseId(context);
		ueDeviceID = CommonUtil.getAndroidID(context);
		// DeviceID is the MD5 of the Android ID, so ueDeviceID must be read first; BaseData sends
		// both values, as androidid and ueAndroidId.
		DeviceID = MD5Util.getMd5(ueDeviceID);
		IMEI = CommonUtil.getDeviceId(context);
		MAC = MacAddressUtil.getMacAddress(context);
		Apps = AppsFlyerLib.getAppsFlyerUID(context);
		NetType = NetUtil.getNetWorkType(context);
		GameCode = CommonUtil.getGameCode(context);
		customUserId = new DeviceUUIDFactory(context).getDeviceUUID().toString();

		// Ptcode and Advertiser come from the app's string resources, and the publish platform
		// from the game37_config asset.
		Ptcode = context.getString(R.string.PTCODE);
		Advertiser = context.getString(R.string.ADVERTISER);
		PublishPlatform = CommonUtil.getpublishPlatformFromAssets(
				"game37_config", context);
		versionCode = CommonUtil.getVersionCode(context);
		packageName = CommonUtil.getPackageName(context);
	}

	public String getThirdPlatform() {
		return ThirdPlatform;
	}

	public void setThirdPlatform(String thirdplatform) {
		ThirdPlatform = thirdplatform;
	}

    public String getCustomUserId() {
        return customUserId;
    }

    public void setCustomUserId(String customUserId) {
        this.customUserId = customUserId;
    }

	public UserType getUserType() {
		return userType;
	}

	public void setUserType(UserType userType) {
		this.userType = userType;
	}

	public boolean getLoginStatus() {
		return loginStatus;
	}

	public void setLoginStatus(boolean loginStatus) {
		this.loginStatus = loginStatus;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getLOGIN_ACCOUNT() {
		return LOGIN_ACCOUNT;
	}

	public void setLOGIN_ACCOUNT(String lOGIN_ACCOUNT) {
		LOGIN_ACCOUNT = lOGIN_ACCOUNT;
	}

	public String getBINDING_USER() {
		return BINDING_USER;
	}

	public void setBINDING_USER(String bINDING_USER) {
		BINDING_USER = bINDING_USER;
	}

	public boolean isBind() {
		return isBind;
	}

	public void setBind(boolean isBind) {
		this.isBind = isBind;
		System.out.println("obtain current bind status:" + isBind);
	}

	public String getUserEmail() {
		return userEmail;
	}

	public void setUserEmail(String userEmail) {
		this.userEmail = userEmail;
	}

	public String getGameId() {
		return gameId;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public String getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}

	public String getDeviceType() {
		return DeviceType;
	}

	public String getUeDeviceID() {
		return ueDeviceID;
	}

	public void setUeDeviceID(String UedeviceID) {
		this.ueDeviceID = UedeviceID;
	}

	public String getGpid() {
		return gpid;
	}

	public void setGpid(String gpid) {
		this.gpid = gpid;
	}

	public String getDeviceID() {
		return DeviceID;
	}

	public void setDeviceID(String deviceID) {
		this.DeviceID = deviceID;
	}

	public String getIMEI() {
		return IMEI;
	}

	public String getApps() {
		return Apps;
	}

	public String getNetType() {
		return NetType;
	}

	public String getMAC() {
		return MAC;
	}

	public void setIMEI(String iMEI) {
		IMEI = iMEI;
	}

	public void setFirstRunFlag(int flag) {
		firstRunFlag = flag;
	}

	public void setDeeplinkType(int type) {
		deeplinkFlag = type;
	}

	/**
	 * Both flags are sent as text and read "0" until their setters are called.
	 */
	public String getFirstFlag() {
		return String.valueOf(firstRunFlag);
	}

	public String getDPLinkFlag() {
		return String.valueOf(deeplinkFlag);
	}

	public String getFbuserId() {
		return fbuserId;
	}

	public String getFbuserName() {
		return fbuserName;
	}

	public void setFbuserName(String fbuserName) {
		this.fbuserName = fbuserName;
	}

	public String getPtcode() {
		return Ptcode;
	}

	public String getAdvertiser() {
		return Advertiser;
	}

	public String getPublishPlatform() {
		return PublishPlatform;
	}

	public void setFbuserId(String fbuserId) {
		this.fbuserId = fbuserId;
	}

	public void restoreApplicationInfo() {
	}

	/**
	 * Copies account fields from a server reply; optString returns an empty string for a missing
	 * key, so an absent EMAIL or BINDING_USER is stored as "" rather than null.
	 */
	public void updateUserProfile(JSONObject dataObject) throws RuntimeException {
		if (dataObject.optString("ID") == null
				|| dataObject.optString("LOGIN_ACCOUNT") == null
				|| dataObject.optString("IS_BINDING") == null
				|| dataObject.optString("TIMESTAMP") == null) {
			throw new RuntimeException(
					"updateUserProfile:important params is null");
		}
		// The reply's ID goes into gameId.
		setGameId(dataObject.optString("ID"));
		setUserEmail(dataObject.optString("EMAIL"));
		setTimeStamp(dataObject.optString("TIMESTAMP"));
		// Both names are stored before the branch below, which picks one of them as the display
		// name.
		setBINDING_USER(dataObject.optString("BINDING_USER"));
		setLOGIN_ACCOUNT(dataObject.optString("LOGIN_ACCOUNT"));
		// optInt gives 0 when IS_BINDING is missing or not numeric, so only 1 counts as bound; for
		// example, {"IS_BINDING":1,"BINDING_USER":"b","LOGIN_ACCOUNT":"a"} sets userName to b, and
		// any other value sets it to a.
		if (dataObject.optInt("IS_BINDING") == 1) {
			this.setBind(true);
			setUserName(this.getBINDING_USER());
		} else {
			this.setUserName(this.getLOGIN_ACCOUNT());
			this.setBind(false);
		}
	}

}
