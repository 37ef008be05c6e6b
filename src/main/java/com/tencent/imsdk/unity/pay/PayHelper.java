/*
 * Bridges Unity script calls to the IMPay payment layer and sends its results back to Unity as
 * JSON text. Unity calls the static entry points; most of them post the real IMPay call to
 * PayHandler's handler, while payExtend posts to IMPayManager's main handler instead. Payment
 * events come back through listeners built here, which call UnityPlayer.UnitySendMessage on the
 * game object named by unityGameObject, choosing a receiver such as OnOrder, OnPurchase or
 * OnError. initialize should run first, since it sets currentactivity, which unitySetChannel and
 * the listeners from newUnityPayListener dereference. The last chosen channel is kept in
 * SharedPreferences so that initialize can select it again on the next start.
 */
package com.tencent.imsdk.unity.pay;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;

import com.tencent.imsdk.IMConfig;
import com.tencent.imsdk.IMErrorDef;
import com.tencent.imsdk.api.IMSDKApi;
import com.tencent.imsdk.pay.api.IMPay;
import com.tencent.imsdk.pay.api.IMPayChannelsInterface;
import com.tencent.imsdk.pay.api.IMPayExtendListener;
import com.tencent.imsdk.pay.api.IMPayListener;
import com.tencent.imsdk.pay.api.IMPayManager;
import com.tencent.imsdk.pay.entity.IMPayRequestInfo;
import com.tencent.imsdk.pay.entity.IMPayResponseInfo;
import com.tencent.imsdk.tool.etc.IMLogger;
import com.tencent.imsdk.tool.json.JsonSerializable;
import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends IMPay so that its static members (currentactivity, payInstanceList, currentPayInstance,
 * setPayListener, setPayExtendListener and getProductExtend) can be used unqualified, since none
 * of them is declared here; every method shown in this class is static.
 */
public class PayHelper extends IMPay {

    /**
     * Name of the Unity GameObject that receives every UnitySendMessage call in this class;
     * volatile so that a value written on one thread is seen by the UI and handler threads that
     * send the messages.
     */
    private static volatile String unityGameObject = "Tencent.iMSDK.IMPay";

    /**
     * SharedPreferences file that stores the last chosen pay channel; initialize and
     * unitySetChannel both open it in private mode.
     */
    private static final String CHANNEL_PREF = "IMPay";

    /**
     * Key inside CHANNEL_PREF; unitySetChannel writes it, and initialize reads it back with "" as
     * the default when nothing was saved.
     */
    private static final String CHANNEL_PREF_KEY = "LastPayChannel";

    /**
     * The file is read from the APK assets, not the file system.
     */
    public static String readAllText(String fileName) {
        // Needs UnityPlayer.currentActivity to be set, because the assets come from that activity.
        // Lines are joined without their line breaks, so an asset holding "a", a newline and then
        // "b" comes back as "ab". On an IOException the error is logged and whatever was read
        // before it is returned, which is "" if the asset could not be opened.
        AssetManager am = UnityPlayer.currentActivity.getAssets();

        StringBuffer buffer = new StringBuffer();
        // try-with-resources closes the reader and the asset stream even when readLine throws
        // partway through.
        try (InputStream is = am.open(fileName);
             BufferedReader br = new BufferedReader(new InputStreamReader(is))) {
            String line = "";
            while ((line = br.readLine()) != null) {
                buffer.append(line);
            }
        } catch (IOException e) {
            IMLogger.e("read stat config file " + fileName + " error : " + e.getMessage());
        }

        return buffer.toString();
    }

