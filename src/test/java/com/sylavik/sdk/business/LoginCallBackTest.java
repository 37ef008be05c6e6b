/*
 * Tests LoginCallBack's answers through the Game37Fixture: a guest login and its return as a
 * Facebook user after a bind. It also covers each failure code. Failures are reached by a MAC the
 * server refuses, a request to an unreachable host, a reply with no user fields, and a Facebook
 * login with no account on the device.
 */
package com.sylavik.sdk.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mimetra.sdk.Game37Fixture;
import com.mimetra.sdk.platform.Game37SDK;
import com.sylavik.sdk.data.RequestModel;
import com.sylavik.sdk.data.StatisticsData;
import com.sylavik.sdk.data.UserInformation;
import com.sylavik.sdk.data.UserType;
import com.sylavik.sdk.utils.DoRequestUtils;
import com.sylavik.sdk.utils.SharedPreferencesHelper;

import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginCallBackTest {

    private final Game37Fixture sdk = new Game37Fixture();

    @After
    public void end() {
        sdk.end();
    }

    /** A guest login answers 1 with its account; once bound, the guest logs in again as Facebook. */
    @Test
    public void guestLogin() throws Exception {
        sdk.launch();
        Map<String, Object> guest = sdk.guestLogin();
        assertEquals(1, guest.get("statusCode"));
        assertEquals("ANYNOMOUS_TYPE", guest.get("userType"));
        // The userId must be all digits and the sign 32 lowercase hex characters.
        assertTrue(guest.get("userId").toString().matches("\\d+"));
        assertTrue(guest.get("sign").toString().matches("[0-9a-f]{32}"));
        assertTrue(UserInformation.getInstance().getLoginStatus());

        String fbid = Game37Fixture.facebookUser("Fay Wu");
        assertEquals(1, sdk.call(() -> Game37SDK.getInstance().sqSDKRequestFacebookBind(sdk.game, sdk.callback))
                .get("statusCode"));
        // The MAC is unchanged, so this is the same guest account, which now answers as the bound
        // Facebook user.
        Map<String, Object> again = sdk.guestLogin();
        assertEquals(1, again.get("statusCode"));
        assertEquals("FACEBOOK_TYPE", again.get("userType"));
        assertEquals(guest.get("userId"), again.get("userId"));
        assertEquals(fbid, again.get("fbid"));
        // The Facebook user type is also stored in shared preferences.
        assertEquals(UserType.FACEBOOK_TYPE, SharedPreferencesHelper.getInstance().getUserType(sdk.game));
    }

    /** Server refusal 10001 with its message, transport error 10000, no profile 10003, Facebook cancelled 10002. */
    @Test
    public void failedLogins() throws Exception {
        sdk.launch();
        // initCellPhoneInfo runs after setMac so the login request carries this MAC, which the
        // server refuses with its own message.
        Game37Fixture.setMac("02:00:00:00:00:00");
        UserInformation.getInstance().initCellPhoneInfo(sdk.game);
        Map<String, Object> refused = sdk.guestLogin();
        assertEquals(10001, refused.get("statusCode"));
        assertEquals("no login id", refused.get("msg"));
        assertFalse(UserInformation.getInstance().getLoginStatus());

        // The request goes straight through DoRequestUtils to port 9 of the API host, which
        // nothing serves here, so the transport error arrives as 10000 with the connection
        // failure's message.
        Map<String, Object> failed = sdk.call(() -> DoRequestUtils.doRequest(sdk.game, new LoginCallBack(sdk.game, null),
                new RequestModel("http://sdk-api.example:9/direct_login", sdk.game, new StatisticsData("a", "1", "2", "3"))));
        assertEquals(10000, failed.get("statusCode"));
        assertTrue(failed.get("msg").toString().contains("Connect"));

        // A reply with result 1 but no user fields gives 10003.
        assertEquals(10003, sdk.call(() -> new LoginCallBack(sdk.game, null).callbackSuccess(json("{\"result\":1}")))
                .get("statusCode"));

        // launch unregistered any Facebook account, so Facebook cancels.
        assertEquals(10002, sdk.facebookLogin().get("statusCode"));
    }

    /**
     * This wraps the checked JSONException in an AssertionError so the helper can be called inside
     * a lambda.
     */
    private static JSONObject json(String text) {
        try {
            return new JSONObject(text);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
