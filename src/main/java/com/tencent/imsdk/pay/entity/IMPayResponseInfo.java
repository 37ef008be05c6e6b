package com.tencent.imsdk.pay.entity;

import com.tencent.imsdk.tool.json.JsonProp;
import com.tencent.imsdk.tool.json.JsonSerializable;

/**
 * A channel's answer to a pay, sku or mp call; written under the same keys as the other replies
 * to Unity (retCode, retMsg).
 */
public class IMPayResponseInfo extends JsonSerializable {
	/**
	 * The field names differ from the keys; retCode and retMsg are what is written and read.
	 */
	@JsonProp(name = "retCode")
	public int resultCode;
	@JsonProp(name = "retMsg")
	public String resultMsg;
}
