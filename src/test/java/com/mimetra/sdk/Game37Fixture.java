package com.mimetra.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.facebook.Facebook;
import com.mimetra.sdk.business.UserInteractive;
import com.mimetra.sdk.platform.Game37Callback;
import com.mimetra.sdk.platform.Game37SDK;
import com.mimetra.sdk.platform.UjoyCallbackInstance;
import com.mimetra.sdk.platform.UjoyCallbackType;
import com.sylavik.sdk.business.LoginCallBack;
import com.sylavik.sdk.data.UserInformation;
import com.sylavik.sdk.data.UserType;
import com.tencent.killerplus.KillerPlusActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.Host;

/** Shared steps of the Game37 SDK tests: the launched game, the device's MAC and Facebook account, logins. */
public final class Game37Fixture {

    public final List<Map<String, Object>> answers = new ArrayList<>();
    /**
     * Collects every SDK answer; call clears it before each request.
     */
    public final Game37Callback<Object> callback = answers::add;
    public KillerPlusActivity game;
    public String mac;
    private ActivityController<KillerPlusActivity> controller;

    /** The servers up, a new device MAC, the game launched (Game37SDK set up), nobody logged in. */
    public KillerPlusActivity launch() throws Exception {
        Host.startServers();
        mac = newMac();
        setMac(mac);
        controller = Host.launchGame();
        game = controller.get();
        // Logs out and removes any Facebook account left by an earlier test in the same process,
        // so each test starts with nobody signed in.
        Game37SDK.getInstance().sqSDKRequestLogOut();
        Facebook.unregisterAccount();
        return game;
    }

    public void end() {
        if (controller != null) {
            // Safe to call when launch never ran or failed before the controller was set.
            controller.pause().stop().destroy();
        }
    }

    public static String newMac() {
        String hex = UUID.randomUUID().toString().replace("-", "");
        // "aa" plus 10 random hex digits, with a colon after every pair but the last, e.g.
        // "aa:1b:2c:3d:4e:5f".
        return ("aa" + hex.substring(0, 10)).replaceAll("(..)(?!$)", "$1:");
    }

    public static void setMac(String mac) {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi.getConnectionInfo()).setMacAddress(mac);
    }

    /** Signs the device in to Facebook as a new user; returns the user's Facebook id. */
    public static String facebookUser(String name) {
        // The nanoTime value keeps every user id new within a run.
        String id = String.valueOf(System.nanoTime());
        Facebook.unregisterAccount();
        Facebook.registerAccount(id, name, "bt" + UUID.randomUUID(), Arrays.asList("public_profile", "email"),
                new Date(System.currentTimeMillis() + 3600000L));
        return id;
    }

    /** Runs the request and waits for the callback's answer to it. */
    public Map<String, Object> call(Runnable request) {
        answers.clear();
        request.run();
        // Returns the latest answer at the moment the wait ends, so the older answers were cleared
        // first.
        Host.await(() -> !answers.isEmpty());
        return answers.get(answers.size() - 1);
    }

    /** A guest login by the device MAC, as the SDK starts one. */
    public Map<String, Object> guestLogin() {
        return call(() -> {
            // Set before loginAction because the guest login answers through this registration.
            UjoyCallbackInstance.getInstance().setUjoyCallback(UjoyCallbackType.LOGIN_TYPE, callback);
            new UserInteractive(game).loginAction(null, UserType.ANYNOMOUS_TYPE, new LoginCallBack(game, null));
        });
    }

    /** Another device MAC, so another guest account, logged in. */
    public Map<String, Object> newGuestLogin() {
        setMac(newMac());
        // Rereads the device facts so that the next login sends the new MAC.
        UserInformation.getInstance().initCellPhoneInfo(game);
        return guestLogin();
    }

    public Map<String, Object> facebookLogin() {
        return call(() -> Game37SDK.getInstance().sqSDKRequestFacebookLogin(game, callback));
    }
}
