/*
 * Bridges the SQW extension to Game37SDK. init stores the activity that every later Game37SDK call
 * receives, and setListener stores the receiver for answers. The two request methods turn
 * Game37SDK's map answers into a status code plus an IMSDKExtendSQWBindUserInfo and notify that
 * receiver. The listener is read when the answer arrives, so an answer that comes before
 * setListener is logged and dropped. A map that cannot be parsed is reported through OnException
 * with the SYSTEM code instead of a notify call.
 */
package com.tencent.imsdk.extend.sqw.base;

import android.app.Activity;
import android.content.Intent;

import com.mimetra.sdk.platform.Game37Callback;
import com.mimetra.sdk.platform.Game37SDK;
import com.mimetra.sdk.platform.StatusCode;
import com.tencent.imsdk.IMErrorDef;
import com.tencent.imsdk.extend.sqw.api.IMSQWListener;
import com.tencent.imsdk.extend.sqw.entity.IMSDKExtendSQWBindUserInfo;
import com.tencent.imsdk.tool.etc.IMLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The SQW extension behind IMSDKExtendSQW: passes the calls to Game37SDK and turns its answers
 * into IMSDKExtendSQWBindUserInfo for the listener set last.
 */
public class ExtendSQWManager {
    private static final ExtendSQWManager instance = new ExtendSQWManager();

    /**
     * Set by init; until then every Game37SDK call here passes null as the activity.
     */
    private Activity activity;
    /**
     * Marked volatile so a listener set on one thread is visible to the callbacks, and each
     * callback copies it into a local.
     */
    private volatile IMSQWListener listener;

    public static ExtendSQWManager getInstance() {
        return instance;
    }

    public void init(Activity activity) {
        IMLogger.d("ExtendSQWManager init");
        this.activity = activity;
    }

    public void setListener(IMSQWListener listener) {
        this.listener = listener;
    }

    /**
     * Answers OnQueryBindNotify: 1 when the Facebook account that signed in is not bound yet (with
     * its Facebook data), 0 otherwise (with the reason in msg).
     */
    public void sqSDKRequestAccountBindStatus() {
        Game37SDK.getInstance().sqSDKQueryAccountBindStatus(activity, new Game37Callback<Object>() {
            @Override
            public void callback(Map<String, Object> data) {
                // Read once, so the null check and the notify below use the same listener even if
                // setListener runs in between.
                IMSQWListener current = listener;
                if (current == null) {
                    IMLogger.e("query bind answer dropped, listener is not set");
                    return;
                }
                int statusCode;
                IMSDKExtendSQWBindUserInfo info;
                try {
                    // statusCode throws when the key is missing or not a number, and a null map
                    // throws too; both land in the catch below instead of notifying.
                    statusCode = statusCode(data);
                    info = bindUserInfo(data, text(data.get("userId")));
                } catch (Exception e) {
                    IMLogger.e("query bind answer error : " + e.getMessage());
                    current.OnException(IMErrorDef.SYSTEM, IMErrorDef.getErrorString(IMErrorDef.SYSTEM),
                            "query bind answer error " + e.getMessage());
                    return;
                }
                // The raw Game37SDK status code goes out unchanged here, unlike in the bind
                // answer, which maps its failure codes.
                current.OnQueryBindNotify(statusCode, info);
            }
        });
    }

