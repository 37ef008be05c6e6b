/*
 * Tests DoRequestUtils.doRequest against local LocalHost handlers, one echoing the sent parameters
 * as JSON and one answering plain text. It checks the request's own fields, the device facts read
 * at launch, the thread the callback runs on, and the error for a non-JSON reply. request clears
 * the shared fields before each call and waits until the callback fills one of them.
 */
package com.sylavik.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.provider.Settings;

import com.appsflyer.AppsFlyerLib;
import com.mimetra.sdk.Game37Fixture;
import com.sylavik.sdk.data.RequestModel;
import com.sylavik.sdk.data.StatisticsData;

import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Host;
import standin.LocalHost;

@RunWith(RobolectricTestRunner.class)
public class DoRequestUtilsTest {

    private final Game37Fixture sdk = new Game37Fixture();
    /**
     * answer, error and onMainThread are written by the callback in request and read by the test
     * after Host.await.
     */
    private JSONObject answer;
    private String error;
    private boolean onMainThread;

    @After
    public void end() {
        sdk.end();
    }

    /** JSON reaches callbackSuccess on the main thread, with what was sent (the device facts too); other text is an error. */
    @Test
    public void answers() throws Exception {
        serve();
        // ANDROID_ID must be set before launch, when the device facts are read.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f3c2a9e81d4b7c6");
        sdk.launch();
        // The sign value holds '&', '=' and a space, so it must come back whole through the query
        // encoding.
        request("echo", new StatisticsData("guest7", "12", "1700000000", "a&b=c d"));
        assertTrue(onMainThread);
        assertEquals("a&b=c d", answer.getString("sign"));
        assertEquals("12", answer.getString("serverCode"));
        // initCellPhoneInfo's facts, sent with every request
        assertEquals(sdk.mac, answer.getString("mac"));
        assertEquals("5f3c2a9e81d4b7c6", answer.getString("ueAndroidId"));
        assertEquals("1b48397481c3b7af32a96bf8470d245a", answer.getString("androidid")); // its MD5
        assertEquals(AppsFlyerLib.getAppsFlyerUID(sdk.game), answer.getString("apps"));
        assertEquals("killer", answer.getString("gameCode"));
        assertEquals("googleplay", answer.getString("ptCode"));
        assertEquals("google", answer.getString("advertiser"));
        assertEquals("googleplay", answer.getString("publishPlatForm"));
        assertEquals("com.tencent.killer", answer.getString("packageName"));
        // Both ids have the 36-character form of a UUID, hex digits and dashes.
        assertTrue(answer.getString("customUserId").matches("[0-9a-f-]{36}"));
        assertTrue(answer.getString("gpid").matches("[0-9a-f-]{36}"));

        request("text", new StatisticsData("guest7", "12", "1700000000", "x"));
        // The plain-text reply fails JSON parsing and reaches callbackError instead.
        assertNull(answer);
        assertTrue(error, error.contains("JSON"));
    }

    private void request(String path, StatisticsData data) {
        // Both fields are cleared so the await waits for this request's reply, not a stale one.
        answer = null;
        error = null;
        DoRequestUtils.doRequest(sdk.game, new NetUtil.DataCallback<JSONObject>() {
            @Override
            public void callbackSuccess(JSONObject json) {
                // The thread is recorded so the test can check that callbackSuccess runs on the
                // main looper.
                onMainThread = Looper.myLooper() == Looper.getMainLooper();
                answer = json;
            }

            @Override
            public void callbackError(String message) {
                error = message;
            }

            @Override
            public void storageFacebookInfo(Map<String, Object> fbInfo) {
            }
        }, new RequestModel("http://sdk-api.example/test-d/" + path, sdk.game, data));
        Host.await(() -> answer != null || error != null);
    }

    // An echo of the parameters as JSON, and plain text (once per run: the listeners outlive the test).
    private static void serve() throws Exception {
        // Registering a path twice throws IllegalArgumentException. It is swallowed so a later
        // test in the same run reuses the handlers already in place.
        try {
            LocalHost.handle("/test-d/echo", exchange -> LocalHost.reply(exchange,
                    new JSONObject(LocalHost.params(exchange)).toString()));
            LocalHost.handle("/test-d/text", exchange -> LocalHost.reply(exchange, "plain text"));
        } catch (IllegalArgumentException alreadyServed) {
        }
    }
}
