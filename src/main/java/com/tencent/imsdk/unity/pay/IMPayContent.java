package com.tencent.imsdk.unity.pay;

import com.tencent.imsdk.pay.entity.IMPayRequestInfo;
import com.tencent.imsdk.tool.json.JsonProp;

import org.json.JSONException;

/**
 * A reply to Unity: the fields of the request it answers plus retCode and retMsg.
 */
public class IMPayContent extends IMPayRequestInfo {
    @JsonProp(name = "retCode")
    public int retCode;
    @JsonProp(name = "retMsg")
    public String retMsg;

    /**
     * Leaves retCode 0 and retMsg null until they are set.
     */
    public IMPayContent() {
    }

    public IMPayContent(String json) throws JSONException {
        super(json);
    }
}
