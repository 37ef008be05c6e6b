/*
 * Robolectric tests of the SQWLogin channel, whose static helpers PayHelperTest and UJoyHelperTest
 * also reuse. Each test first calls launch, which starts the Host servers, gives the shadow Wi-Fi
 * a MAC address and opens the game activity. It then drives the shared SQWLogin singleton through
 * login, bind or quickLogin. Each of these collects the first callback answer in a list, which
 * Host.await polls until it is filled. The saved login row is read under the key KEY, and end
 * tears the activity down so the next test launches a fresh one.
 */
package com.tencent.imsdk.sqw.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import com.facebook.Facebook;
import com.mimetra.sdk.ui.SDKLoginActivity;
import com.sylavik.sdk.data.UserInformation;
import com.tencent.imsdk.IMCallback;
import com.tencent.imsdk.IMErrorDef;
import com.tencent.imsdk.IMException;
import com.tencent.imsdk.sns.base.IMLoginResult;
import com.tencent.imsdk.sns.base.IMLoginSqlLiteHelper;
import com.tencent.killerplus.KillerPlusActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import standin.Host;

/** The SQW login channel as the game's IMSDK login uses it. */
@RunWith(RobolectricTestRunner.class)
public class SQWLoginTest {

    /**
     * Key of the saved login row; save and saved both use it, so a test reads exactly what the
     * channel wrote under its class name.
     */
    private static final String KEY = SQWLogin.class.getName();
    /**
     * The process-wide singleton, so state such as isLogin and getLoginResult carries over between
     * calls within a test.
     */
    private final SQWLogin login = SQWLogin.getInstance();
    private ActivityController<KillerPlusActivity> game;

    @After
    public void end() {
        // Only a test that reached launch has a controller, so tests that failed earlier skip the
        // teardown.
        if (game != null) {
            game.pause().stop().destroy();
        }
    }

