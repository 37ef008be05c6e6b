/*
 * Tests the upgrade dialog that RootkitNotifier shows and what each of its buttons does. Each test
 * shows the dialog on a bare Activity and idles the main looper. It then clicks a button and
 * checks two things: the calls logged under the "TpBridge" tag, in order, and the activity
 * started, if any. The texts come from the TssSdkRootkitTipStr set on TpBridge, which clearBridge
 * resets after each test.
 */
package com.tencent.tp.rootkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.tencent.tp.TpBridge;
import com.tencent.tp.TssSdkRootkitTipStr;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** The upgrade prompt the TP security SDK's native side asks for. */
@RunWith(RobolectricTestRunner.class)
public class RootkitNotifierTest {

    /**
     * Hosts the dialog and records the activities the notifier starts.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @After
    public void clearBridge() {
        // Without this, custom texts and flags set by one test would shape the next test's dialog.
        TpBridge.set(new TssSdkRootkitTipStr());
    }

    private AlertDialog show() {
        new RootkitNotifier(activity).showUpgradeDialog();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null when no dialog was shown.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static List<String> bridge() {
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TpBridge")) {
            // Each message is one report or callback the bridge received.
            calls.add(item.msg);
        }
        return calls;
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Click handlers may post work, so the looper is idled before any check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void upgradeReportsAndStartsTheSafeCentre() {
        AlertDialog dialog = show();
        // With no texts set, the dialog falls back to its built-in title and negative button
        // label.
        assertEquals("重要通知", shadowOf(dialog).getTitle().toString());
        assertEquals("暂不升级", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(List.of("report rootkit:up_1_0", "onUpgradeStarted"), bridge());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.tpsafe.action.START_ROOKIT", started.getAction());
        assertEquals("1", started.getStringExtra("force_update"));
    }

    @Test
    public void upgradeWithNoSafeCentreInstalledStartsNothing() {
        // With this set, an intent that no installed activity resolves is not started. The upgrade
        // then stops after the report and never calls onUpgradeStarted.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(show(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(List.of("report rootkit:up_1_0"), bridge());
    }

    @Test
    public void declineReportsAndTellsTheBridge() {
        click(show(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(List.of("report rootkit:up_1_1", "onUpgradeDeclined"), bridge());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void bridgeTextsForcedUpdateAndCancelledUpdate() {
        TssSdkRootkitTipStr strs = new TssSdkRootkitTipStr();
        strs.m_title_5 = "Security".getBytes(StandardCharsets.UTF_8);
        strs.m_msg_5 = "Update the safe centre".getBytes(StandardCharsets.UTF_8);
        strs.m_left_5 = "Update".getBytes(StandardCharsets.UTF_8);
        // A forced update hides the negative button, so the user cannot decline.
        strs.m_force_update = 1;
        TpBridge.set(strs);
        AlertDialog dialog = show();
        assertEquals("Security", shadowOf(dialog).getTitle().toString());
        assertEquals("Update the safe centre", shadowOf(dialog).getMessage().toString());
        assertEquals("Update", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());

        strs.m_update_canceled = 1;
        dialog.dismiss();
        ShadowAlertDialog.reset();
        // Resetting clears the latest dialog, so a null here shows that a cancelled update
        // displays nothing.
        assertNull(show());
    }
}
