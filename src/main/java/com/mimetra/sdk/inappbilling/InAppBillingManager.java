/*
 * Runs a Google Play purchase from the store's product details through to delivery by the Game37
 * server. requestAllSKUDetails turns the store's JSON product texts into SkuDetails. buy opens the
 * purchase screen and records its request code, and onActivityResult accepts only the result with
 * that code. A paid purchase goes to deliver, which signs it with the role and order values the
 * caller cached in "UpgradeAppBillingCache" and posts it; the purchase is consumed only after the
 * server returns an order id. Each outcome of buy ends in answer, which reports to the
 * INAPPBILLING_TYPE callback, and initialize must run first because buy and deliver use the
 * activity it stores.
 */
package com.mimetra.sdk.inappbilling;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.android.vending.billing.PlayStore;
import com.mimetra.iab.util.SkuDetails;
import com.mimetra.sdk.platform.Game37Callback;
import com.mimetra.sdk.platform.Game37SDK;
import com.mimetra.sdk.platform.StatusCode;
import com.mimetra.sdk.platform.UjoyCallbackInstance;
import com.mimetra.sdk.utils.LogUtils;
import com.sylavik.sdk.R;
import com.sylavik.sdk.data.GooglePayData;
import com.sylavik.sdk.data.RequestModel;
import com.sylavik.sdk.data.UserInformation;
import com.sylavik.sdk.utils.CommonUtil;
import com.sylavik.sdk.utils.Constant;
import com.sylavik.sdk.utils.DoRequestUtils;
import com.sylavik.sdk.utils.NetUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Google Play billing: product details, and a purchase that the Game37 server delivers before it
 * is consumed. Answers of buy() go to the INAPPBILLING_TYPE callback.
 */
public class InAppBillingManager {

    private static final String TAG = LogUtils.makeLogTag(InAppBillingManager.class.getSimpleName());

    private static final String DELIVERY_PATH = "google_pay";

    /**
     * Eager singleton: every caller of getInstance shares the fields below, so only one purchase
     * can be tracked at a time.
     */
    private static final InAppBillingManager instance = new InAppBillingManager();

    private Activity mActivity;
    private List<String> mPlayItems;
    // request code of the purchase under way, -1 when none
    private int mRequestCode = -1;

    public static InAppBillingManager getInstance() {
        return instance;
    }

    /** The Game37 server checks each purchase on delivery, so the key is not used here. */
    public void initialize(Activity activity, List<String> playItems, String base64Key) {
        mActivity = activity;
        mPlayItems = playItems;
        LogUtils.LOGD(TAG, "billing items:" + playItems);
    }

    /** A null list asks for the play items given to initialize. */
    public void requestAllSKUDetails(List<String> list, Game37Callback<Object> callback) {
        Map<String, Object> result = new HashMap<String, Object>();
        try {
            // Parsing stops at the first malformed product text, and the JSONException then drops
            // every detail already parsed. The callback, called on the caller's thread, gets
            // FAILED with the parser's message and no SKUDETAILS entry.
            ArrayList<SkuDetails> details = new ArrayList<SkuDetails>();
            for (String json : PlayStore.skuDetails(list == null ? mPlayItems : list)) {
                details.add(new SkuDetails(json));
            }
            result.put(Game37SDK.STATUSCODE, StatusCode.SUCCESS);
            result.put(Game37SDK.SKUDETAILS, details);
        } catch (JSONException e) {
            result.put(Game37SDK.STATUSCODE, StatusCode.FAILED);
            result.put(Game37SDK.MESSAGE, e.getMessage());
        }
        callback.callback(result);
    }

    /**
     * Opens the store's purchase screen; its answer comes back through onActivityResult. The role
     * and order values were cached in "UpgradeAppBillingCache" by the caller; outOrderId goes with
     * the purchase as its developer payload.
     */
    public void buy(String sku, int requestCode, String price, String serverId, String roleName,
                    String roleId, String roleLevel, String numofCoins, String outOrderId,
                    String extendParam) {
        // A null intent means the store will not sell this sku; mRequestCode is left as it was, so
        // no new result is expected.
        Intent buyIntent = PlayStore.buyIntent(mActivity.getPackageName(), sku, outOrderId);
        if (buyIntent == null) {
            answer(StatusCode.PURCHASE_EXCEPTION, "product not available:" + sku, null);
            return;
        }
        // Stored before the screen opens so onActivityResult can match the result. A second buy
        // before the first result arrives replaces the code, and the first result is then ignored.
        mRequestCode = requestCode;
        mActivity.startActivityForResult(buyIntent, requestCode);
    }

