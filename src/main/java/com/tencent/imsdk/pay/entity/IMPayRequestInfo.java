/*
 * A pay request the game hands to IMPay, readable from and writable to JSON text through
 * JsonSerializable.
 */
package com.tencent.imsdk.pay.entity;

import com.tencent.imsdk.tool.json.JsonProp;
import com.tencent.imsdk.tool.json.JsonSerializable;

import org.json.JSONException;

/**
 * A standard pay request from the game.
 */
public class IMPayRequestInfo extends JsonSerializable {
	@JsonProp(name = "payProductType")
	public int payProductType;

	public IMPayRequestInfo() {
	}

	/**
	 * Throws JSONException when the text is not a JSON object or a value cannot be converted.
	 */
	public IMPayRequestInfo(String json) throws JSONException {
		super(json);
	}
}