    /**
     * Parses the channel list, sets up the SDK on the Unity activity and queues IMPay.initialize
     * on PayHandler's handler. It returns false only when building the JSONArray throws. It
     * returns true as soon as the work is posted, so true does not mean that IMPay.initialize has
     * run or succeeded.
     */
    public static boolean initialize(String channelsJsonArrayString, final String googlePublicKey) {

        // Stored in the shared field before anything else, because unitySetChannel and the Unity
        // listener callbacks read currentactivity later.
        currentactivity = UnityPlayer.currentActivity;

        // IMConfig and IMSDKApi are set up before the channel JSON is parsed, so they have already
        // run even when the JSON is rejected below.
        IMConfig.initialize(currentactivity);
        IMSDKApi.onCreate(currentactivity);
        final JSONArray array;
        try {
            // Any parse failure, including a runtime exception from the JSONArray constructor, is
            // logged and makes the method return false before anything is posted.
            array = new JSONArray(channelsJsonArrayString);
        } catch (JSONException e) {
            IMLogger.e("pay channels json params error : " + e.getMessage());
            return false;
        } catch (Exception e) {
            IMLogger.e("pay channels json params error : " + e.getMessage());
            return false;
        }
        // Sized from the parsed array but filled only when setPayChannels is called; an element on
        // which getString throws is logged and left null in its slot.
        final String[] channels = new String[array.length()];
        IMPayChannelsInterface channelsInterface = new IMPayChannelsInterface() {

            // Each call rewrites the same captured channels array from the same JSON, so repeated
            // calls return the same array object with the same contents.
            public String[] setPayChannels() {
                for (int i = 0; i < array.length(); ++i) {
                    try {
                        channels[i] = array.getString(i);
                    } catch (JSONException e) {
                        IMLogger.e("pay channels json params error : " + e.getMessage());
                    } catch (Exception e) {
                        IMLogger.e("pay channels json params error : " + e.getMessage());
                    }

                }
                return channels;
            }
        };
        IMLogger.d("google public key is : " + googlePublicKey);

        SharedPreferences sharedPreferences = currentactivity.getSharedPreferences(CHANNEL_PREF,
                Context.MODE_PRIVATE);

        // The saved channel is read on the calling thread before the handler work is posted, and
        // selected after IMPay.initialize.
        final String prefChannel = sharedPreferences.getString(CHANNEL_PREF_KEY, "");

        // Initialization runs on PayHandler's handler rather than on the Unity calling thread, so
        // this method can return before IMPay.initialize has run.
        PayHandler.getHandler().post(new Runnable() {
            @Override
            public void run() {
                IMPay.initialize(channelsInterface, currentactivity, googlePublicKey);
                IMLogger.d("after initialize pay ...");
                // An empty string, which is the default when no channel was ever saved, skips
                // setChannel entirely.
                if (prefChannel != null && prefChannel.length() > 0) {
                    IMLogger.d("use saved channel : " + prefChannel);
                    IMPay.setChannel(prefChannel);
                }
            }
        });

        return true;
    }

