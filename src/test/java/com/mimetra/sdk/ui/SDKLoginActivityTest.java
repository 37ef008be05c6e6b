/*
 * Drives SDKLoginActivity through Robolectric against the fixture's launched game. Each screen is
 * started by sqSDKPresentLoginView and then built from the intent it recorded. Buttons are clicked
 * directly, and the tests wait on the fixture's callback, on dialogs through awaitDialog, or on
 * Handler messages. The Facebook account registered on the device decides whether the screen's
 * Facebook button logs in, binds, or shows the bound dialog.
 */
package com.mimetra.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.facebook.Facebook;
import com.mimetra.sdk.Game37Fixture;
import com.mimetra.sdk.business.UserInteractive;
import com.mimetra.sdk.platform.Game37SDK;
import com.sylavik.sdk.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.Host;

@RunWith(RobolectricTestRunner.class)
public class SDKLoginActivityTest {

    private final Game37Fixture sdk = new Game37Fixture();

    @After
    public void end() {
        sdk.end();
    }

    /** Help tab shows the help centre, account tab the buttons; a Facebook login closes the screen. */
    @Test
    public void loginScreen() throws Exception {
        sdk.launch();
        SDKLoginActivity screen = open();
        // Nobody is logged in right after launch, so the account label offers the bind.
        assertEquals("BIND FACEBOOK", text(screen.findViewById(R.id.account_text)));

        screen.findViewById(R.id.btn_help).performClick();
        // The help page is loaded through the login URL, and its forward parameter carries the
        // help-centre address percent-encoded, with ':' as %3A and '/' as %2F.
        String url = shadowOf((WebView) screen.findViewById(R.id.webview_content)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://login.example/login/dirLogin?")
                && url.contains("&forward=http%3A%2F%2Fhelp.example%2Fcreate%3F"));
        // With help selected, the webview page is shown, the content page is hidden, the help icon
        // turns blue and the account icon is white.
        assertTab(screen, R.id.webview, R.id.content, R.id.btn_help, R.id.help_view, R.drawable.help_icon_blue,
                R.id.account_view, R.drawable.user_icon_white);

        screen.findViewById(R.id.btn_account).performClick();
        // Back on the account tab, the unselected help icon is gray rather than white.
        assertTab(screen, R.id.content, R.id.webview, R.id.btn_account, R.id.account_view, R.drawable.user_icon_blue,
                R.id.help_view, R.drawable.help_icon_gray);

        // No Facebook account on the device: cancelled, the screen stays
        assertEquals(10002, sdk.call(() -> screen.findViewById(R.id.btn_fblogin).performClick()).get("statusCode"));
        // After this cancel (10002) the screen must stay open for another try.
        assertFalse(screen.isFinishing());

        Game37Fixture.facebookUser("Ann Lee");
        // With an account registered, the same button logs in with status 1 and closes the screen.
        Map<String, Object> login = sdk.call(() -> screen.findViewById(R.id.btn_fblogin).performClick());
        assertEquals(1, login.get("statusCode"));
        assertEquals("FACEBOOK_TYPE", login.get("userType"));
        assertTrue(screen.isFinishing());
    }

    /** BIND FACEBOOK binds a logged-in guest and names the Facebook user; one bound elsewhere shows the bound dialog. */
    @Test
    public void bindFacebook() throws Exception {
        sdk.launch();
        Map<String, Object> guest = sdk.guestLogin();
        SDKLoginActivity screen = open();
        Game37Fixture.facebookUser("Bea Moss");
        // With a guest logged in, the Facebook button binds instead of logging in. The answer
        // therefore keeps the guest's userId.
        Map<String, Object> bind = sdk.call(() -> screen.findViewById(R.id.btn_fblogin).performClick());
        assertEquals(1, bind.get("statusCode"));
        assertEquals(guest.get("userId"), bind.get("userId"));
        assertEquals("Bea Moss", text(screen.findViewById(R.id.account_text)));
        // After a bind the button is disabled and the label shows the Facebook name. A second
        // screen reads both back.
        assertFalse(screen.findViewById(R.id.btn_fblogin).isEnabled());
        assertFalse(screen.isFinishing());
        SDKLoginActivity again = open();
        assertEquals("Bea Moss", text(again.findViewById(R.id.account_text)));
        assertFalse(again.findViewById(R.id.btn_fblogin).isEnabled());

        // A new MAC gives a fresh, unbound guest, while Bea Moss stays signed in on the device and
        // is already bound to the first guest.
        sdk.newGuestLogin();
        SDKLoginActivity other = open();
        other.findViewById(R.id.btn_fblogin).performClick();
        Dialog bound = awaitDialog(R.string.fb_bound_info);
        // The bound dialog shows a single button, because its right button is hidden.
        assertEquals(View.GONE, bound.findViewById(R.id.dialog_btn_right).getVisibility());
        bound.findViewById(R.id.dialog_close_btn).performClick();
        assertFalse(bound.isShowing());
        // Closing the dialog leaves the screen in its unbound state, with the button still
        // enabled.
        assertEquals("BIND FACEBOOK", text(other.findViewById(R.id.account_text)));
        assertTrue(other.findViewById(R.id.btn_fblogin).isEnabled());
    }

