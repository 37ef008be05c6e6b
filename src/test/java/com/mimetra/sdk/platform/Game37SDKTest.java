package com.mimetra.sdk.platform;

import static org.junit.Assert.assertTrue;

import com.mimetra.sdk.Game37Fixture;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class Game37SDKTest {

    private final Game37Fixture sdk = new Game37Fixture();

    @After
    public void end() {
        sdk.end();
    }

    /** The game's events reach Facebook app events and Google analytics. */
    @Test
    public void events() throws Exception {
        sdk.launch();
        Game37SDK.getInstance().sqwSDKInitFBEvents("USD", 4.99, "fb_mobile_purchase");
        Game37SDK.getInstance().sqwSDKInitGoogleEvents("level_up", "12");
        assertLogged("Facebook", "event fb_mobile_purchase 4.99 USD");
        assertLogged("GoogleAnalytics", "com.tencent.killer event level_up 12");
    }

    private static void assertLogged(String tag, String text) {
        boolean found = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // The match is by prefix, so extra trailing text in a message is ignored. Because of
            // |=, any one matching message passes the check.
            found |= item.msg.startsWith(text);
        }
        assertTrue(tag + ": " + text, found);
    }
}
