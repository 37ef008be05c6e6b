/*
 * Static facade that forwards game-side calls (setup, listener registration, role reporting, bind
 * requests and Activity lifecycle events) to the ExtendSQWManager singleton. Every method except
 * initialize wraps its call in a try block that logs and prints any Exception and then returns, so
 * such failures do not reach the caller. getServiceUrl is the only method returning a value and
 * substitutes a fixed URL when the manager throws.
 */
package com.tencent.imsdk.extend.sqw.api;

import android.app.Activity;
import android.content.Intent;

import com.tencent.imsdk.extend.sqw.base.ExtendSQWManager;
import com.tencent.imsdk.tool.etc.IMLogger;

public class IMSDKExtendSQW {
    /**
     * Public key-name constants; code matching on these literals depends on their exact spelling
     * and case, such as "timeStamp" and "channelId".
     */
    public static final String EXPIRES = "expires";
    public static final String TIMESTAMP = "timeStamp";
    public static final String MESSAGE = "message";
    public static final String SIGN = "sign";
    public static final String ACCESS_TOKEN = "access_token";
    public static final String CHANNELID = "channelId";
    public static final String USERID = "userId";
    public static final String FBID = "fbid";
    public static final String BUSINESS_TOKEN = "business_token";
    public static final String DEV = "dev";
    public static final String GAMECODE = "gameCode";
    public static final String PRODUCTID = "productId";
    public static final String PERMISSIONS = "permissions";
    public static final String STATUSCODE = "statusCode";
    public static final String ACCOUNTTYPE = "accountType";
    public static final String SKUDETAILS = "skuDetails";

    /**
     * Unlike every other method here, this call has no try block, so any exception from the
     * manager's init propagates to the caller.
     */
    public static void initialize(Activity activity) {
        ExtendSQWManager.getInstance().init(activity);
    }

    /**
     * If registration throws, the error is only logged, and the caller is not told that the
     * listener was not set.
     */
    public static void setListener(IMSQWListener imsqwListener) {
        try {
            ExtendSQWManager.getInstance().setListener(imsqwListener);
        } catch (Exception ex) {
            IMLogger.e(ex.getMessage());
            ex.printStackTrace();
            return;
        }
    }

    /**
     * The server code and role name and id are passed unchanged; nothing here checks for null or
     * empty values.
     */
    public static void reportServerCode(int serverCode, String roleName, String roleId) {
        try {
            ExtendSQWManager.getInstance().sqSDKReportServerCode(serverCode, roleName, roleId);
        } catch (Exception ex) {
            IMLogger.e(ex.getMessage());
            ex.printStackTrace();
            return;
        }
    }

    public static void queryUserIsBind() {
        try {
            ExtendSQWManager.getInstance().sqSDKRequestAccountBindStatus();
        } catch (Exception ex) {

            IMLogger.e(ex.getMessage());
            ex.printStackTrace();
            return;
        }
    }

    public static void fbBind() {
        try {
            ExtendSQWManager.getInstance().sqSDKRequestFacebookBind();
        } catch (Exception ex) {
            IMLogger.e(ex.getMessage());
            ex.printStackTrace();
            return;
        }
    }

    /**
     * The lifecycle hooks from here to onStop each call the manager method of the same name and
     * swallow any Exception it throws.
     */
    public static void onDestroy() {
        try {
            ExtendSQWManager.getInstance().onDestroy();
        } catch (Exception ex) {
            IMLogger.e(ex.getMessage());
            ex.printStackTrace();
            return;
        }
    }

    public static void onPause() {
        try {
            ExtendSQWManager.getInstance().onPause();
        } catch (Exception ex) {
            IMLogger.e(ex.getMessage());
            ex.printStackTrace();
            return;
        }
    }

    public static void onResume() {
        try {
            ExtendSQWManager.getInstance().onResume();
        } catch (Exception ex) {
            IMLogger.e(ex.getMessage());
            ex.printStackTrace();
            return;
        }
    }

    public static void onStart() {
        try {
            ExtendSQWManager.getInstance().onStart();
        } catch (Exception ex) {
            IMLogger.e(ex.getMessage());
            ex.printStackTrace();
            return;
        }
    }

    public static void onStop() {
        try {
            ExtendSQWManager.getInstance().onStop();
        } catch (Exception ex) {
            IMLogger.e(ex.getMessage());
            ex.printStackTrace();
            return;
        }
    }

    /**
     * Forwards the Activity result unchanged to the manager; a failure is logged and dropped.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data){
        try {
            ExtendSQWManager.getInstance().onActivityResult(requestCode, resultCode, data);
        } catch (Exception ex) {
            IMLogger.e(ex.getMessage());
            ex.printStackTrace();
            return;
        }
    }

    public static String getServiceUrl() {
        String serviceUrl;
        try {
            serviceUrl = ExtendSQWManager.getInstance().getServiceUrl();
        } catch (Exception ex) {
            IMLogger.e(ex.getMessage());
            ex.printStackTrace();
            // On failure the caller gets this fixed URL instead of an exception; a null returned
            // by the manager without throwing is passed back as is.
            return "http://www.google.com";
        }
        return serviceUrl;
    }
}
