/*
 * Tests KillerPlusActivity, the game's main activity. launch builds it through Host.launchGame
 * before each test and close destroys it afterwards unless a test already did. Shadows of Android
 * services stand in for memory, storage, phone and notifications, and the log tags of the Apollo,
 * IMSDK, Game37, AppsFlyer and Unity layers show which handlers the activity forwards its
 * lifecycle and input to.
 */
package com.tencent.killerplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;

import com.android.vending.billing.PlayStore;
import com.mimetra.iab.util.SkuDetails;
import com.mimetra.sdk.platform.Game37SDK;
import com.tencent.imsdk.IMConfig;
import com.tencent.imsdk.IMModules;
import com.tencent.imsdk.sqw.login.SQWLogin;
import com.tencent.imsdk.unity.ujoy.UJoyHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowStatFs;

import standin.Host;

/**
 * Each test gets its own activity from launch; close skips the destroy when the download test has
 * already destroyed it.
 */
@RunWith(RobolectricTestRunner.class)
public class KillerPlusActivityTest {

    private ActivityController<KillerPlusActivity> game;
    private KillerPlusActivity activity;

    @Before
    public void launch() throws Exception {
        game = Host.launchGame();
        activity = game.get();
    }

    @After
    public void close() {
        if (!activity.isDestroyed()) {
            game.pause().stop().destroy();
        }
    }

