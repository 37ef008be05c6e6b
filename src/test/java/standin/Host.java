package standin;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;

import com.sylavik.sdk.R;
import com.tencent.imsdk.sqw.login.SQWLogin;
import com.tencent.killerplus.KillerPlusActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** The host's part in tests: the installed package's signature, the main loop, what Unity got. */
public final class Host {

    private Host() {
    }

    /** An installed APK is signed; Robolectric's package manager has no signature until given one. */
    public static void signPackage() {
        Context context = RuntimeEnvironment.getApplication();
        // The bytes are fixed, so the package reports the same signature in every test.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .signatures = new Signature[] {new Signature("30820122300d06092a864886f70d01010105000382010f00")};
    }

    /**
     * Launches the game activity as Android's launcher does, as in a new process: the SQW login
     * channel, which the JVM keeps between tests, starts the Game37 SDK again. Destroy the activity
     * when done (Apollo allows one).
     */
    public static ActivityController<KillerPlusActivity> launchGame() throws Exception {
        // The field is reached by name. If it is renamed, this fails with NoSuchFieldException.
        // Clearing it makes the next launch start the SDK again, as a new process would.
        Field started = SQWLogin.class.getDeclaredField("mContext");
        started.setAccessible(true);
        started.set(SQWLogin.getInstance(), null);
        signPackage();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.tencent.killer", KillerPlusActivity.class.getName());
        // setup takes the activity through create, start and resume.
        return Robolectric.buildActivity(KillerPlusActivity.class, launch).setup();
    }

    /** Starts the Game37 and GUID server stand-ins (once per run). */
    public static void startServers() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Game37Server.start(context.getString(R.string.secretKey), context.getString(R.string.facebook_app_id));
        GuidServer.start();
    }

    /** Runs the main looper until the condition holds, letting background threads work between. */
    public static void await(BooleanSupplier condition) {
        // There is a deadline of 15 s. The 10 ms sleeps below give background threads time between
        // idles.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One last check after the deadline, so a condition met during the final sleep still
        // passes.
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /** The messages the Unity stand-in got for a method, in order. */
    public static List<String> unity(String method) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            // The split limit of 3 keeps spaces inside the message. Entries that are not "<x>
            // <method> <message>" are skipped.
            String[] parts = item.msg.split(" ", 3);
            if (parts.length == 3 && parts[1].equals(method)) {
                messages.add(parts[2]);
            }
        }
        return messages;
    }
}