    /**
     * Answers OnUserBindNotify: 1 bound now, 0 already bound, 10012 the Facebook account belongs
     * to another account, or a STATUS_* code of IMSDKExtendSQWBindUserInfo.
     */
    public void sqSDKRequestFacebookBind() {
        Game37SDK.getInstance().sqSDKRequestFacebookBind(activity, new Game37Callback<Object>() {
            @Override
            public void callback(Map<String, Object> data) {
                IMSQWListener current = listener;
                if (current == null) {
                    IMLogger.e("bind answer dropped, listener is not set");
                    return;
                }
                int statusCode;
                IMSDKExtendSQWBindUserInfo info;
                try {
                    statusCode = statusCode(data);
                    // On cancel the userId slot carries the error text, so userid stays null and
                    // msg is overwritten with that text, replacing any msg value from the map.
                    if (statusCode == StatusCode.CANCEL) {
                        // A failed Facebook login puts its error text under userId.
                        info = bindUserInfo(data, null);
                        info.msg = text(data.get("userId"));
                    } else {
                        info = bindUserInfo(data, text(data.get("userId")));
                    }
                } catch (Exception e) {
                    IMLogger.e("bind answer error : " + e.getMessage());
                    current.OnException(IMErrorDef.SYSTEM, IMErrorDef.getErrorString(IMErrorDef.SYSTEM),
                            "bind answer error " + e.getMessage());
                    return;
                }
                // Runs after info is built, so the cancel check above still saw the raw code.
                // Failure codes are mapped onto the STATUS_* codes, and any code not listed passes
                // through unchanged; for example, CANCEL becomes STATUS_FB_AUTH_FAIL while
                // info.msg holds the error text.
                switch (statusCode) {
                case StatusCode.NETWORK_EXCEPTION:
                    statusCode = IMSDKExtendSQWBindUserInfo.STATUS_NETWORK_EXCEPTION;
                    break;
                case StatusCode.SERVER_EXCEPTION:
                case StatusCode.OTHER_EXCEPTION:
                    statusCode = IMSDKExtendSQWBindUserInfo.STATUS_COMM_FAILED;
                    break;
                case StatusCode.CANCEL:
                    statusCode = IMSDKExtendSQWBindUserInfo.STATUS_FB_AUTH_FAIL;
                    break;
                default:
                    break;
                }
                current.OnUserBindNotify(statusCode, info);
            }
        });
    }

    /**
     * Game37SDK takes only the server code; the role is logged.
     */
    public void sqSDKReportServerCode(int serverCode, String roleName, String roleId) {
        IMLogger.d("report server code : " + serverCode + ", role : " + roleName + "|" + roleId);
        Game37SDK.getInstance().sqSDKReportServerCode(activity, serverCode);
    }

    /**
     * Asks Game37SDK for the service address using the stored activity and returns it as given.
     */
    public String getServiceUrl() {
        return Game37SDK.getInstance().sqSDKGetServiceURL(activity);
    }

    /**
     * The lifecycle methods below forward to Game37SDK and use neither the stored activity nor the
     * listener.
     */
    public void onStart() {
        Game37SDK.getInstance().onStart();
    }

    public void onStop() {
        Game37SDK.getInstance().onStop();
    }

    public void onPause() {
        Game37SDK.getInstance().onPause();
    }

    public void onResume() {
        Game37SDK.getInstance().onResume();
    }

    public void onDestroy() {
        Game37SDK.getInstance().onDestroy();
    }

    /**
     * Every activity result is passed on, with no filtering done here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Game37SDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    private static int statusCode(Map<String, Object> data) {
        // String.valueOf accepts an Integer or its text, so 1 and "1" both give 1; "ok" or a
        // missing key (which becomes "null") throws NumberFormatException.
        return Integer.parseInt(String.valueOf(data.get("statusCode")));
    }

    /**
     * The Facebook fields (accessToken, expiration, fbid, permissions), msg and the given user id.
     */
    private static IMSDKExtendSQWBindUserInfo bindUserInfo(Map<String, Object> data, String userId) {
        // Each field is text or null; a missing key stays null rather than becoming "null" because
        // text() checks for null first.
        IMSDKExtendSQWBindUserInfo info = new IMSDKExtendSQWBindUserInfo();
        info.access_token = text(data.get("accessToken"));
        info.expiration = text(data.get("expiration"));
        info.fbid = text(data.get("fbid"));
        info.permissions = permissions(text(data.get("permissions")));
        info.userid = userId;
        info.msg = text(data.get("msg"));
        return info;
    }

    /**
     * The permissions text, "a,b" or "[a, b]", as a list; null when there is none.
     */
    private static List<String> permissions(String text) {
        if (text == null) {
            return null;
        }
        String trimmed = text.trim();
        // The brackets are stripped so the toString form of a list parses like plain text:
        // "[email, public_profile]" and "email,public_profile" both give [email, public_profile].
        if (trimmed.startsWith("[") && trimmed.endsWith("]")) {
            trimmed = trimmed.substring(1, trimmed.length() - 1);
        }
        List<String> permissions = new ArrayList<String>();
        for (String permission : trimmed.split(",")) {
            // Blank parts are dropped, so "" or "[]" give an empty list rather than null; only a
            // missing value gives null.
            if (permission.trim().length() > 0) {
                permissions.add(permission.trim());
            }
        }
        return permissions;
    }

    private static String text(Object value) {
        // Keeps null as null, where String.valueOf alone would give the text "null".
        return value == null ? null : String.valueOf(value);
    }
}
