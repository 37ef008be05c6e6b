/*
 * Carries a product ID and its price, each bound by @JsonProp to the JSON key of the same name.
 * The price stays a String, so no numeric parsing or rounding happens here.
 */
package com.tencent.imsdk.extend.sqw.entity;

import com.tencent.imsdk.tool.json.JsonProp;
import com.tencent.imsdk.tool.json.JsonSerializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品信息.
 */
public class IMSDKExtendSQWSkuInfo extends JsonSerializable {

    /**
     * 商品id.
     */
    @JsonProp(name = "productId")
    public String productId;
    /**
     * 商品价格.
     */
    @JsonProp(name = "price")
    public String price;

    /**
     * 创建默认IMSDKExtendSQWSkuInfo实例.
     */
    public IMSDKExtendSQWSkuInfo() {

    }

    /**
     * 根据obj创建IMSDKExtendSQWSkuInfo实例.
     *
     * @param obj 用于实例化对象的JSON数据对象
     * @throws JSONException 解析异常
     */
    public IMSDKExtendSQWSkuInfo(JSONObject obj) throws JSONException {
        // The JSONObject goes to JsonSerializable, and its JSONException passes up.
        super(obj);
    }

    /**
     * 根据json创建IMSDKExtendSQWSkuInfo实例.
     *
     * @param json 用于实例化对象的JSON字符串
     * @throws JSONException 解析异常
     */
    public IMSDKExtendSQWSkuInfo(String json) throws JSONException {
        // JSON text goes to JsonSerializable, and a parse failure raises JSONException.
        super(json);
    }
}
