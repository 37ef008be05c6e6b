/*
 * Checks the answers of Game37SDK's Facebook bind and bind-status queries through the shared
 * Game37Fixture. Each call waits on the fixture's callback, and the fixture's launch resets the
 * login and the device's Facebook account. Each test then changes the Facebook account or the
 * logged-in user between queries to reach every status code.
 */
package com.mimetra.sdk.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.facebook.Facebook;
import com.mimetra.sdk.Game37Fixture;
import com.mimetra.sdk.platform.Game37SDK;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class InteractiveHandleTest {

    private final Game37Fixture sdk = new Game37Fixture();

    @After
    public void end() {
        sdk.end();
    }

    /** A bind request: already bound 0 with the game id; Facebook cancelled 10002; Facebook bound elsewhere 10012. */
    @Test
    public void bindRequest() throws Exception {
        sdk.launch();
        Game37Fixture.facebookUser("Dan Ito");
        Map<String, Object> login = sdk.facebookLogin();
        int facebookLogins = ShadowLog.getLogsForTag(Facebook.TAG).size();
        Map<String, Object> bound = bind();
        assertEquals(0, bound.get("statusCode"));
        assertEquals(login.get("userId"), bound.get("userId"));
        assertEquals(facebookLogins, ShadowLog.getLogsForTag(Facebook.TAG).size());

        // A guest login replaces the Facebook user while Dan Ito stays signed in to Facebook.
        // Binding that account to the guest is then refused as bound elsewhere.
        sdk.guestLogin();
        assertEquals(10012, bind().get("statusCode"));

        // With no Facebook account on the device, the bind is cancelled.
        Facebook.unregisterAccount();
        assertEquals(10002, bind().get("statusCode"));
    }

    /** The bind status: 1 with the Facebook fields only for a Facebook user no game account has, else 0. */
    @Test
    public void facebookStatus() throws Exception {
        sdk.launch();
        // Right after launch no Facebook account is registered, so the status is 0.
        assertEquals(0, status().get("statusCode"));

        String fbid = Game37Fixture.facebookUser("Eve Sato");
        Map<String, Object> free = status();
        assertEquals(1, free.get("statusCode"));
        assertEquals(fbid, free.get("fbid"));
        assertEquals("Eve Sato", free.get("name"));
        assertNotNull(free.get("accessToken"));
        assertNotNull(free.get("businessToken"));

        // After the Facebook login this Facebook user has a game account, so the status drops back
        // to 0.
        sdk.facebookLogin();
        assertEquals(0, status().get("statusCode"));
    }

    /**
     * Both helpers route the request through sdk.call, which returns the last answer the callback
     * received.
     */
    private Map<String, Object> bind() {
        return sdk.call(() -> Game37SDK.getInstance().sqSDKRequestFacebookBind(sdk.game, sdk.callback));
    }

    private Map<String, Object> status() {
        return sdk.call(() -> Game37SDK.getInstance().sqSDKQueryAccountBindStatus(sdk.game, sdk.callback));
    }
}
