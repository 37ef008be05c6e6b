/*
 * Tests the static PayHelper bridge the game calls for payments. launch reuses SQWLoginTest to
 * start the game, then empties PayHelper's static channel list and current channel so each test
 * builds its channels itself. Replies reach Unity as "tag|json" strings read through Host.unity,
 * and progress is followed through IMSDK log lines. Google Play purchases go through the PlayStore
 * test store, whose purchase screen answers paid or unpaid as setPaid last set it.
 */
package com.tencent.imsdk.unity.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.vending.billing.PlayStore;
import com.sylavik.sdk.R;
import com.tencent.imsdk.sqw.login.SQWLoginTest;
import com.tencent.killerplus.KillerPlusActivity;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;

import standin.Host;

/** The game's pay calls through PayHelper to the SQW pay channel. */
@RunWith(RobolectricTestRunner.class)
public class PayHelperTest {

    /**
     * JSON array naming the single pay channel to create.
     */
    private static final String SQW = "[\"SQW\"]";
    private ActivityController<KillerPlusActivity> game;

    @After
    public void end() {
        if (game != null) {
            game.pause().stop().destroy();
        }
        // the store keeps its products for the tests after
        for (String item : RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.google_play_item)) {
            PlayStore.removeProduct(item);
        }
    }

    /** The game launched (a guest logged in when asked) and the pay bridge set up with no channel made yet. */
    private KillerPlusActivity launch(boolean guest) throws Exception {
        game = SQWLoginTest.launch(SQWLoginTest.newMac());
        if (guest) {
            SQWLoginTest.login("SQW", false);
        }
        // Both fields are static and outlive the previous test's activity, so they are reset here.
        PayHelper.payInstanceList.clear();
        PayHelper.currentPayInstance = null;
        return game.get();
    }

    private static void initialize() {
        // Returns only once the channel has logged that initialization finished, so later calls
        // find the channel ready.
        assertTrue(PayHelper.initialize(SQW, "key"));
        awaitLog("after initialize pay ...");
    }

    private static void awaitLog(String... lines) {
        // Every line must appear at least once in the IMSDK log; their order is not checked.
        Host.await(() -> {
            for (String line : lines) {
                if (ShadowLog.getLogsForTag("IMSDK").stream().noneMatch(item -> item.msg.equals(line))) {
                    return false;
                }
            }
            return true;
        });
    }

    /** The text after "tag|" of Unity's reply on the method. */
    private static String replyText(String method, int tag) {
        // Waits for a message whose prefix matches the tag, then keeps the text after the first
        // '|', so "2|{...}" yields "{...}".
        Host.await(() -> Host.unity(method).stream().anyMatch(m -> m.startsWith(tag + "|")));
        String message = Host.unity(method).stream().filter(m -> m.startsWith(tag + "|")).findFirst().get();
        return message.substring(message.indexOf('|') + 1);
    }

    private static JSONObject reply(String method, int tag) throws Exception {
        return new JSONObject(replyText(method, tag));
    }

    /** payExtend, then the store's purchase screen answers as it is set (paid or not). */
    private static JSONObject buy(Activity activity, int tag, String order) throws Exception {
        // The payExtend call opens the store's purchase screen for result, and the test waits
        // until that start is visible.
        PayHelper.payExtend(tag, order, "OnPayExtend");
        IntentForResult[] screen = new IntentForResult[1];
        Host.await(() -> (screen[0] = shadowOf(activity).getNextStartedActivityForResult()) != null);
        // 4001 is the requestCode that order() puts into the order JSON.
        assertEquals(4001, screen[0].requestCode);
        // Returns the screen's result as RESULT_OK with the store's purchase data, which records a
        // payment only when setPaid(true) was set.
        shadowOf(activity).receiveResult(screen[0].intent, Activity.RESULT_OK, PlayStore.purchaseResult(screen[0].intent));
        return reply("OnPayExtend", tag);
    }

    /**
     * A malformed channel array makes initialize return false. unitySetChannel returns false
     * before initialize but still creates the SQW channel and stores it as LastPayChannel in the
     * "IMPay" preferences. After a real initialize, known channels are accepted, unknown ones
     * rejected, and the unsupported settings only log.
     */
    @Test
    public void initializeMakesChannelsAndSettingsReachThem() throws Exception {
        KillerPlusActivity activity = launch(false);
        assertFalse(PayHelper.initialize("[\"SQW\"", "key"));
        assertFalse(PayHelper.unitySetChannel("SQW"));
        awaitLog("pay channel made : SQW");
        assertEquals("SQW", activity.getSharedPreferences("IMPay", Context.MODE_PRIVATE).getString("LastPayChannel", null));

        PayHelper.payInstanceList.clear();
        initialize();
        assertTrue(PayHelper.unitySetChannel("SQW"));
        assertFalse(PayHelper.unitySetChannel("Nowhere"));
        PayHelper.unitySetEnv("test");
        PayHelper.unitySetIDC("local");
        PayHelper.unitySetDebugLog(true);
        awaitLog("sqw pay not support setEnv", "sqw pay not support setReleaseIDC", "sqw pay not support setDebugLog");
    }

    /**
     * pay, restore and getSku are not supported by this channel and only log. Input that is not
     * valid JSON gives one OnError reply per call, each with retCode 3.
     */
    @Test
    public void standardPayCallsReachTheChannel() throws Exception {
        launch(false);
        initialize();
        PayHelper.pay("{\"payProductType\":1}");
        PayHelper.restore("gem");
        PayHelper.getSku("{\"payProductType\":1}");
        awaitLog("sqw pay not support pay,pls user payExtend", "sqw pay not support restorePay",
                "sqw pay not support getSkuDetails");

        PayHelper.pay("not json");
        PayHelper.getSku("{");
        assertEquals(2, Host.unity("OnError").size());
        for (String error : Host.unity("OnError")) {
            assertEquals(3, new JSONObject(error).getInt("retCode"));
        }
    }

    /**
     * Before initialize, payExtend answers retCode 7. After it, an unpaid purchase gives 10009 and
     * a paid one gives 1, with a userId built from the order's serverId "s9".
     */
    @Test
    public void payExtendBuysThroughGooglePlay() throws Exception {
        KillerPlusActivity activity = launch(true);
        String order = order();
        PayHelper.payExtend(1, order, "OnPayExtend");
        assertEquals(7, reply("OnPayExtend", 1).getInt("retCode"));

        initialize();
        PlayStore.setPaid(false);
        assertEquals(10009, buy(activity, 2, order).getInt("retCode"));
        PlayStore.setPaid(true);
        JSONObject paid = buy(activity, 3, order);
        assertEquals(1, paid.getInt("retCode"));
        assertTrue(paid.toString(), paid.getString("userId").startsWith("s9-"));
    }

    /** The channel unitySetChannel saved in one launch is selected by the next launch's initialize. */
    @Test
    public void initializeSelectsTheSavedChannel() throws Exception {
        // The first launch's initialize("[]") creates no channel; unitySetChannel then saves SQW.
        // After a relaunch, launch empties the static list again, so the channel logged and used
        // for the purchase must come from the saved preference.
        launch(false);
        assertTrue(PayHelper.initialize("[]", "key"));
        PayHelper.unitySetChannel("SQW");
        awaitLog("pay channel made : SQW");
        game.pause().stop().destroy();
        // Clearing the log stops awaitLog from matching lines left over from the first launch.
        ShadowLog.clear();
        KillerPlusActivity activity = launch(true);
        assertTrue(PayHelper.initialize("[]", "key"));
        awaitLog("current pay channel : SQW");
        PlayStore.setPaid(false);
        assertEquals(10009, buy(activity, 1, order()).getInt("retCode"));
    }

    /** A new product in the store and a payExtend order for it. */
    private static String order() throws Exception {
        // A new SKU per call means products never collide across tests.
        String sku = "gem." + UUID.randomUUID();
        PlayStore.addProduct(sku, "$0.99");
        // serverId "s9" is what the paid reply's userId starts with, and requestCode "4001" is
        // what buy expects.
        return new JSONObject().put("sku", sku).put("requestCode", "4001").put("serverId", "s9")
                .put("price", "0.99").put("roleName", "hero").put("roleId", "7").put("roleLevel", "3")
                .put("numofCoins", "60").put("outOrderId", "o1").put("extendParam", "x").toString();
    }

    /**
     * With every resource product removed, the SKU list answers retCode 3. With the first two
     * added, it answers retCode 1 and lists exactly those two, the second matching items[1] and
     * its price.
     */
    @Test
    public void productListWithPrices() throws Exception {
        KillerPlusActivity activity = launch(false);
        initialize();
        String[] items = activity.getResources().getStringArray(R.array.google_play_item);
        for (String item : items) {
            PlayStore.removeProduct(item);
        }
        PayHelper.ujoySkuExtend(1, "{}", "OnSku");
        assertEquals(3, reply("OnSku", 1).getInt("retCode"));

        PlayStore.addProduct(items[0], "$0.99");
        PlayStore.addProduct(items[1], "$4.99");
        PayHelper.ujoySkuExtend(2, "{}", "OnSku");
        JSONObject answer = reply("OnSku", 2);
        assertEquals(1, answer.getInt("retCode"));
        JSONArray products = answer.getJSONArray("productList");
        assertEquals(2, products.length());
        assertEquals(items[1], products.getJSONObject(1).getString("productId"));
        assertEquals("$4.99", products.getJSONObject(1).getString("price"));
    }

    /**
     * The expected text joins the file's lines with no separator. A missing asset gives an empty
     * string rather than an exception.
     */
    @Test
    public void readAllTextReadsAnAsset() throws Exception {
        launch(false);
        assertEquals(String.join("", Files.readAllLines(Paths.get("src/main/assets/imsdk.properties"))),
                PayHelper.readAllText("imsdk.properties"));
        assertEquals("", PayHelper.readAllText("no-such-asset"));
    }
}
