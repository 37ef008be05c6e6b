package com.tencent.killerplus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import standin.Host;

/** The start: launches the game activity as Android does and runs it through its lifecycle. */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        // Sends the app's log to standard output.
        ShadowLog.stream = System.out;
        ActivityController<KillerPlusActivity> game = Host.launchGame();
        // The condition holds at once, so the main looper is idled once before the lifecycle ends.
        Host.await(() -> true);
        game.pause().stop().destroy();
    }
}
