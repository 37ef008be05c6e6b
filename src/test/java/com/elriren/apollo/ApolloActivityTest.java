/*
 * Drives a Robolectric subclass of ApolloActivity through its lifecycle. It checks that a second
 * instance created while the first is alive finishes itself and registers no second connectivity
 * receiver. It then rebuilds the order of lifecycle calls from the first word of each "Apollo" log
 * message.
 */
package com.elriren.apollo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ApolloActivityTest {

    public static class GameActivity extends ApolloActivity {
    }

    /**
     * Counts the application's receivers that match CONNECTIVITY_ACTION. The test expects exactly
     * one while the first activity lives.
     */
    private static int connectivityReceivers() {
        return shadowOf(RuntimeEnvironment.getApplication())
                .getReceiversForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)).size();
    }

    @Test
    public void aSubclassRunsApolloThroughItsLife() {
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        assertFalse(game.get().isFinishing());
        assertEquals(1, connectivityReceivers());

        // The copy is only created, not set up, and finishes at once. Its create still logs an
        // Initialize.
        GameActivity copy = Robolectric.buildActivity(GameActivity.class).create().get();
        assertTrue(copy.isFinishing());
        assertEquals(1, connectivityReceivers());

        game.newIntent(new Intent("callback")).pause().resume().pause().stop().destroy();
        List<String> apollo = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Apollo")) {
            apollo.add(item.msg.split(" ")[0]);
        }
        // The second "Initialize" comes from the finished copy. "HandleCallback" comes from
        // newIntent, and each pause or resume after it is logged in call order.
        assertEquals(List.of("Initialize", "OnResume", "Initialize", "HandleCallback", "OnPause", "OnResume",
                "OnPause", "OnDestroy"), apollo);
    }
}