    /**
     * Saves the channel for the next initialize, then queues IMPay.setChannel. It needs
     * currentactivity from initialize. The preference write and the posted switch are independent:
     * a failed commit only skips the log line, and setChannel is still posted.
     */
    public static boolean unitySetChannel(final String channel) {

        SharedPreferences sharedPreferences = currentactivity.getSharedPreferences(CHANNEL_PREF,
                Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putString(CHANNEL_PREF_KEY, channel);

        // commit writes synchronously and returns whether the write succeeded, so on true the
        // channel is already stored when this method returns.
        if (editor.commit()) {
            IMLogger.d("save user preferenced channel : " + channel);
        }

        // The result shows whether a pay instance for this channel was already registered when
        // this method ran. It is read before setChannel is posted, so a channel that the pay
        // thread creates still reports false here.
        boolean registered = payInstanceList.containsKey(channel);
        PayHandler.getHandler().post(new Runnable() {
            @Override
            public void run() {
                IMLogger.d("set channel " + channel + " ...");
                IMPay.setChannel(channel);
            }
        });
        return registered;
    }

    /**
     * Posts the env string to IMPay.setEnv on PayHandler's handler and returns at once; no outcome
     * of that call reaches Unity through this method.
     */
    public static void unitySetEnv(final String env) {

        PayHandler.getHandler().post(new Runnable() {
            @Override
            public void run() {
                IMPay.setEnv(env);
            }
        });
    }

    /**
     * Same pattern as unitySetEnv, forwarding the value to IMPay.setReleaseIDC.
     */
    public static void unitySetIDC(final String idc) {

        PayHandler.getHandler().post(new Runnable() {
            @Override
            public void run() {
                IMPay.setReleaseIDC(idc);
            }
        });
    }

    /**
     * Same pattern again, forwarding the flag to IMPay.setDebugLog.
     */
    public static void unitySetDebugLog(final boolean debugLogFlag) {

        PayHandler.getHandler().post(new Runnable() {
            @Override
            public void run() {
                IMPay.setDebugLog(debugLogFlag);
            }
        });
    }

    /**
     * Builds the listener that pay and restore install. Each callback logs on the thread that
     * called it, then moves to the UI thread through currentactivity.runOnUiThread and sends one
     * JSON message to unityGameObject. Order, deliver and purchase results go to OnOrder,
     * OnDistribute and OnPurchase. Setup goes to OnRegister, and pay, SKU and MP responses go to
     * OnPay, OnSku and OnMP. Login expiry, product query, network and restore failures go to
     * OnError.
     */
    private static IMPayListener newUnityPayListener() {
        return new IMPayListener() {

            @Override
            public void onOrderFinishSuccess(final IMPayRequestInfo requestInfo) {
                IMLogger.d("android pay order ok");
                currentactivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Reparses requestInfo.toUnityString into an IMPayContent and stamps
                            // SUCCESS on it; the JSONException caught below comes from building or
                            // serialising this content.
                            IMPayContent content = new IMPayContent(requestInfo.toUnityString());
                            content.retCode = IMErrorDef.SUCCESS;
                            content.retMsg = IMErrorDef.getErrorString(IMErrorDef.SUCCESS);
                            IMLogger.d(
                                    "order success callback send unity message : " + content.toUnityString());
                            UnityPlayer.UnitySendMessage(unityGameObject, "OnOrder", content.toUnityString());
                        } catch (JSONException e) {
                            // Fallback when the content cannot be encoded: a fixed JSON object
                            // with retCode SYSTEM, so Unity still gets one OnOrder reply for the
                            // event.
                            UnityPlayer.UnitySendMessage(unityGameObject, "OnOrder",
                                    "{\"retCode\" : " + IMErrorDef.SYSTEM + ", \"retMsg\" : \""
                                            + IMErrorDef.getErrorString(IMErrorDef.SYSTEM) + ":"
                                            + "encode to json string error\"}");
                        }
                    }
                });
            }

            // Failure variant of onOrderFinishSuccess. It sends the same request fields, but
            // retCode is SYSTEM whatever the SDK code was, and the SDK code and message survive
            // only inside retMsg.
            @Override
            public void onOrderFinishFailuer(final IMPayRequestInfo requestInfo, final String errorMessage,
                                             final int code) {
                IMLogger.e("android pay order error : " + code + ", " + errorMessage);
                currentactivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            IMPayContent content = new IMPayContent(requestInfo.toUnityString());
                            content.retCode = IMErrorDef.SYSTEM;
                            // Example: code 3 with message "timeout" gives SYSTEM's error string
                            // followed by ": order error, 3|timeout".
                            content.retMsg = IMErrorDef.getErrorString(IMErrorDef.SYSTEM) + ": order error, "
                                    + code + "|" + errorMessage;
                            IMLogger.d(
                                    "order failed callback send unity message : " + content.toUnityString());
                            UnityPlayer.UnitySendMessage(unityGameObject, "OnOrder", content.toUnityString());
                        } catch (JSONException e) {
                            UnityPlayer.UnitySendMessage(unityGameObject, "OnOrder",
                                    "{\"retCode\" : " + IMErrorDef.SYSTEM + ", \"retMsg\" : \""
                                            + IMErrorDef.getErrorString(IMErrorDef.SYSTEM) + ":"
                                            + "encode to json string error\"}");
                        }

                    }
                });
            }

            // Same shape as the order success callback, but the reply goes to OnDistribute.
            @Override
            public void onDeliverFinishSuccess(final IMPayRequestInfo requestInfo) {
                IMLogger.d("android pay deliver ok");
                currentactivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            IMPayContent content = new IMPayContent(requestInfo.toUnityString());
                            content.retCode = IMErrorDef.SUCCESS;
                            content.retMsg = IMErrorDef.getErrorString(IMErrorDef.SUCCESS);
                            IMLogger.d(
                                    "deliver success callback send unity message : " + content.toUnityString());
                            UnityPlayer.UnitySendMessage(unityGameObject, "OnDistribute",
                                    content.toUnityString());
                        } catch (JSONException e) {
                            UnityPlayer.UnitySendMessage(unityGameObject, "OnDistribute",
                                    "{\"retCode\" : " + IMErrorDef.SYSTEM + ", \"retMsg\" : \""
                                            + IMErrorDef.getErrorString(IMErrorDef.SYSTEM) + ":"
                                            + "encode to json string error\"}");
                        }
                    }
                });
            }

            // Delivery failure. retMsg reuses the "order error" wording, so Unity can tell a
            // deliver failure from an order failure only by the receiver name OnDistribute.
            @Override
            public void onDeliverFinishFailuer(final IMPayRequestInfo requestInfo, final String errorMessage,
                                               final int code) {
                IMLogger.e("android pay deliver error : " + code + ", " + errorMessage);
                currentactivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            IMPayContent content = new IMPayContent(requestInfo.toUnityString());
                            content.retCode = IMErrorDef.SYSTEM;
                            content.retMsg = IMErrorDef.getErrorString(IMErrorDef.SYSTEM) + ": order error, "
                                    + code + "|" + errorMessage;
                            IMLogger.d(
                                    "deliver failed callback send unity message : " + content.toUnityString());
                            UnityPlayer.UnitySendMessage(unityGameObject, "OnDistribute",
                                    content.toUnityString());
                        } catch (JSONException e) {
                            UnityPlayer.UnitySendMessage(unityGameObject, "OnDistribute",
                                    "{\"retCode\" : " + IMErrorDef.SYSTEM + ", \"retMsg\" : \""
                                            + IMErrorDef.getErrorString(IMErrorDef.SYSTEM) + ":"
                                            + "encode to json string error\"}");
                        }
                    }
                });
            }

            // Purchase success, sent to OnPurchase with retCode SUCCESS and the request fields.
            @Override
            public void onPurchaseFinishSuccess(final IMPayRequestInfo requestInfo) {
                IMLogger.d("android pay purchase ok");
                currentactivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            IMPayContent content = new IMPayContent(requestInfo.toUnityString());
                            content.retCode = IMErrorDef.SUCCESS;
                            content.retMsg = IMErrorDef.getErrorString(IMErrorDef.SUCCESS);

                            IMLogger.d(
                                    "purchase success callback send unity message : " + content.toUnityString());
                            UnityPlayer.UnitySendMessage(unityGameObject, "OnPurchase",
                                    content.toUnityString());
                        } catch (JSONException e) {
                            UnityPlayer.UnitySendMessage(unityGameObject, "OnPurchase",
                                    "{\"retCode\" : " + IMErrorDef.SYSTEM + ", \"retMsg\" : \""
                                            + IMErrorDef.getErrorString(IMErrorDef.SYSTEM) + ":"
                                            + "encode to json string error\"}");
                        }
                    }
                });
            }

            // Purchase failure, sent to OnPurchase with retCode SYSTEM and the "order error,
            // code|message" suffix.
            @Override
            public void onPurchaseFinishFailuer(final IMPayRequestInfo requestInfo,
                                                final String errorMessage, final int code) {
                IMLogger.e("android pay purchase error : " + code + ", " + errorMessage);
                currentactivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            IMPayContent content = new IMPayContent(requestInfo.toUnityString());
                            content.retCode = IMErrorDef.SYSTEM;
                            content.retMsg = IMErrorDef.getErrorString(IMErrorDef.SYSTEM) + ": order error, "
                                    + code + "|" + errorMessage;
                            IMLogger.d(
                                    "purchase failed callback send unity message : " + content.toUnityString());
                            UnityPlayer.UnitySendMessage(unityGameObject, "OnPurchase",
                                    content.toUnityString());
                        } catch (JSONException e) {
                            UnityPlayer.UnitySendMessage(unityGameObject, "OnPurchase",
                                    "{\"retCode\" : " + IMErrorDef.SYSTEM + ", \"retMsg\" : \""
                                            + IMErrorDef.getErrorString(IMErrorDef.SYSTEM) + ":"
                                            + "encode to json string error\"}");
                        }
                    }
                });
            }

            @Override
            public void onSetUpFinishSuccess() {
                IMLogger.d("android pay set up ok");
                currentactivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            // Setup success carries no request, so an empty IMPayContent is sent
                            // with only the result code and message set.
                            IMPayContent content = new IMPayContent();
                            content.retCode = IMErrorDef.SUCCESS;
                            content.retMsg = IMErrorDef.getErrorString(IMErrorDef.SUCCESS);
                            IMLogger.d("setup success callback send unity message : " + content
                                    .toUnityString());
                            UnityPlayer.UnitySendMessage(unityGameObject, "OnRegister",
                                    content.toUnityString());
                        } catch (JSONException e) {
                            UnityPlayer.UnitySendMessage(unityGameObject, "OnRegister",
                                    "{\"retCode\" : " + IMErrorDef.SYSTEM + ", \"retMsg\" : \""
                                            + IMErrorDef.getErrorString(IMErrorDef.SYSTEM) + ":"
                                            + "encode to json string error\"}");
                        }
                    }
                });
            }

            // Setup failure sends the request fields, and its suffix has no "order error" text:
            // code 5 with "bad key" gives SYSTEM's string followed by ":5|bad key".
            @Override
            public void onSetUpFinishFailure(final IMPayRequestInfo requestInfo, final String errorMessage,
                                             final int code) {
                IMLogger.e("android pay set up error : " + code + ", " + errorMessage);
                currentactivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            IMPayContent content = new IMPayContent(requestInfo.toUnityString());
                            content.retCode = IMErrorDef.SYSTEM;
                            content.retMsg = IMErrorDef.getErrorString(IMErrorDef.SYSTEM) + ":" + code + "|"
                                    + errorMessage;
                            IMLogger.d(
                                    "setup failed callback send unity message : " + content.toUnityString());
                            UnityPlayer.UnitySendMessage(unityGameObject, "OnRegister",
                                    content.toUnityString());
                        } catch (JSONException e) {
                            UnityPlayer.UnitySendMessage(unityGameObject, "OnRegister",
                                    "{\"retCode\" : " + IMErrorDef.SYSTEM + ", \"retMsg\" : \""
                                            + IMErrorDef.getErrorString(IMErrorDef.SYSTEM) + ":"
                                            + "encode to json string error\"}");
                        }
                    }
                });
            }

            // Login expiry carries no request. A fixed NOLOGIN JSON string is sent to OnError, so
            // there is no encoding step that could fail.
            @Override
            public void onLoginExpiry() {
                IMLogger.e("android pay error : login expiry");
                currentactivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        IMLogger.e("login status error !!! ");
                        UnityPlayer.UnitySendMessage(unityGameObject, "OnError",
                                "{\"retCode\" : " + IMErrorDef.NOLOGIN + ", \"retMsg\" : \""
                                        + IMErrorDef.getErrorString(IMErrorDef.NOLOGIN)
                                        + ":login data error, check login status !\"}");
                    }
                });
            }

            // A product query failure goes to OnError rather than to a pay-specific receiver, with
            // retCode SYSTEM and no SDK code.
            @Override
            public void onQueryProductInfoFailure(final IMPayRequestInfo requestInfo) {
                IMLogger.e("android pay error : get product info failed");
                currentactivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            IMPayContent content = new IMPayContent(requestInfo.toUnityString());
                            content.retCode = IMErrorDef.SYSTEM;
                            content.retMsg = IMErrorDef.getErrorString(IMErrorDef.SYSTEM)
                                    + ": query product info error";
                            UnityPlayer.UnitySendMessage(unityGameObject, "OnError", content.toUnityString());
                        } catch (JSONException e) {
                            UnityPlayer.UnitySendMessage(unityGameObject, "OnError",
                                    "{\"retCode\" : " + IMErrorDef.SYSTEM + ", \"retMsg\" : \""
                                            + IMErrorDef.getErrorString(IMErrorDef.SYSTEM) + ":"
                                            + "encode to json string error\"}");
                        }
                    }
                });
            }

            // Network errors use retCode NETWORK, and the SDK's errorCode appears only in retMsg:
            // 404 gives NETWORK's error string followed by ": 404".
            @Override
            public void onNetWorkError(final IMPayRequestInfo requestInfo, final int errorCode) {
                IMLogger.e("android pay error : network error " + errorCode);
                currentactivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            IMPayContent content = new IMPayContent(requestInfo.toUnityString());
                            content.retCode = IMErrorDef.NETWORK;
                            content.retMsg = IMErrorDef.getErrorString(IMErrorDef.NETWORK) + ": " + errorCode;
                            UnityPlayer.UnitySendMessage(unityGameObject, "OnError", content.toUnityString());
                        } catch (JSONException e) {
                            UnityPlayer.UnitySendMessage(unityGameObject, "OnError",
                                    "{\"retCode\" : " + IMErrorDef.SYSTEM + ", \"retMsg\" : \""
                                            + IMErrorDef.getErrorString(IMErrorDef.SYSTEM) + ":"
                                            + "encode to json string error\"}");
                        }
                    }
                });
            }

            // The response is sent as its own toJSONString with no IMPayContent wrapping, so its
            // fields reach OnPay as the SDK built them. The catch takes any exception, not only
            // JSONException.
            @Override
            public void onPayCallBack(final IMPayResponseInfo payResponseInfo) {
                IMLogger.d("android pay callback : " + payResponseInfo.resultCode + ", " + payResponseInfo
                        .resultMsg);
                currentactivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            IMLogger.d("pay callback send unity message : " + payResponseInfo.toJSONString
                                    ());
                            UnityPlayer.UnitySendMessage(unityGameObject, "OnPay",
                                    payResponseInfo.toJSONString());
                        } catch (Exception e) {
                            UnityPlayer.UnitySendMessage(unityGameObject, "OnPay",
                                    "{\"retCode\" : " + IMErrorDef.SYSTEM + ", \"retMsg\" : \""
                                            + IMErrorDef.getErrorString(IMErrorDef.SYSTEM) + ":"
                                            + "encode to json string error\"}");
                        }
                    }
                });
            }

            // Restore failure has no request info, so an empty IMPayContent carries the SYSTEM
            // code and the "restore finish error, code|message" text to OnError.
            @Override
            public void onRestoreFinishFailue(final String errorMessage, final int code) {
                IMLogger.d("android pay restore error : " + code + ", " + errorMessage);
                currentactivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            IMPayContent content = new IMPayContent();
                            content.retCode = IMErrorDef.SYSTEM;
                            content.retMsg = IMErrorDef.getErrorString(IMErrorDef.SYSTEM)
                                    + ": restore finish error, " + code + "|" + errorMessage;
                            UnityPlayer.UnitySendMessage(unityGameObject, "OnError", content.toUnityString());
                        } catch (JSONException e) {
                            UnityPlayer.UnitySendMessage(unityGameObject, "OnError",
                                    "{\"retCode\" : " + IMErrorDef.SYSTEM + ", \"retMsg\" : \""
                                            + IMErrorDef.getErrorString(IMErrorDef.SYSTEM) + ":"
                                            + "encode to json string error\"}");
                        }
                    }
                });
            }

            // Same as onPayCallBack but for SKU details, replying to OnSku.
            @Override
            public void onGetSkuCallBack(final IMPayResponseInfo payResponseInfo) {
                IMLogger.d("android sku callback : " + payResponseInfo.resultCode + ", " + payResponseInfo
                        .resultMsg);
                currentactivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            IMLogger.d("pay callback send unity message : " + payResponseInfo.toJSONString
                                    ());
                            UnityPlayer.UnitySendMessage(unityGameObject, "OnSku",
                                    payResponseInfo.toJSONString());
                        } catch (Exception e) {
                            UnityPlayer.UnitySendMessage(unityGameObject, "OnSku",
                                    "{\"retCode\" : " + IMErrorDef.SYSTEM + ", \"retMsg\" : \""
                                            + IMErrorDef.getErrorString(IMErrorDef.SYSTEM) + ":"
                                            + "encode to json string error\"}");
                        }
                    }
                });
            }

            // Same pattern again, replying to OnMP.
            @Override
            public void onGetMpCallBack(final IMPayResponseInfo payResponseInfo) {
                IMLogger.d("android mp callback : " + payResponseInfo.resultCode + ", " + payResponseInfo
                        .resultMsg);
                currentactivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            IMLogger.d("pay callback send unity message : " + payResponseInfo.toJSONString
                                    ());
                            UnityPlayer.UnitySendMessage(unityGameObject, "OnMP",
                                    payResponseInfo.toJSONString());
                        } catch (Exception e) {
                            UnityPlayer.UnitySendMessage(unityGameObject, "OnMP",
                                    "{\"retCode\" : " + IMErrorDef.SYSTEM + ", \"retMsg\" : \""
                                            + IMErrorDef.getErrorString(IMErrorDef.SYSTEM) + ":"
                                            + "encode to json string error\"}");
                        }
                    }
                });
            }

        };
    }

    /**
     * 购买
     */
    public static void pay(String jsonDataString) {
        // Parses the Unity JSON into IMPayRequestInfo on the calling thread, so bad input is
        // answered on OnError at once and nothing is posted. A fresh listener is made for each
        // call. setPayListener and IMPay.pay share one runnable, so the listener is installed
        // before the payment starts.
        IMLogger.d("pay json data : " + jsonDataString);
        try {
            final IMPayRequestInfo info = new IMPayRequestInfo(jsonDataString);
            IMLogger.d("pay info : " + info.payProductType + "|" + info.toUnityString());
            final IMPayListener listener = newUnityPayListener();
            PayHandler.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    IMLogger.d("set listener pay ...");
                    IMPay.setPayListener(listener);
                    IMLogger.d("start pay ...");
                    IMPay.pay(info);
                }
            });

        } catch (JSONException e1) {
            // Parse failures are answered with retCode SYSTEM on OnError directly, because no
            // listener exists yet for this call.
            UnityPlayer.UnitySendMessage(unityGameObject, "OnError",
                    "{\"retCode\" : " + IMErrorDef.SYSTEM + ", \"retMsg\" : \""
                            + IMErrorDef.getErrorString(IMErrorDef.SYSTEM) + ":" + "encode to json string " +
                            "error\"}");
        }

    }

    /**
     * Unlike pay, this installs the listener through setPayListener on the calling thread, and
     * only restorePay itself is posted to PayHandler's handler. The product id is passed through
     * unchanged.
     */
    public static void restore(final String productId) {

        IMPayListener listener = newUnityPayListener();
        setPayListener(listener);
        PayHandler.getHandler().post(new Runnable() {
            @Override
            public void run() {
                IMLogger.d("restore pay : " + productId);
                IMPay.restorePay(productId);
            }
        });

    }

    /**
     * Parses on the calling thread like pay, but sets no listener before posting
     * IMPay.getSkuDetails. Bad JSON is answered on OnError with retCode SYSTEM.
     */
    public static void getSku(String jsonDataString) {
        IMLogger.d("pay json data : " + jsonDataString);
        try {
            final IMPayRequestInfo info = new IMPayRequestInfo(jsonDataString);
            PayHandler.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    IMPay.getSkuDetails(info);
                }
            });

        } catch (JSONException e1) {
            UnityPlayer.UnitySendMessage(unityGameObject, "OnError",
                    "{\"retCode\" : " + IMErrorDef.SYSTEM + ", \"retMsg\" : \""
                            + IMErrorDef.getErrorString(IMErrorDef.SYSTEM) + ":" + "encode to json string " +
                            "error\"}");
        }
    }

    /**
     * Sends an extended pay request to the current pay instance. The extend listener is set on the
     * calling thread first, then realPayExtend runs on IMPayManager's main handler rather than
     * PayHandler's. Every reply goes to the Unity method named by callbackFunction with
     * callbackTag and "|" in front, so tag 7 gives "7|{...}" and Unity can match each reply to its
     * request.
     */
    public static void payExtend(final int callbackTag, final String jsonDataString, final String
            callbackFunction) {
        IMLogger.d("in payExtend : " + callbackTag + "," + jsonDataString);

        // Each call installs a new listener bound to this call's tag and function name.
        setPayExtendListener(new IMPayExtendListener() {

            @Override
            public void onLoginExpiry() {
                IMLogger.d("native payExtend callback, onLoginExpiry");

                UnityPlayer.UnitySendMessage(unityGameObject, callbackFunction,
                        callbackTag + "|" + "{\"retCode\" : " + IMErrorDef.NOLOGIN + ", \"retMsg\" : \""
                                + IMErrorDef.getErrorString(IMErrorDef.NOLOGIN)
                                + ":login data error, check login status !\"}");
            }

            @Override
            public void onPayCallBack(Object unityRetObject) {
                IMLogger.d("native payExtend callback, onPayCallBack");

                try {
                    // The callback object must implement JsonSerializable. A ClassCastException or
                    // an encoding failure falls to the catch, which still sends one tagged SYSTEM
                    // reply.
                    JsonSerializable retObject = (JsonSerializable) unityRetObject;
                    IMLogger.d("native send unity message : " + retObject.toUnityString());
                    UnityPlayer.UnitySendMessage(unityGameObject, callbackFunction,
                            callbackTag + "|" + retObject.toUnityString());
                } catch (Exception e) {
                    UnityPlayer.UnitySendMessage(unityGameObject, callbackFunction,
                            callbackTag + "|" + "{\"retCode\" : " + IMErrorDef.SYSTEM + ", \"retMsg\" : \""
                                    + IMErrorDef.getErrorString(IMErrorDef.SYSTEM) + ":"
                                    + "encode to json string error\"}");

                }
            }

        });

        try {
            IMLogger.d("java pay");
            IMPayManager.getInstance().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    // currentPayInstance is checked when the runnable runs on the main handler,
                    // not when payExtend was called. If it is null, a NOPACKAGE reply asks for
                    // initialize first.
                    if (currentPayInstance != null) {
                        currentPayInstance.realPayExtend(jsonDataString);
                    } else {
                        IMLogger.d("java pay currentPayInstance is null");
                        UnityPlayer.UnitySendMessage(unityGameObject, callbackFunction, callbackTag + "|" +
                                "{\"retCode\" : " + IMErrorDef.NOPACKAGE + ", \"retMsg\" : \""
                                + IMErrorDef.getErrorString(IMErrorDef.NOPACKAGE) + ":" + "need initialize first" +
                                "\"}");
                    }
                }
            });
        } catch (Exception e) {
            IMLogger.e(e.getMessage());

            // Reached only if getting the handler or posting throws; exceptions inside the
            // runnable never come here. The message goes through JSONObject.quote, so quotes or
            // backslashes in it cannot break the JSON that Unity parses.
            UnityPlayer.UnitySendMessage(unityGameObject, callbackFunction,
                    callbackTag + "|" + "{\"retCode\" : " + IMErrorDef.SYSTEM + ", \"retMsg\" : "
                            + JSONObject.quote(IMErrorDef.getErrorString(IMErrorDef.SYSTEM) + ":" + e.getMessage()) +
                            "}");

        }

    }

    /**
     * Requests product details through getProductExtend and reports them to Unity with the same
     * tag-prefix scheme as payExtend. The listener is installed first, and getProductExtend is
     * then called directly on the calling thread with no handler post.
     */
    public static void ujoySkuExtend(final int callbackTag, final String jsonDataString, final String callbackFunction) {
        IMLogger.d("in skuExtend : " + callbackTag + "," + jsonDataString);

        setPayExtendListener(new IMPayExtendListener() {

            @Override
            public void onLoginExpiry() {
                IMLogger.d("native skuExtend callback, onLoginExpiry");

                UnityPlayer.UnitySendMessage(unityGameObject, callbackFunction,
                        callbackTag + "|" + "{\"retCode\" : " + IMErrorDef.NOLOGIN + ", \"retMsg\" : \""
                                + IMErrorDef.getErrorString(IMErrorDef.NOLOGIN)
                                + ":login data error, check login status !\"}");
            }

            @Override
            public void onPayCallBack(Object unityRetObject) {
                // A pay callback is not expected for a product request, so it answers with a
                // tagged SYSTEM "wrong callback logic" reply rather than leaving the tag
                // unanswered.
                IMLogger.e("in skuExtend onPayCallBack, should not go here");
                UnityPlayer.UnitySendMessage(unityGameObject, callbackFunction,
                        callbackTag + "|" + "{\"retCode\" : " + IMErrorDef.SYSTEM + ", \"retMsg\" : \""
                                + IMErrorDef.getErrorString(IMErrorDef.SYSTEM) + ":"
                                + "wrong callback logic"
                                + "\"}");
            }

            @Override
            public void onGetProductCallBack(int retCode, String retMsg, List<Object> retObject) {
                // Builds an object with retCode, retMsg and productList, where productList has one
                // element per product taken from its toJSONObject; two products give a two-element
                // list.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("retCode", retCode);
                    jsonObject.put("retMsg", retMsg);
                    JSONArray array = new JSONArray();
                    // A null list, or an element that is not JsonSerializable, throws here; the
                    // catch below then sends a tagged SYSTEM reply in place of the product list.
                    for (Object o : retObject) {
                        JsonSerializable jsonSerializable = (JsonSerializable) o;
                        array.put(jsonSerializable.toJSONObject());
                    }
                    jsonObject.put("productList", array);

                    UnityPlayer.UnitySendMessage(unityGameObject, callbackFunction,
                            callbackTag + "|" + jsonObject.toString());

                } catch (Exception e) {
                    IMLogger.e(e.getMessage());

                    // e.getMessage() is quoted and escaped as JSON, so Unity can parse the reply.
                    UnityPlayer.UnitySendMessage(unityGameObject, callbackFunction,
                            callbackTag + "|" + "{\"retCode\" : " + IMErrorDef.SYSTEM + ", \"retMsg\" : "
                                    + JSONObject.quote(IMErrorDef.getErrorString(IMErrorDef.SYSTEM) + ":" + e.getMessage()) +
                                    "}");

                }
            }

        });

        // Called only after setPayExtendListener above, so that the product callback is routed to
        // this call's tag and function.
        getProductExtend(new ArrayList<>());

    }

}
