/*
 * Starts JumpShareActivity with a share intent for each itemId. It checks that the activity
 * finishes right after create, and that only known share types leave a log line.
 */
package com.tencent.imsdk.webview.qq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Relies on the IMSDK log holding only this test's lines when it is read.
 */
@RunWith(RobolectricTestRunner.class)
public class JumpShareActivityTest {

    /**
     * Returns whether the activity is already finishing once onCreate has run.
     */
    private static boolean jump(String itemId) {
        Intent share = new Intent().putExtra("itemId", itemId).putExtra("title", "Win").putExtra("url", "http://x");
        return Robolectric.buildActivity(JumpShareActivity.class, share).create().get().isFinishing();
    }

    @Test
    public void readsEachKnownShareAndFinishes() {
        // The three calls run in order, so the log list below is compared in that order.
        assertTrue(jump("shareToQzone"));
        assertTrue(jump("shareToWxfriend"));
        assertTrue(jump("shareToMoon"));
        List<String> read = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("IMSDK")) {
            read.add(item.msg);
        }
        // The exact list shows that "shareToMoon" still finishes but logs nothing.
        assertEquals(List.of("shareToQzone...", "shareToWxfriend..."), read);
    }
}
