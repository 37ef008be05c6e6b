/*
 * Tests UJoyHelper's Facebook check and bind, server-code report and help-centre URL against the
 * launched game and the Facebook test account. Replies arrive on Unity methods as "flag|json" and
 * are parsed by reply, and each test starts from a new MAC so its guest account is new.
 */
package com.tencent.imsdk.unity.ujoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.facebook.Facebook;
import com.sylavik.sdk.R;
import com.sylavik.sdk.data.UserInformation;
import com.sylavik.sdk.utils.SharedPreferencesHelper;
import com.tencent.imsdk.sqw.login.SQWLoginTest;
import com.tencent.killerplus.KillerPlusActivity;

import java.math.BigInteger;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.Host;

/** The game's UJoy calls (Facebook bind, server report, service URL). */
@RunWith(RobolectricTestRunner.class)
public class UJoyHelperTest {

    private ActivityController<KillerPlusActivity> game;

    @After
    public void end() {
        if (game != null) {
            game.pause().stop().destroy();
        }
    }

    /**
     * With guest set, a silent SQW login creates and signs in the device's guest account before
     * the test starts.
     */
    private KillerPlusActivity launch(boolean guest) throws Exception {
        game = SQWLoginTest.launch(SQWLoginTest.newMac());
        if (guest) {
            SQWLoginTest.login("SQW", false);
        }
        return game.get();
    }

    /** The JSON of Unity's "flag|json" reply on the method. */
    private static JSONObject reply(String method, int flag) throws Exception {
        // Waits for the flag's reply, then parses the JSON after the first '|'.
        Host.await(() -> Host.unity(method).stream().anyMatch(m -> m.startsWith(flag + "|")));
        String message = Host.unity(method).stream().filter(m -> m.startsWith(flag + "|")).findFirst().get();
        return new JSONObject(message.substring(message.indexOf('|') + 1));
    }

    /**
     * A new Facebook user not yet tied to a game account answers code 1 with its id and
     * permissions. After that user logs in through SQW_FB the check answers 0. With no account
     * signed in it answers 0 with a cancel message.
     */
    @Test
    public void checkBindTellsWhetherTheFacebookAccountIsFree() throws Exception {
        launch(false);
        String fbid = SQWLoginTest.facebookUser(System.currentTimeMillis() / 1000 + 3600);
        UJoyHelper.unityCheckBind(1);
        JSONObject free = reply("OnCheckBind", 1);
        assertEquals(1, free.getInt("code"));
        assertEquals(fbid, free.getString("fbId"));
        assertEquals("email", free.getJSONArray("channelPermissions").getString(1));

        SQWLoginTest.login("SQW_FB", false);
        UJoyHelper.unityCheckBind(2);
        assertEquals(0, reply("OnCheckBind", 2).getInt("code"));

        Facebook.unregisterAccount();
        UJoyHelper.unityCheckBind(3);
        JSONObject cancelled = reply("OnCheckBind", 3);
        assertEquals(0, cancelled.getInt("code"));
        assertEquals("facebook login cancelled", cancelled.getString("desc"));
    }

    /**
     * Without a Facebook account the bind fails with 10002. With one, the guest's game id is bound
     * and isBind turns true. A second bind answers 0 but reports the same userId.
     */
    @Test
    public void bindLinksTheGuestToFacebookOnce() throws Exception {
        launch(true);
        Facebook.unregisterAccount();
        UJoyHelper.unityBind(1);
        JSONObject cancelled = reply("OnBind", 1);
        assertEquals(10002, cancelled.getInt("code"));
        assertEquals("facebook login cancelled", cancelled.getString("desc"));

        String fbid = SQWLoginTest.facebookUser(System.currentTimeMillis() / 1000 + 3600);
        UJoyHelper.unityBind(2);
        JSONObject bound = reply("OnBind", 2);
        assertEquals(1, bound.getInt("code"));
        assertEquals(UserInformation.getInstance().getGameId(), bound.getString("userId"));
        assertEquals(fbid, bound.getString("fbId"));
        assertTrue(UserInformation.getInstance().isBind());

        UJoyHelper.unityBind(3);
        JSONObject already = reply("OnBind", 3);
        assertEquals(0, already.getInt("code"));
        assertEquals(bound.getString("userId"), already.getString("userId"));
    }

    /**
     * Reporting server 42 shows the success toast and stores the code as the string "42".
     */
    @Test
    public void reportServerCodeSavesAndSendsIt() throws Exception {
        KillerPlusActivity activity = launch(true);
        UJoyHelper.reportServerCode(42, "hero", "7");
        Host.await(() -> "Enter Server Success!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("42", SharedPreferencesHelper.getInstance().getServerCode(activity));
    }

    /**
     * The URL is rebuilt piece by piece: the account and timestamp from the prefix, then a token
     * and a decoded forward address.
     */
    @Test
    public void serviceUrlLogsTheAccountIntoTheHelpCentre() throws Exception {
        KillerPlusActivity activity = launch(true);
        String account = UserInformation.getInstance().getLOGIN_ACCOUNT();
        String url = UJoyHelper.getServiceUrl();
        // Only the text before the timestamp is fixed; the timestamp is read out of the URL
        // itself.
        String prefix = "http://login.example/login/dirLogin?loginName=" + account + "&timeStamp=";
        assertTrue(url, url.startsWith(prefix));
        // The timestamp runs up to the next '&' after the prefix.
        String timeStamp = url.substring(prefix.length(), url.indexOf('&', prefix.length()));
        // The token is the MD5 of account + timestamp + passportKey as lowercase hex. "%032x"
        // keeps the leading zeros that BigInteger would drop, so the digest is always 32
        // characters.
        String token = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5")
                .digest((account + timeStamp + activity.getString(R.string.passportKey)).getBytes(StandardCharsets.UTF_8))));
        assertTrue(url, url.contains("&token=" + token + "&forward="));
        // Nine is the length of "&forward=", so decoding starts at the forward address itself.
        String forward = URLDecoder.decode(url.substring(url.indexOf("&forward=") + 9), StandardCharsets.UTF_8);
        assertTrue(forward, forward.startsWith("http://help.example/create?") && forward.endsWith("loginAccount=" + account));
    }
}
