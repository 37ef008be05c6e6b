package com.mimetra.iab.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A product as the store describes it: its JSON text with "productId" and "price".
 */
public class SkuDetails {

    private final String mSku;
    private final String mPrice;

    /**
     * getString throws JSONException if "productId" or "price" is missing, so one incomplete
     * product fails the whole details request.
     */
    public SkuDetails(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        mSku = o.getString("productId");
        mPrice = o.getString("price");
    }

    public String getSku() {
        return mSku;
    }

    public String getPrice() {
        return mPrice;
    }

    @Override
    public String toString() {
        return "SkuDetails:" + mSku + " " + mPrice;
    }

}
