/*
 * Exposes the SDK's public API through one lazily created instance that callers reach with
 * getInstance. sqSDKInit must run first: it stores the host activity, sets up base URLs, hands the
 * Google Play product list and key from resources to InAppBillingManager, and starts the Facebook
 * SDK. Login, bind and billing calls either register the caller's callback with
 * UjoyCallbackInstance under a type key or pass it straight on, then hand the work to
 * UserInteractive, InteractiveHandle, LoginCallBack or InAppBillingManager. The host activity
 * forwards its lifecycle and activity results here; onCreate must come before the other lifecycle
 * calls because it creates the tracker manager they use.
 */
package com.mimetra.sdk.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.mimetra.controller.IntentRequest;
import com.mimetra.sdk.business.InteractiveHandle;
import com.mimetra.sdk.business.UserInteractive;
import com.mimetra.sdk.inappbilling.InAppBillingManager;
import com.mimetra.sdk.ui.SDKLoginActivity;
import com.mimetra.sdk.utils.LogUtils;
import com.sylavik.sdk.R;
import com.sylavik.sdk.business.BussinessCallsUtils;
import com.sylavik.sdk.business.LoginCallBack;
import com.sylavik.sdk.data.UserInformation;
import com.sylavik.sdk.data.UserType;
import com.sylavik.sdk.utils.Constant;
import com.sylavik.sdk.utils.EventsUtil;
import com.sylavik.sdk.utils.FBUtils;
import com.sylavik.sdk.utils.SDKTrackerManager;
import com.sylavik.sdk.utils.SharedPreferencesHelper;
import com.sylavik.sdk.utils.StringVerifyUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @ClassName: Game37SDK
 * @Description: This is the main entry of the SDK, and it includes all APIs for developers.
 */

public class Game37SDK {

    public static final String TAG = LogUtils.makeLogTag(Game37SDK.class.getSimpleName());

    /**
     * Key names for values exchanged with callers; PRODUCTID also keys the product id in the
     * billing cache written by googlePlayInAppBilling.
     */
    public static final String STATUSCODE= "statusCode";

    public static final String MESSAGE= "msg";

    public static final String PRODUCTID = "productId";

    public static final String SKUDETAILS = "skuDetails";

    public static final String GAMECODE = "gameCode";

    public static final String USERID = "userId";

    public static final String CHANNELID = "channelId";

    public static final String FBID = "fbid";

    public static final String ACCESS_TOKEN = "accessToken";

    public static final String BUSINESS_TOKEN = "businessToken";

    public static final String ACCOUNTTYPE = "userType";

    public static final String TIMESTAMP = "timeStamp";

    public static final String SIGN = "sign";

    public static final String EXPIRES = "expiration";

    public static final String PERMISSIONS = "permissions";

    public static final String DEV = "dev";

    /**
     * Host activity set by sqSDKInit and replaced by onRestart; googlePlayInAppBilling, the event
     * methods and onCreate dereference it, so calling them before either of those throws a
     * NullPointerException.
     */
    private Activity mActivity;

    /**
     * Created anew by each onCreate call; onStart through onDestroy dereference it, so they need
     * onCreate to have run first.
     */
    private SDKTrackerManager manager;

    //Lazy load method
    private static class Game37SDKBuilder{
        /**
         * The JVM initializes this holder class only on the first getInstance call, and class
         * initialization runs once, so every caller shares one instance without explicit locking.
         */
        private static Game37SDK games37SDK = new Game37SDK();
    }

    public static Game37SDK getInstance(){
        return Game37SDKBuilder.games37SDK;
    }


    public synchronized void sqSDKInit(Activity activity) {
        mActivity = activity;
        Constant.initBasicURL(activity);
        Resources res = activity.getResources();
        String[] playItem = res.getStringArray(R.array.google_play_item);
        String base64KeyString = res.getString(R.string.google_play_key);
        // Arrays.asList returns a fixed-size view of the array, so the items are copied into an
        // ArrayList before the list goes to the billing manager.
        List<String> listProsList = new ArrayList<>(Arrays.asList(playItem));
        InAppBillingManager.getInstance().initialize(activity, listProsList, base64KeyString);
        FBUtils.getInstance().initFacebookSDK(activity.getApplicationContext());
    }