    /** Takes only the result of the purchase under way. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results of other activities, or any result while no purchase is under way, leave the
        // purchase state and the billing callback untouched.
        if (mRequestCode == -1 || requestCode != mRequestCode) {
            return;
        }
        mRequestCode = -1;
        // A null data intent gives -1, which fails the check below just as a screen closed without
        // RESULT_OK does.
        int response = data == null ? -1 : data.getIntExtra(PlayStore.RESPONSE_CODE, -1);
        if (resultCode != Activity.RESULT_OK || response != PlayStore.OK) {
            answer(StatusCode.PURCHASE_EXCEPTION, "purchase not paid, response:" + response, null);
            return;
        }
        String purchaseData = data.getStringExtra(PlayStore.PURCHASE_DATA);
        String signature = data.getStringExtra(PlayStore.SIGNATURE);
        try {
            // A null or malformed purchase text makes the JSONObject constructor throw. That, or
            // any exception from the synchronous part of deliver, ends as PURCHASE_EXCEPTION.
            deliver(new JSONObject(purchaseData), signature);
        } catch (Exception e) {
            answer(StatusCode.PURCHASE_EXCEPTION, e.getMessage(), null);
        }
    }

    // The Game37 server delivers the paid purchase to the role; the purchase is consumed after.
    private void deliver(final JSONObject purchase, String signature) {
        SharedPreferences cache = mActivity.getSharedPreferences("UpgradeAppBillingCache", Context.MODE_PRIVATE);
        String loginAccount = UserInformation.getInstance().getLOGIN_ACCOUNT();
        String productId = cache.getString(Game37SDK.PRODUCTID, "");
        String googleOrderId = purchase.optString("orderId");
        String timeStamp = CommonUtil.getTime();
        // The sign is the MD5 of loginAccount, productId, the Google orderId, the timestamp and
        // the secretKey string resource, joined with no separator. For account "a", product "p",
        // order "o" and time "1700000000" it hashes "apo1700000000" followed by that string, and
        // the same timeStamp goes into the request beside the sign.
        String sign = CommonUtil.getMd5Str(loginAccount + productId + googleOrderId + timeStamp
                + mActivity.getString(R.string.secretKey));
        GooglePayData payData = new GooglePayData(loginAccount, UserInformation.getInstance().getGameId(),
                productId, cache.getString("price", ""), cache.getString("serverId", ""),
                cache.getString("roleId", ""), cache.getString("roleName", ""),
                cache.getString("roleLevel", ""), cache.getString("numofCoins", ""),
                cache.getString("outOrderId", ""), cache.getString("remark", ""),
                purchase.toString(), signature, timeStamp, sign);
        NetUtil.DataCallback<JSONObject> callback = new NetUtil.DataCallback<JSONObject>() {

            @Override
            public void callbackSuccess(JSONObject paramObject) {
                // Only result 1 counts as delivered; any other value passes the server's msg on as
                // REQUEST_SEND_FAILED and leaves the purchase unconsumed.
                if (paramObject.optInt("result") != 1) {
                    answer(StatusCode.REQUEST_SEND_FAILED, paramObject.optString("msg"), null);
                    return;
                }
                JSONObject content = paramObject.optJSONObject("data");
                String orderId = content == null ? "" : content.optString("ORDER_ID");
                if (orderId.isEmpty()) {
                    answer(StatusCode.REQUEST_ORDERID_FAILED, "no order id in the answer", null);
                } else if (PlayStore.consume(purchase.optString("purchaseToken")) != PlayStore.OK) {
                    answer(StatusCode.PURCHASE_EXCEPTION, "consume failed", orderId);
                } else {
                    answer(StatusCode.SUCCESS, "delivered", orderId);
                }
            }

            @Override
            public void callbackError(String paramString) {
                answer(StatusCode.NETWORK_EXCEPTION, paramString, null);
            }

            @Override
            public void storageFacebookInfo(Map<String, Object> paramMap) {
            }
        };
        // The request runs on its own thread and the callback above runs later on the main thread,
        // so deliver returns before delivery ends.
        DoRequestUtils.doRequest(mActivity, callback,
                new RequestModel(Constant.SERVER_URL + DELIVERY_PATH, mActivity, payData));
    }

    private void answer(int statusCode, String msg, String orderId) {
        LogUtils.LOGD(TAG, "purchase statusCode:" + statusCode + " msg:" + msg + " order:" + orderId);
        Map<String, Object> result = new HashMap<String, Object>();
        result.put(Game37SDK.STATUSCODE, statusCode);
        result.put(Game37SDK.MESSAGE, msg);
        // Order ids go under the USERID key; answers without one, such as failures before
        // delivery, leave the key out.
        if (orderId != null) {
            result.put(Game37SDK.USERID, orderId);
        }
        UjoyCallbackInstance.getInstance().getInAppBillingCallBack().callback(result);
    }

}