    /** Switching an unbound guest warns first; a new Facebook user offers the link; START OVER logs the guest in. */
    @Test
    public void switchAccount() throws Exception {
        sdk.launch();
        Map<String, Object> guest = sdk.guestLogin();
        SDKLoginActivity screen = open();
        // The guest is not bound, so switching opens the switch_notify warning.
        screen.findViewById(R.id.btn_plogin).performClick();
        Dialog warning = awaitDialog(R.string.switch_notify);

        // The Facebook account is registered before the warning is confirmed, so the next step
        // finds a new Facebook user and shows fb_bind_info.
        Game37Fixture.facebookUser("Cal Ng");
        warning.findViewById(R.id.dialog_btn_left).performClick();
        assertFalse(warning.isShowing());
        Dialog link = awaitDialog(R.string.fb_bind_info);

        // The answer is a guest login keeping the guest's userId, not a Facebook login.
        Map<String, Object> login = sdk.call(() -> link.findViewById(R.id.dialog_btn_right).performClick());
        assertEquals(1, login.get("statusCode"));
        assertEquals("ANYNOMOUS_TYPE", login.get("userType"));
        assertEquals(guest.get("userId"), login.get("userId"));
        assertTrue(screen.isFinishing());
    }

    /** A refused status query tells the screen GET_USERINFO_FAIL; a bind refused for a revoked token, BIND_EXCEPTION. */
    @Test
    public void refusedRepliesReachTheScreen() throws Exception {
        sdk.launch();
        sdk.guestLogin();
        List<Integer> messages = new ArrayList<>();
        // The Handler on the main looper records each message code the UserInteractive sends, in
        // place of a screen.
        UserInteractive interactive = new UserInteractive(sdk.game, new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message msg) {
                messages.add(msg.what);
            }
        });
        // A reply with result 0 is taken as a refusal of the user-info query.
        interactive.callbackSuccess(new JSONObject().put("result", 0).put("msg", "sign error"));
        Host.await(() -> messages.contains(UserInteractive.GET_USERINFO_FAIL));

        Game37Fixture.facebookUser("Dee Roe");
        interactive.setCurrentBtn(501);
        interactive.requestSwitchFacebook();
        // BIND_READY is awaited while the account exists, and the account is removed only
        // afterwards, so it is the bind request that fails.
        Host.await(() -> messages.contains(UserInteractive.BIND_READY));
        Facebook.unregisterAccount();
        interactive.requestBindFacebook();
        Host.await(() -> messages.contains(UserInteractive.BIND_EXCEPTION));
    }

    /**
     * Robolectric only records started activities, so the login screen is built and set up from
     * the intent that sqSDKPresentLoginView started.
     */
    private SDKLoginActivity open() {
        Game37SDK.getInstance().sqSDKPresentLoginView(sdk.game, sdk.callback);
        Intent intent = shadowOf(sdk.game).getNextStartedActivity();
        return Robolectric.buildActivity(SDKLoginActivity.class, intent).setup().get();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Dialogs appear after asynchronous replies, so this polls until the latest dialog is showing
     * with the expected text, then returns that dialog.
     */
    private static Dialog awaitDialog(int textId) {
        Host.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && text(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content)).equals(
                        ShadowDialog.getLatestDialog().getContext().getString(textId)));
        return ShadowDialog.getLatestDialog();
    }

    // The shown page and the hidden one; the selected tab's colour, text colour and blue icon; the other tab's icon.
    private static void assertTab(SDKLoginActivity screen, int shown, int hidden, int tab, int label, int icon,
            int otherLabel, int otherIcon) {
        assertEquals(View.VISIBLE, screen.findViewById(shown).getVisibility());
        assertEquals(View.GONE, screen.findViewById(hidden).getVisibility());
        // The tab's background is read as a ColorDrawable and compared with the selected-tab
        // colour.
        assertEquals(screen.getColor(R.color.color_32ffffff),
                ((ColorDrawable) screen.findViewById(tab).getBackground()).getColor());
        assertEquals(screen.getColor(R.color.color_7f5ad2ff), ((TextView) screen.findViewById(label)).getCurrentTextColor());
        assertEquals(screen.getColor(R.color.color_aaaaaa), ((TextView) screen.findViewById(otherLabel)).getCurrentTextColor());
        // Index 0 of getCompoundDrawables is the left drawable. Its source resource id identifies
        // the icon shown.
        assertEquals(icon, shadowOf(((TextView) screen.findViewById(label)).getCompoundDrawables()[0]).getCreatedFromResId());
        assertEquals(otherIcon,
                shadowOf(((TextView) screen.findViewById(otherLabel)).getCompoundDrawables()[0]).getCreatedFromResId());
    }
}
