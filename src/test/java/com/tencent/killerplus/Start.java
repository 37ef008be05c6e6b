package com.tencent.killerplus;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import standin.Host;

/** The start: launches the game activity as Android does and runs it through its lifecycle. */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        ShadowLog.stream = System.out;
        Host.signPackage();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.tencent.killer", KillerPlusActivity.class.getName());
        ActivityController<KillerPlusActivity> game = Robolectric.buildActivity(KillerPlusActivity.class, launch);
        game.setup();
        Host.await(() -> true);
        game.pause().stop().destroy();
    }
}
