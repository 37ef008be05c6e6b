/*
 * Stand-in for the Facebook SDK's login, profile and app events (no Facebook app or service runs
 * here). A test or run registers the one account the device is signed in with (registerAccount);
 * login signs that account in with a fresh access token and is cancelled when none is registered.
 * The login screen finishes at once: its result reaches the callback manager on the main looper,
 * as onActivityResult would. A server checks an access token with userOf, as it would ask Facebook.
 * App events are logged under the tag "Facebook".
 */
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class Facebook {

    public static final String TAG = "Facebook";
    public static final int LOGIN_REQUEST = 0xFB;

    private static Context appContext;
    private static Account account;
    private static AccessToken current;
    private static final Map<String, String> issued = new HashMap<>(); // access token -> user id

    private Facebook() {
    }

    public static final class AccessToken {
        public final String token;
        public final String userId;
        public final Set<String> permissions;
        public final Date expires;

        AccessToken(String token, String userId, Set<String> permissions, Date expires) {
            this.token = token;
            this.userId = userId;
            this.permissions = permissions;
            this.expires = expires;
        }
    }

    public static final class Profile {
        public final String id;
        public final String name;
        public final String picture;
        public final String businessToken;

        Profile(String id, String name, String picture, String businessToken) {
            this.id = id;
            this.name = name;
            this.picture = picture;
            this.businessToken = businessToken;
        }
    }

    private static final class Account {
        final String id;
        final String name;
        final String businessToken;
        final Set<String> permissions;
        final Date expires;

        Account(String id, String name, String businessToken, Set<String> permissions, Date expires) {
            this.id = id;
            this.name = name;
            this.businessToken = businessToken;
            this.permissions = permissions;
            this.expires = expires;
        }
    }

    public interface LoginCallback {
        void onSuccess(AccessToken token);

        void onCancel();

        void onError(String error);
    }

    /** Hands the login screen's result to the login waiting for it. */
    public static final class CallbackManager {
        private LoginCallback waiting;

        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            LoginCallback callback;
            AccessToken token = null;
            synchronized (Facebook.class) {
                if (requestCode != LOGIN_REQUEST || waiting == null) {
                    return false;
                }
                callback = waiting;
                waiting = null;
                if (resultCode == Activity.RESULT_OK && data != null) {
                    token = new AccessToken(data.getStringExtra("token"), data.getStringExtra("userId"),
                            new LinkedHashSet<>(data.getStringArrayListExtra("permissions")),
                            new Date(data.getLongExtra("expires", 0)));
                }
                current = token;
            }
            if (token == null) {
                callback.onCancel();
            } else {
                callback.onSuccess(token);
            }
            return true;
        }
    }

    // ---- host / test side ----

    /** The account the device is signed in with; it replaces any earlier one. */
    public static synchronized void registerAccount(String id, String name, String businessToken,
            Collection<String> permissions, Date expires) {
        account = new Account(id, name, businessToken, new LinkedHashSet<>(permissions), expires);
    }

    public static synchronized void unregisterAccount() {
        account = null;
        current = null;
    }

    // ---- app side ----

    public static synchronized void initialize(Context context) {
        appContext = context.getApplicationContext();
    }

    /** The signed-in token, while it has not expired. */
    public static synchronized AccessToken currentAccessToken() {
        // An expired token gives null in this stub, unlike the Facebook SDK, whose current access
        // token stays set and reports expiry through isExpired.
        return current != null && current.expires.after(new Date()) ? current : null;
    }

    public static void login(Activity activity, final CallbackManager manager, LoginCallback callback) {
        final Intent result;
        synchronized (Facebook.class) {
            if (appContext == null) {
                callback.onError("Facebook is not initialized");
                return;
            }
            manager.waiting = callback;
            Log.i(TAG, "login " + (account == null ? "cancelled: no account" : "as " + account.id));
            String token = UUID.randomUUID().toString().replace("-", "");
            if (account != null) {
                issued.put(token, account.id);
            }
            result = account == null ? null : new Intent()
                    .putExtra("token", token)
                    .putExtra("userId", account.id)
                    .putStringArrayListExtra("permissions", new ArrayList<>(account.permissions))
                    .putExtra("expires", account.expires.getTime());
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                manager.onActivityResult(LOGIN_REQUEST,
                        result == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, result);
            }
        });
    }

    public static synchronized void logout() {
        current = null;
    }

    /** The profile of the token's user; null unless the token is the signed-in one of the account. */
    public static synchronized Profile profile(AccessToken token) {
        if (token == null || token != current) {
            return null;
        }
        return userOf(token.token);
    }

    /** The profile of the user the access token was issued to, while that account is registered. */
    public static synchronized Profile userOf(String accessToken) {
        if (account == null || !account.id.equals(issued.get(accessToken))) {
            return null;
        }
        return new Profile(account.id, account.name, "https://graph.example/" + account.id + "/picture",
                account.businessToken);
    }

    /**
     * Events are only logged here, unlike the Facebook SDK's app events, which are sent to
     * Facebook.
     */
    public static void logEvent(String eventName, double valueToSum, String currency) {
        Log.i(TAG, "event " + eventName + " " + valueToSum + " " + currency
                + (appContext == null ? "" : " " + appContext.getPackageName()));
    }
}