    public  synchronized void sqSDKPresentLoginView(Activity activity, Game37Callback<Object> callback) {
        // A null activity or callback returns silently: nothing is registered, the screen is not
        // opened and the callback is never invoked.
        if (activity==null||callback==null) {
            return;
        }
        //register global callback
        UjoyCallbackInstance.getInstance().setUjoyCallback(UjoyCallbackType.LOGIN_TYPE, callback);
        // The callback is registered before the activity is started, so it is already in the
        // LOGIN_TYPE slot when SDKLoginActivity runs.
        Intent intent = new Intent(activity, SDKLoginActivity.class);
        activity.startActivity(intent);

    }

    /**
     * Unlike the Facebook variant, this registers the callback even when it is null, replacing any
     * earlier LOGIN_TYPE callback. An anonymous history with a null or empty MAC falls back to the
     * login screen, which itself returns early on a null activity or callback; with a MAC it logs
     * in anonymously at once. Stored types other than anonymous and Facebook register the callback
     * and do nothing more.
     */
    public void sqSDKRequestLogin(Activity activity,boolean enableProgress,Game37Callback<Object> callback) {
        //register
        UjoyCallbackInstance.getInstance().setUjoyCallback(UjoyCallbackType.LOGIN_TYPE, callback);
        //obtain history login status , default is anymous login.
        UserType lastLoginStatus = SharedPreferencesHelper.getInstance().getUserType(activity);
        LogUtils.LOGD(TAG, "current user type:"+lastLoginStatus+"(default:anymouns_type)");
        if (lastLoginStatus == UserType.ANYNOMOUS_TYPE) {
            String macAddress = UserInformation.getInstance().getMAC();
            if (macAddress == null || macAddress.isEmpty()) {
                LogUtils.LOGD(TAG, "macAddress == null    call sqSDKPresentLoginView");
                sqSDKPresentLoginView(activity, callback);
            } else {
                LoginCallBack loginCallBack = new LoginCallBack(activity, null);
                UserInteractive loginProcess = new UserInteractive(activity);
                loginProcess.loginAction(null, UserType.ANYNOMOUS_TYPE, loginCallBack);

            }

        } else if (lastLoginStatus == UserType.FACEBOOK_TYPE){
            LoginCallBack loginCallBack = new LoginCallBack(activity, null);
            loginCallBack.setLoginType(UserType.FACEBOOK_TYPE);
            UserInteractive loginProcess = new UserInteractive(activity);
            loginProcess.loginAction(null, UserType.FACEBOOK_TYPE, loginCallBack);
        }

    }

    /**
     * When callback is null, the LOGIN_TYPE callback registered earlier stays in place.
     */
    public void sqSDKRequestFacebookLogin(Activity activity, Game37Callback<Object> callback){
        if(callback!=null) {
            UjoyCallbackInstance.getInstance().setUjoyCallback(UjoyCallbackType.LOGIN_TYPE, callback);
        }
        LoginCallBack loginCallBack = new LoginCallBack(activity, null);
        loginCallBack.setLoginType(UserType.FACEBOOK_TYPE);
        UserInteractive loginProcess = new UserInteractive(activity);
        loginProcess.loginAction(null, UserType.FACEBOOK_TYPE, loginCallBack);

    }

    /**
     * Bind and bind-status queries give the callback straight to InteractiveHandle instead of the
     * registry.
     */
    public void sqSDKRequestFacebookBind(Activity activity, Game37Callback<Object> callback){
        InteractiveHandle handle = new InteractiveHandle(activity,callback);
        handle.SDKrequestBindAction();
    }

    public void sqSDKQueryAccountBindStatus(Activity activity, Game37Callback<Object> callback){
        InteractiveHandle handle = new InteractiveHandle(activity,callback);
        handle.getFacebookStatus();
    }

    public  void sqSDKReportServerCode(Activity activity,int serverCode) {
        BussinessCallsUtils.doSendSelectServer(activity, serverCode);

    }

    public String sqSDKGetServiceURL(Activity activity) {

        UserInteractive interactive = new UserInteractive(activity);
        return interactive.getHelpCenterURL();

    }

    /**
     * Clears the stored user fields and the Facebook session; the billing cache written by
     * googlePlayInAppBilling is left as it is.
     */
    public void sqSDKRequestLogOut() {

        LogUtils.LOGD(TAG, "request 37games sqSDKRequestLogOut");
        UserInformation.getInstance().initUserInformation();
        FBUtils.getInstance().logoutByFB();

    }