    /**
     * Matches a substring, so a log line only needs to contain the text.
     */
    private static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Waits for the start-up alarm, then checks that IMSDK, the SQW login module and the UJoy
     * service URL are configured and that the window is set to immersive sticky mode.
     */
    @Test
    public void startSchedulesTheReminderAndStartsApolloImsdkAndGame37() {
        AlarmManager alarms = activity.getSystemService(AlarmManager.class);
        Host.await(() -> shadowOf(alarms).peekNextScheduledAlarm() != null);
        assertEquals(1108, IMConfig.getGameId());
        assertSame(SQWLogin.getInstance(), IMModules.getInstance().getModule(SQWLogin.class.getName()));
        assertTrue(UJoyHelper.getServiceUrl().startsWith("http://login.example/login/dirLogin?"));
        int ui = activity.getWindow().getDecorView().getSystemUiVisibility();
        assertEquals(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY, ui & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        // Game37SDK was started with the play items of the resources.
        PlayStore.addProduct("com.tencent.killer.ap300", "$4.99");
        List<String> skus = new ArrayList<>();
        // The assertion right after this call depends on the callback having run before the
        // request returns, since nothing here waits for it.
        Game37SDK.getInstance().sqSDKrequestGoogleSkuDetails(null, data -> {
            for (SkuDetails sku : (List<SkuDetails>) data.get(Game37SDK.SKUDETAILS)) {
                skus.add(sku.getSku() + " " + sku.getPrice());
            }
        });
        assertTrue(skus.contains("com.tencent.killer.ap300 $4.99"));

        // A second instance created while this one runs finishes at once, and the running one
        // keeps going.
        assertTrue(Robolectric.buildActivity(KillerPlusActivity.class).create().get().isFinishing());
        assertFalse(activity.isFinishing());

        // The new intent, activity result and pause must each show up in the logs of the layers
        // the activity passes them on to.
        game.newIntent(new Intent("game.callback"));
        shadowOf(activity).callOnActivityResult(3, 0, null);
        game.pause();
        assertTrue(logged("Apollo", "HandleCallback"));
        assertTrue(logged("IMSDK", "IMSDKApi onNewIntent"));
        assertTrue(logged("Apollo", "OnActivityResult"));
        assertTrue(logged("g37_Game37SDK", "onActivityResult"));
        assertTrue(logged("Apollo", "OnPause"));
        assertTrue(logged("IMSDK", "IMSDKApi onPause"));
        assertTrue(logged("AppsFlyer", "pause"));
    }

    /**
     * SetExitMsg's second text labels the positive button and the first the negative one. Only the
     * negative button finishes the activity and sends one more broadcast.
     */
    @Test
    public void exitDialogShowsTheGameTextsAndOnlyTheConfirmTextExits() throws Exception {
        activity.SetExitMsg("Quit", "Stay", "Leave the battle?", "Notice");
        // The dialog is requested from another thread; idling the main looper then runs whatever
        // it posted, so the dialog exists when it is read.
        Thread gameThread = new Thread(activity::exitDialog);
        gameThread.start();
        gameThread.join();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Leave the battle?", shadowOf(dialog).getMessage().toString());
        assertEquals("Notice", shadowOf(dialog).getTitle().toString());
        assertEquals("Stay", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.exitDialog();
        shadowOf(Looper.getMainLooper()).idle();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Quit", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        int reminders = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(reminders + 1, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size());
    }

    /**
     * Memory, storage, device id and locale values are set on shadows and must come back unchanged
     * through the activity.
     */
    @Test
    public void deviceFactsComeFromTheSystem() {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.lowMemory = true;
        // 300L << 20 is 300 MiB and 3L << 30 is 3 GiB.
        memory.availMem = 300L << 20;
        memory.totalMem = 3L << 30;
        shadowOf(activity.getSystemService(ActivityManager.class)).setMemoryInfo(memory);
        assertTrue(activity.isLowMemory());
        assertEquals(300L << 20, activity.getAvailableMemory());
        assertEquals(3L << 30, activity.getTotalMemory());

        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
        // The storage shadow reports 1 << 19 available blocks; casting before the multiplication
        // keeps the product as long so it cannot wrap at the int range.
        assertEquals((long) (1 << 19) * ShadowStatFs.BLOCK_SIZE, activity.getAvaliableROM());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager phone = activity.getSystemService(TelephonyManager.class);
        // Even with the permission granted, an unset device id reads as an empty string.
        assertEquals("", activity.getDeviceID());
        shadowOf(phone).setDeviceId("356938035643809");
        assertEquals("356938035643809", activity.getDeviceID());

        Locale before = Locale.getDefault();
        Locale.setDefault(new Locale("pt", "BR"));
        // The previous default locale is restored in finally so a failed assertion cannot leak
        // pt-BR into later tests.
        try {
            assertEquals("BR", activity.getCountry());
            assertEquals("pt", activity.getLanguageCode());
        } finally {
            Locale.setDefault(before);
        }
    }

    /**
     * The store page opens the package's market details URI; a restart starts this activity again
     * with FLAG_ACTIVITY_CLEAR_TOP set.
     */
    @Test
    public void storePageAndRestartOpenTheirActivities() {
        activity.UpdatePackgeInGooglePlay();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=com.tencent.killer"), store.getData());

        activity.RestartActivity();
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(KillerPlusActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    /**
     * Finds a posted notification on a 0..100 scale at the given value; SetDownloadPregress(1.0f)
     * maps to 100 and 0.5f to 50 in the tests below.
     */
    private static Notification withProgress(NotificationManager manager, int progress) {
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            if (n.extras.getInt(Notification.EXTRA_PROGRESS_MAX) == 100
                    && n.extras.getInt(Notification.EXTRA_PROGRESS) == progress) {
                return n;
            }
        }
        return null;
    }

    /**
     * The finished-download notification replaces the progress one. Its tap intent, delivered to a
     * new activity, opens the package installer for the APK path resolved under external storage,
     * and pausing and resuming does not open it twice. A path with ".." segments opens nothing.
     */
    @Test
    public void downloadShowsProgressThenTheInstallerForAnApkInsideExternalStorage() throws Exception {
        NotificationManager manager = activity.getSystemService(NotificationManager.class);
        activity.ShowProgressNotification("Downloading update");
        activity.SetDownloadPregress(1.0f);
        Host.await(() -> withProgress(manager, 100) != null);

        activity.showDownloadApkCompleteNotification("Update ready", "/Download/game.apk");
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        // The tap intent is taken from the notification's PendingIntent so the relaunch gets the
        // same extras.
        Intent tapped = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        game.pause().stop().destroy();

        ActivityController<KillerPlusActivity> back = Robolectric.buildActivity(KillerPlusActivity.class, tapped).setup();
        Intent installer = shadowOf(back.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Download/game.apk").getPath(),
                installer.getData().getPath());
        back.pause().resume();
        assertNull(shadowOf(back.get()).getNextStartedActivity());
        back.pause().stop().destroy();

        // Reuses the same tap intent with only the APK path changed.
        tapped.putExtra(KillerPlusActivity.APK_PATH, "/../../data/game.apk");
        back = Robolectric.buildActivity(KillerPlusActivity.class, tapped).setup();
        assertNull(shadowOf(back.get()).getNextStartedActivity());
        back.pause().stop().destroy();
    }

    /**
     * After completion, a wait of 2.5 s still finds one notification, so no delayed progress
     * update posts a second one.
     */
    @Test
    public void progressIsNotPostedAgainOnceTheDownloadCompletes() throws Exception {
        NotificationManager manager = activity.getSystemService(NotificationManager.class);
        activity.ShowProgressNotification("Downloading update");
        activity.SetDownloadPregress(0.5f);
        Host.await(() -> withProgress(manager, 50) != null);
        activity.showDownloadApkCompleteNotification("Update ready", "/Download/game.apk");
        Thread.sleep(2500);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
    }

    /**
     * Before SetEnableTouch the back key is consumed but nothing reaches Unity; afterwards both
     * calls log keycode 4, the value of KEYCODE_BACK.
     */
    @Test
    public void inputReachesUnityOnlyAfterTouchIsEnabled() {
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(activity.dispatchKeyEvent(back));
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertTrue(ShadowLog.getLogsForTag("Unity").isEmpty());

        activity.SetEnableTouch();
        activity.dispatchKeyEvent(back);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(logged("Unity", "input dispatchKeyEvent 4"));
        assertTrue(logged("Unity", "input onKeyDown 4"));
    }
}
