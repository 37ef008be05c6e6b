/*
 * Checks how IMLoginResult reads and writes JSON. "code" and "desc" map to the inherited retCode
 * and retMsg, numeric strings and mixed list items are converted, and a written result parses back
 * to identical JSON.
 */
package com.tencent.imsdk.tool.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.tencent.imsdk.sns.base.IMLoginResult;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;

/** The JSON rules of the IMSDK entities, with the login result (it inherits retCode and retMsg). */
public class JsonSerializableTest {

    /**
     * The first JSON has no "code" key, yet retCode reads 1, while an explicit "code":0 gives 0.
     * The default therefore applies only when the key is absent. The string "8" becomes the int 8,
     * and the number 5 in the permission list becomes "5".
     */
    @Test
    public void readsInheritedFieldsListsAndDefaults() throws Exception {
        IMLoginResult result = new IMLoginResult(
                "{\"desc\":\"ok\",\"channelId\":\"8\",\"channelPermissions\":[\"email\",5],\"guidTokenExpire\":1700000000123}");
        assertEquals(1, result.retCode);
        assertEquals("ok", result.retMsg);
        assertEquals(8, result.channelId);
        assertEquals(Arrays.asList("email", "5"), result.channelPermissions);
        assertEquals(1700000000123L, result.guidTokenExpire);
        assertEquals(0, new IMLoginResult("{\"code\":0}").retCode);
    }

    /**
     * The value 1L << 40 is past the int range; the final JSON equality shows guidTokenExpire
     * survives the round trip through toUnityString as a long. The unset guid is left out of the
     * written JSON rather than written as null.
     */
    @Test
    public void writesWhatItReads() throws Exception {
        IMLoginResult result = new IMLoginResult();
        result.retCode = 5;
        result.channel = "SQW_FB";
        result.channelPermissions = Arrays.asList("a", "b");
        result.guidTokenExpire = 1L << 40;
        JSONObject json = result.toJSONObject();
        assertEquals(5, json.getInt("code"));
        assertFalse(json.has("guid"));
        IMLoginResult back = new IMLoginResult(result.toUnityString());
        assertEquals(result.channelPermissions, back.channelPermissions);
        assertEquals(json.toString(), back.toJSONString());
    }

    /**
     * A channelId that does not parse as a number makes the constructor throw JSONException
     * instead of falling back to a default.
     */
    @Test(expected = JSONException.class)
    public void aValueOfTheWrongKindIsAnError() throws Exception {
        new IMLoginResult("{\"channelId\":\"eight\"}");
    }
}
