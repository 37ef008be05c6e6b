/*
 * Bridges account bind checks and bind requests to Unity. Each request builds a fresh listener
 * that holds the caller's callback flag and the Unity method name, installs it with setListener,
 * and then starts the operation. The listener later turns the reported bind info into a result and
 * sends "flag|json" to the fixed game object. Errors thrown while starting or encoding, and errors
 * reported through OnException, go through sendError in the same "flag|json" shape, so Unity
 * parses one format for success and failure.
 */
package com.tencent.imsdk.unity.ujoy;

import android.app.Activity;
import android.content.Context;

import com.tencent.imsdk.IMErrorDef;
import com.tencent.imsdk.extend.sqw.api.IMSDKExtendSQW;
import com.tencent.imsdk.extend.sqw.api.IMSQWListener;
import com.tencent.imsdk.extend.sqw.entity.IMSDKExtendSQWBindUserInfo;
import com.tencent.imsdk.tool.etc.IMLogger;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class UJoyHelper extends IMSDKExtendSQW {

    protected static Context currentContext;
    private static volatile String unityGameObject = "Tencent.iMSDK.IMUJoy";
    
    /**
     * The flag becomes the prefix of every message so the Unity side can match a reply to its
     * request, and method selects the Unity callback, OnCheckBind or OnBind.
     */
    private static IMSQWListener newListener(int callbackFlag, final String method){
        return new IMSQWListener(){

			@Override
			public void OnQueryBindNotify(int retCode,
					IMSDKExtendSQWBindUserInfo bindUserInfo) {
				String sendMsg;
				try {
					IMLogger.d("in OnQueryBindNotify : " + retCode);
					// Any exception while building, encoding or sending the result, including a
					// JSONException from toUnityString, is reported as a SYSTEM error under the
					// same flag, so Unity still gets a reply.
					UJoyBindResult result = new UJoyBindResult(retCode, bindUserInfo);
					sendMsg = String.valueOf(callbackFlag) + "|" + result.toUnityString();
					IMLogger.d("send unity message : " + result.toUnityString());
					UnityPlayer.UnitySendMessage(unityGameObject, method, sendMsg);
				} catch (JSONException e) {
					IMLogger.d("in OnQueryBindNotify and catch JSONException " + e.getMessage());
					sendError(method, callbackFlag, IMErrorDef.SYSTEM,
							IMErrorDef.getErrorString(IMErrorDef.SYSTEM) + ":encode to json string error");
				} catch (Exception ex) {
					IMLogger.d("in OnQueryBindNotify and catch Exception " + ex.getMessage());
					sendError(method, callbackFlag, IMErrorDef.SYSTEM,
							IMErrorDef.getErrorString(IMErrorDef.SYSTEM) + ":" + ex.getMessage());
				}
			}

			@Override
			public void OnUserBindNotify(int retCode,
					IMSDKExtendSQWBindUserInfo bindUserInfo) {
				String sendMsg;
				try {
					IMLogger.d("in OnUserBindNotify : " + retCode);
					UJoyBindResult result = new UJoyBindResult(retCode, bindUserInfo);
					sendMsg = String.valueOf(callbackFlag) + "|" + result.toUnityString();
					IMLogger.d("send unity message : " + result.toUnityString());
					UnityPlayer.UnitySendMessage(unityGameObject, method, sendMsg);
				} catch (JSONException e) {
					IMLogger.d("in OnUserBindNotify and catch JSONException " + e.getMessage());
					sendError(method, callbackFlag, IMErrorDef.SYSTEM,
							IMErrorDef.getErrorString(IMErrorDef.SYSTEM) + ":encode to json string error");
				} catch (Exception ex) {
					IMLogger.d("in OnUserBindNotify and catch Exception " + ex.getMessage());
					sendError(method, callbackFlag, IMErrorDef.SYSTEM,
							IMErrorDef.getErrorString(IMErrorDef.SYSTEM) + ":" + ex.getMessage());
				}	
			}

			@Override
			public void OnException(int retCode, String retMsg, String flag) {
				IMLogger.d("in OnException : " + retCode + ", " + retMsg);
				// retMsg and flag are joined with ":" inside retMsg, quoted and escaped as JSON.
				sendError(method, callbackFlag, retCode, retMsg + ":" + flag);
			}
        	
        };
    }

    /**
     * Sends "flag|{retCode, retMsg}" to the Unity method, retMsg quoted and escaped as JSON.
     */
    private static void sendError(String method, int callbackFlag, int retCode, String retMsg) {
        // Example: flag 3, retCode 1 and retMsg a"b produce 3|{"retCode" : 1, "retMsg": "a\"b"}.
        UnityPlayer.UnitySendMessage(unityGameObject, method, callbackFlag + "|{\"retCode\" : " + retCode
                + ", \"retMsg\": " + JSONObject.quote(retMsg) + "}");
    }

    /**
     * Takes the activity Unity is currently running. An exception from the parent initialize is
     * logged and swallowed, so the return value only reports whether an activity was available,
     * not whether setup succeeded.
     */
    public static boolean initialize() {
        currentContext = UnityPlayer.currentActivity;
        try {
        	initialize((Activity)currentContext);
        } catch (Exception e) {
        	IMLogger.e("initialize caught exception : " + e.getMessage());
        }
        return currentContext != null;
    }
    
    public static void unityCheckBind(int callbackFlag){
    	IMLogger.d("in unityCheckBind with catch ... ");
    	try {
    		// The listener is set before the query starts so that the reply is sent with this
    		// request's flag and method.
    		setListener(newListener(callbackFlag, "OnCheckBind"));
    		queryUserIsBind();
		} catch (Exception e) {
			IMLogger.e("unityCheckBind caught exception : " + e.getMessage());
			// A failure while starting is reported to the same Unity method with the SYSTEM code,
			// so the caller gets a reply either way.
			sendError("OnCheckBind", callbackFlag, IMErrorDef.SYSTEM,
					IMErrorDef.getErrorString(IMErrorDef.SYSTEM) + ":" + e.getMessage());
		}
    }
    
    public static void unityBind(int callbackFlag){
    	IMLogger.d("in unityBind with catch ... ");
    	try {
    		setListener(newListener(callbackFlag, "OnBind"));
    		fbBind();
		} catch (Exception e) {
			IMLogger.e("unityBind caught exception : " + e.getMessage());
			sendError("OnBind", callbackFlag, IMErrorDef.SYSTEM,
					IMErrorDef.getErrorString(IMErrorDef.SYSTEM) + ":" + e.getMessage());
		}
    }
}