    /**
     * When the user is not logged in, this returns without registering or invoking the callback.
     * Otherwise the purchase arguments go into the UpgradeAppBillingCache preferences file before
     * buy starts, with extendParam stored under the key remark.
     */
    public void googlePlayInAppBilling(String sku,int requestCode,String price,String serverId ,String roleName,
                                       String roleId,String roleLevel,String numofCoins,String outOrderId,
                                       String extendParam,Game37Callback<Object> callback) {
        if(UserInformation.getInstance().getLoginStatus()){
            UjoyCallbackInstance.getInstance().setUjoyCallback(UjoyCallbackType.INAPPBILLING_TYPE, callback);

            // 将购买参数缓存到UpgradeAppBillingCache中
            SharedPreferences sp = mActivity.getSharedPreferences("UpgradeAppBillingCache", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(PRODUCTID, sku);
            editor.putInt("requestCode", requestCode);
            editor.putString("price", price);
            editor.putString("serverId", serverId);
            editor.putString("roleId", roleId);
            editor.putString("roleName", roleName);
            editor.putString("roleLevel", roleLevel);
            editor.putString("numofCoins", numofCoins);
            editor.putString("outOrderId",outOrderId);
            editor.putString("remark",extendParam);
            // commit writes synchronously, so the cache is on disk before buy is called; apply
            // would return before the write finished.
            editor.commit();

            InAppBillingManager.getInstance().buy(sku,requestCode,price,serverId,roleName,
                    roleId,roleLevel,numofCoins,outOrderId,extendParam);
        }
    }

    // 主动请求可购买商品项时触发
    public void sqSDKrequestGoogleSkuDetails(List<String> list, Game37Callback<Object> callback) {
        // A null callback skips the request entirely.
        if(callback!=null){
            InAppBillingManager.getInstance().requestAllSKUDetails(list, callback);
        }
    }


    /**
     * Both event methods hand mActivity to EventsUtil.getInstance, so sqSDKInit or onRestart must
     * have set it.
     */
    public void sqwSDKInitFBEvents(String currency,double value,String event_code) {

        EventsUtil.getInstance(mActivity).initFBEvents(currency,value,event_code);
    }

    public void sqwSDKInitGoogleEvents(String event_label, String value) {
        EventsUtil.getInstance(mActivity).initGoogleEvents(event_label, value);
    }


    /**
     * Each call builds a new SDKTrackerManager and replaces any earlier one, so the later
     * lifecycle calls all go to the newest manager.
     */
    public void onCreate(Intent intent) {
        UserInformation.getInstance().initCellPhoneInfo(mActivity);
        IntentRequest checkIntent = new IntentRequest(mActivity);
        checkIntent.handleInboundIntent(intent);
        manager = new SDKTrackerManager(mActivity);
        manager.onCreate(intent);
    }
    public void onStart() {
        manager.onStart();
    }
    public void onPause() {
        manager.onPause();

    }
    public void onResume() {
        manager.onResume();
    }

    public void onStop() {
        manager.onStop();
    }

    public void onDestroy() {
        manager.onDestroy();
    }

    /**
     * Points the SDK at the given activity and rebuilds only the missing pieces: base URLs when
     * Constant.SERVER_URL is null, and phone info when either the apps or the publish platform
     * value is empty.
     */
    public void onRestart(Activity activity){
        mActivity = activity;
        if(Constant.SERVER_URL==null){
            Constant.initBasicURL(mActivity);
        }
        if(StringVerifyUtil.isEmpty(UserInformation.getInstance().getApps())||
                StringVerifyUtil.isEmpty(UserInformation.getInstance().getPublishPlatform())){
            UserInformation.getInstance().initCellPhoneInfo(mActivity);
        }
    }

    /**
     * Every result goes first to the Facebook callback manager and then to the billing manager;
     * nothing is filtered here by request code.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        LogUtils.LOGD(TAG, "onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode + " data:" + data);
        FBUtils.getCallbackManager().onActivityResult(requestCode, resultCode, data);
        InAppBillingManager.getInstance().onActivityResult(requestCode,resultCode,data);

    }


}
