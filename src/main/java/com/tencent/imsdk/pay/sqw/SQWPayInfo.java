/*
 * Holds the JSON data types for the extended payment path, each a JsonSerializable whose @JsonProp
 * names map public fields to JSON keys. Request info is built from the caller's JSON string, while
 * the pay and product responses are filled in by the helper and handed to the listener.
 */
package com.tencent.imsdk.pay.sqw;

import com.tencent.imsdk.tool.json.JsonProp;
import com.tencent.imsdk.tool.json.JsonSerializable;

import org.json.JSONException;
import org.json.JSONObject;

public class SQWPayInfo {
	
	/**
	 * Sent through onPayCallBack; retCode holds either an SDK status or IMErrorDef.SYSTEM, and
	 * userId is filled only from the SDK's callback.
	 */
	public static class IMSQWPayResponseInfo extends JsonSerializable {
		@JsonProp(name = "retCode")
		public int retCode;
		@JsonProp(name = "retMsg")
		public String retMsg;
		@JsonProp(name = "userId")
		public String userId;
		
		public IMSQWPayResponseInfo(){
			super();
		}
		
		public IMSQWPayResponseInfo(String json) throws JSONException
		{
			super(json);
		}
		public IMSQWPayResponseInfo(JSONObject json) throws JSONException
		{
			super(json);
		}
	}
	
	/**
	 * Every field is kept as the String received; requestCode must still parse as an int before
	 * the purchase call.
	 */
	public static class IMSQWPayRequestInfo extends JsonSerializable {
		@JsonProp(name = "sku")
		public String sku;
		@JsonProp(name = "requestCode")
		public String requestCode;
		@JsonProp(name = "serverId")
		public String serverId;
		@JsonProp(name = "price")
		public String price;
		@JsonProp(name = "roleName")
		public String roleName;
		@JsonProp(name = "roleId")
		public String roleId;
		@JsonProp(name = "roleLevel")
		public String roleLevel;
		@JsonProp(name = "numofCoins")
		public String numofCoins;
		@JsonProp(name = "outOrderId")
		public String outOrderId;
		@JsonProp(name = "extendParam")
		public String extendParam;
		
		
		public IMSQWPayRequestInfo(){
			super();
		}
		/**
		 * Passes the JSON to the superclass and lets its JSONException propagate; realPayExtend
		 * relies on this to report parse errors.
		 */
		public IMSQWPayRequestInfo(String json) throws JSONException
		{
			super(json);
		}
		public IMSQWPayRequestInfo(JSONObject json) throws JSONException
		{
			super(json);
		}
	}
	
	/**
	 * One entry of a successful product list, copied from the SDK's sku and price.
	 */
	public static class IMSQWGetProductsResponseInfo extends JsonSerializable {
		@JsonProp(name = "productId")
		public String productId;
		@JsonProp(name = "price")
		public String price;
		
		public IMSQWGetProductsResponseInfo(){
			super();
		}
		public IMSQWGetProductsResponseInfo(String json) throws JSONException
		{
			super(json);
		}
		public IMSQWGetProductsResponseInfo(JSONObject json) throws JSONException
		{
			super(json);
		}
	}
	/**
	 * Declares no fields, so it maps no JSON keys.
	 */
	public static class IMSQWGetProductsRequestInfo extends JsonSerializable {
		public IMSQWGetProductsRequestInfo(){
			super();
		}
		public IMSQWGetProductsRequestInfo(String json) throws JSONException
		{
			super(json);
		}
		public IMSQWGetProductsRequestInfo(JSONObject json) throws JSONException
		{
			super(json);
		}
	}
}