    /** The servers up and the game launched as a new process does (so the SQW login sets Game37SDK up on it). */
    public static ActivityController<KillerPlusActivity> launch(String mac) throws Exception {
        // The MAC is set before the game starts, because the guest account is chosen by this
        // address when the SQW login runs.
        Host.startServers();
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi.getConnectionInfo()).setMacAddress(mac);
        return Host.launchGame();
    }

    /** A device MAC not used before, so a new guest account. */
    public static String newMac() {
        // The random part makes each call differ. The regex puts a colon after each two-character
        // pair except the last, because the lookahead (?!$) rejects the final pair, so twelve
        // characters "aabbccddeeff" become "aa:bb:cc:dd:ee:ff".
        return ("aa" + UUID.randomUUID().toString().substring(0, 10)).replaceAll("(..)(?!$)", "$1:");
    }

    /** The device signed in to Facebook as a new user (token expiring then); returns the user's id. */
    public static String facebookUser(long expiresSeconds) {
        // nanoTime gives each call a different id, so every call is a user the servers have not
        // seen.
        String id = String.valueOf(System.nanoTime());
        // Any account signed in before is dropped first, so only the new one is present.
        Facebook.unregisterAccount();
        // The permissions are in this order; UJoyHelperTest reads "email" at index 1 of
        // channelPermissions.
        Facebook.registerAccount(id, "Ann", "bt" + UUID.randomUUID(), Arrays.asList("public_profile", "email"),
                new Date(expiresSeconds * 1000));
        return id;
    }

    /** Logs in through the channel with the login type: the result, or the IMException it failed with. */
    public static Object login(String type, boolean guid) {
        // Besides an IMLoginResult or IMException, the answer can also be the string "cancel" from
        // onCancel.
        List<Object> answers = new ArrayList<>();
        SQWLogin.getInstance().setLoginType(type);
        SQWLogin.getInstance().loginWithPermission(new ArrayList<>(), callback(answers), guid);
        // Blocks until the channel has called back once; only the first answer is returned.
        Host.await(() -> !answers.isEmpty());
        return answers.get(0);
    }

    /**
     * The three callbacks all append to the same list, so whichever fires first is answers.get(0).
     */
    private static IMCallback<IMLoginResult> callback(List<Object> answers) {
        return new IMCallback<IMLoginResult>() {
            public void onSuccess(IMLoginResult result) {
                answers.add(result);
            }

            public void onCancel() {
                answers.add("cancel");
            }

            public void onError(IMException error) {
                answers.add(error);
            }
        };
    }

    /**
     * Binds the source result to the channel and waits for the first answer, as login does.
     */
    private Object bind(IMLoginResult source) {
        List<Object> answers = new ArrayList<>();
        login.bindChannel(source, callback(answers));
        Host.await(() -> !answers.isEmpty());
        return answers.get(0);
    }

    /**
     * Reads the answer right after the call with no wait, so it depends on quickLogin answering
     * before it returns; otherwise get(0) throws IndexOutOfBoundsException.
     */
    private Object quickLogin() {
        List<Object> answers = new ArrayList<>();
        login.quickLogin(callback(answers));
        return answers.get(0);
    }

    private IMLoginResult saved() {
        return IMLoginSqlLiteHelper.GetSavedLoginData(game.get(), KEY);
    }

    /**
     * Writes a login row directly, with retCode 1 and a guid expiry in seconds (compared against
     * now()), so quickLogin can be tried on valid, expired and guid-less data.
     */
    private void save(String guid, long guidTokenExpire) {
        IMLoginResult result = new IMLoginResult();
        result.retCode = 1;
        result.guid = guid;
        result.guidTokenExpire = guidTokenExpire;
        IMLoginSqlLiteHelper.SaveLoginData(game.get(), result, KEY);
    }

    /**
     * Current time in whole seconds, the unit used by guidTokenExpire and channelTokenExpire.
     */
    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * A silent SQW login on a new MAC gives guest channel SQW_GU with channelId 8, the game id as
     * user id and no guid. The same login with guid=true keeps that user and adds a guid and
     * openId, and repeating it returns the same guid.
     */
    @Test
    public void silentLoginIsAGuestLoginByTheMac() throws Exception {
        game = launch(newMac());
        IMLoginResult plain = (IMLoginResult) login("SQW", false);
        assertEquals("SQW_GU", plain.channel);
        assertEquals(8, plain.channelId);
        assertEquals(UserInformation.getInstance().getGameId(), plain.channelUserId);
        assertEquals("null", plain.channelToken);
        assertNull(plain.guid);
        assertEquals(plain.channelUserId, saved().channelUserId);

        IMLoginResult withGuid = (IMLoginResult) login("SQW", true);
        assertEquals("SQW_GU", withGuid.channel);
        assertEquals(plain.channelUserId, withGuid.channelUserId);
        assertNotNull(withGuid.guid);
        assertNotNull(withGuid.openId);
        assertTrue(login.isLogin());
        assertEquals(withGuid.guid, ((IMLoginResult) login("SQW", true)).guid);
    }

    /**
     * A Facebook login reports the token expiry it was registered with. A later silent SQW login
     * returns the Facebook account (channel SQW_FB), not a guest.
     */
    @Test
    public void facebookLoginAndTheSilentLoginAfterIt() throws Exception {
        game = launch(newMac());
        long expires = now() + 3600;
        facebookUser(expires);
        IMLoginResult facebook = (IMLoginResult) login("SQW_FB", false);
        assertEquals("SQW_FB", facebook.channel);
        assertEquals(1, facebook.channelId);
        assertNotEquals("null", facebook.channelToken);
        assertEquals(expires, facebook.channelTokenExpire);

        IMLoginResult silent = (IMLoginResult) login("SQW", true);
        assertEquals("SQW_FB", silent.channel);
        assertEquals(facebook.channelUserId, silent.channelUserId);
        assertEquals(expires, silent.channelTokenExpire);
        assertNotNull(silent.guid);
    }

    /**
     * For each of the two login types, the loop waits for an SDKLoginActivity start. Each pass
     * checks a new start, because getNextStartedActivity consumes what it returns.
     */
    @Test
    public void loginScreenForTheUiTypeOrWithoutMac() throws Exception {
        game = launch("02:00:00:00:00:00");
        for (String type : new String[] {"SQW", "SQW_UI"}) {
            login.setLoginType(type);
            login.loginWithPermission(new ArrayList<>(), callback(new ArrayList<>()), false);
            Host.await(() -> {
                Intent next = shadowOf((Activity) game.get()).getNextStartedActivity();
                return next != null && next.getComponent().getClassName().equals(SDKLoginActivity.class.getName());
            });
        }
    }

    /**
     * With no Facebook account signed in, the SQW_FB login fails with code 10002.
     */
    @Test
    public void cancelledFacebookLoginIsAnError() throws Exception {
        game = launch(newMac());
        Facebook.unregisterAccount();
        assertEquals(10002, ((IMException) login("SQW_FB", true)).getErrorCode());
    }

    /**
     * Four cases in order: no saved row, a row whose guid expires an hour ahead, a row expired one
     * second ago, and a row with no guid. Only the second logs in; the expired guid also leaves
     * isLogin false.
     */
    @Test
    public void quickLoginFromTheSavedResult() throws Exception {
        game = launch(newMac());
        login.logout();
        IMException missing = (IMException) quickLogin();
        assertEquals(IMErrorDef.QUICKLOGINDATA, missing.getErrorCode());
        assertEquals("saved login data is null", missing.getMessage());
        assertFalse(login.isLogin());
        assertNull(login.getLoginResult());

        save("g1", now() + 3600);
        assertEquals("g1", ((IMLoginResult) quickLogin()).guid);
        assertTrue(login.isLogin());
        assertEquals("g1", login.getLoginResult().guid);

        save("g1", now() - 1);
        assertEquals("login guid data expired", ((IMException) quickLogin()).getMessage());
        assertFalse(login.isLogin());
        save(null, now() + 3600);
        assertEquals("saved login data expired", ((IMException) quickLogin()).getMessage());
    }

    /**
     * Logout clears the channel state, the saved row and the Game37 login status. The test waits
     * for the "logout ok" log before binding again.
     */
    @Test
    public void logoutEndsTheGuidAndGame37Logins() throws Exception {
        game = launch(newMac());
        IMLoginResult result = (IMLoginResult) login("SQW", true);
        assertTrue(UserInformation.getInstance().getLoginStatus());
        login.logout();
        assertFalse(login.isLogin());
        assertNull(login.getLoginResult());
        assertNull(saved());
        assertFalse(UserInformation.getInstance().getLoginStatus());
        Host.await(() -> ShadowLog.getLogsForTag("IMSDK").stream().anyMatch(item -> item.msg.equals("logout ok")));
        // the GUID server dropped the token: it binds nothing any more
        assertEquals(IMErrorDef.SERVER, ((IMException) bind(result)).getErrorCode());
    }

    /**
     * The saved row is cleaned first, so the row checked after the bind must have been written by
     * bindChannel itself. A result without a guid is rejected with NEEDGUID.
     */
    @Test
    public void bindChannelNeedsAGuid() throws Exception {
        game = launch(newMac());
        IMLoginResult source = (IMLoginResult) login("SQW", true);
        IMLoginSqlLiteHelper.CleanSavedLoginData(game.get(), KEY);
        IMLoginResult bound = (IMLoginResult) bind(source);
        assertEquals(source.guid, bound.guid);
        assertEquals(8, bound.channelId);
        assertTrue(login.isLogin());
        assertEquals(source.guid, saved().guid);

        IMLoginResult noGuid = new IMLoginResult();
        noGuid.retCode = 1;
        assertEquals(IMErrorDef.NEEDGUID, ((IMException) bind(noGuid)).getErrorCode());
    }
}
