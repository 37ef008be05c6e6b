/*
 * Stand-in for the Google Play store's in-app billing (the store app is not on this machine). It
 * sells only the products registered with addProduct, answers a purchase unpaid unless setPaid(true)
 * was called, signs paid purchases with its own key (HMAC-SHA256 over the purchase data) and
 * consumes purchases by token. The purchase screen is the
 * host's part: purchaseResult turns a buy intent into the Intent that screen would return.
 */
package com.android.vending.billing;

import android.content.Intent;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class PlayStore {

    public static final String ACTION_PURCHASE = "com.android.vending.billing.PURCHASE";
    public static final String RESPONSE_CODE = "RESPONSE_CODE";
    public static final String PURCHASE_DATA = "PURCHASE_DATA";
    public static final String SIGNATURE = "SIGNATURE";
    private static final String PRODUCT_ID = "PRODUCT_ID";
    private static final String PAYLOAD = "DEVELOPER_PAYLOAD";
    private static final String PACKAGE = "PACKAGE";

    public static final int OK = 0;
    public static final int USER_CANCELED = 1;
    public static final int ITEM_NOT_OWNED = 8;

    private static final Map<String, String> products = new HashMap<>();
    private static final Map<String, String> owned = new HashMap<>(); // purchase token -> product id
    private static boolean paid;
    private static final byte[] storeKey = UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8);
    private static int orders;

    private PlayStore() {
    }

    // ---- host / test side ----

    public static synchronized void addProduct(String productId, String price) {
        products.put(productId, price);
    }

    public static synchronized void removeProduct(String productId) {
        products.remove(productId);
    }

    /** Whether the purchase screen ends paid; unpaid until a caller says otherwise. */
    public static synchronized void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    /** The result Intent of the purchase screen opened with buyIntent (its activity result is RESULT_OK). */
    public static synchronized Intent purchaseResult(Intent buyIntent) throws Exception {
        Intent result = new Intent();
        if (!paid) {
            return result.putExtra(RESPONSE_CODE, USER_CANCELED);
        }
        String token = UUID.randomUUID().toString();
        String data = new JSONObject()
                .put("orderId", "GPA." + (++orders))
                .put("packageName", buyIntent.getStringExtra(PACKAGE))
                .put("productId", buyIntent.getStringExtra(PRODUCT_ID))
                .put("purchaseTime", System.currentTimeMillis())
                .put("developerPayload", buyIntent.getStringExtra(PAYLOAD))
                .put("purchaseToken", token)
                .toString();
        owned.put(token, buyIntent.getStringExtra(PRODUCT_ID));
        // Signed with an HMAC key that lives only in this process, unlike Google Play, which signs
        // purchase data with RSA so the app can verify it with a public key.
        return result.putExtra(RESPONSE_CODE, OK).putExtra(PURCHASE_DATA, data).putExtra(SIGNATURE, sign(data));
    }

    // ---- app side ----

    /** JSON texts {productId, price} of the asked products the store sells. */
    public static synchronized List<String> skuDetails(List<String> productIds) throws JSONException {
        List<String> details = new ArrayList<>();
        for (String id : productIds) {
            if (products.containsKey(id)) {
                details.add(new JSONObject().put("productId", id).put("price", products.get(id)).toString());
            }
        }
        return details;
    }

    /** The purchase screen's Intent for startActivityForResult; null for a product not sold. */
    public static synchronized Intent buyIntent(String packageName, String productId, String payload) {
        if (!products.containsKey(productId)) {
            return null;
        }
        return new Intent(ACTION_PURCHASE).putExtra(PACKAGE, packageName)
                .putExtra(PRODUCT_ID, productId).putExtra(PAYLOAD, payload);
    }

    public static synchronized int consume(String purchaseToken) {
        return owned.remove(purchaseToken) != null ? OK : ITEM_NOT_OWNED;
    }

    // Base64 HMAC-SHA256 of the data under the store's key.
    private static String sign(String data) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(storeKey, "HmacSHA256"));
        return Base64.encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }
}
