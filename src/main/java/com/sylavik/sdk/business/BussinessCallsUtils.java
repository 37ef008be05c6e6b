/*
 * Records the player's chosen game server. The code is saved in two preference stores, then signed
 * with the login name and a timestamp and posted to the server, and EnterServerCallback handles
 * the reply.
 */
package com.sylavik.sdk.business;

import android.app.Activity;
import android.util.Log;

import com.sylavik.sdk.data.RequestModel;
import com.sylavik.sdk.data.StatisticsData;
import com.sylavik.sdk.data.UserInformation;
import com.sylavik.sdk.utils.ApplicationPrefUtils;
import com.sylavik.sdk.utils.CommonUtil;
import com.sylavik.sdk.utils.DoRequestUtils;
import com.sylavik.sdk.utils.SharedPreferencesHelper;

public class BussinessCallsUtils {

	public static void doSendSelectServer(Activity act, int serverCode) {
		String mServerCode = String.valueOf(serverCode);
		
		// The server code is stored before the request is sent, so it is kept locally even if the
		// request fails.
		SharedPreferencesHelper.getInstance().setServerCode(act,mServerCode);
		ApplicationPrefUtils.setServerCode(act, mServerCode);
		
		String timeStamp = CommonUtil.getTime();
		String loginName = UserInformation.getInstance().getLOGIN_ACCOUNT();
		// The parts are joined with no separators. For example, account "abc", server 12 and
		// timestamp t give "abc12" followed by t, and the MD5 of that string is sent as the sign.
		String encryptionSource = loginName + mServerCode +  timeStamp;
		String encryptionSign = CommonUtil.getMd5Str(encryptionSource);
		
		
		StatisticsData mStatisticsData = new StatisticsData(loginName,mServerCode,timeStamp,encryptionSign);
		EnterServerCallback ESCallback= new EnterServerCallback(act);
		Log.d("doSendSelectServer", "   mStatisticsData:"+mStatisticsData);
		RequestModel mRequestModel = new RequestModel("https://sdk-api.example/add_server", act,mStatisticsData);
		DoRequestUtils.doRequest(act, ESCallback, mRequestModel);
	}

}
