/*
 * Holds a numeric result code and message, serialized under the JSON keys "code" and "desc"; it is
 * built from an error code, with text looked up in IMErrorDef, or parsed from JSON.
 */
package com.tencent.imsdk;

import com.tencent.imsdk.tool.json.JsonInt;
import com.tencent.imsdk.tool.json.JsonProp;
import com.tencent.imsdk.tool.json.JsonSerializable;

import org.json.JSONException;
import org.json.JSONObject;

public class IMResult extends JsonSerializable {
	@JsonProp(name = "code")
	@JsonInt(def=1)
	public int retCode;
	@JsonProp(name = "desc")
	public String retMsg;

	public IMResult(){

	}

	public IMResult(int errCode){
		this.retCode = errCode;
		this.retMsg = IMErrorDef.getErrorString(errCode);
	}

	public IMResult(int errCode, String errMsg){
		this.retCode = errCode;
		// The caller's detail goes after a colon, so the stored message always begins with the
		// standard error text.
		this.retMsg = IMErrorDef.getErrorString(errCode) + ":" + errMsg;
	}

	public IMResult(JSONObject json) throws JSONException {
		super(json);
	}

	public IMResult(String jsonStr) throws JSONException {
		super(jsonStr);
	}
}
