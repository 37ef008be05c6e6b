/*
 * Stand-in for the Game37 account and payment server (its real service is not reachable here). It
 * answers the paths the SDK calls, through LocalHost, from what it is sent: guest accounts by login
 * id (the MAC), Facebook accounts by business token (made on the first Facebook login), Facebook
 * bindings, reported server codes and delivered purchases, all kept in memory. Each request's
 * signature is checked exactly as the SDK builds it, with the app's secretKey and facebook_app_id;
 * a Facebook access token is checked with the Facebook stand-in, which also names the bound user.
 */
package standin;

import com.facebook.Facebook;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

public final class Game37Server {

    public static final String DELIVERY_PATH = "/google_pay";

    private static boolean started;
    private static String secretKey;
    private static String facebookAppId;
    private static int lastId = 1000;
    private static final Map<String, Account> byLoginId = new HashMap<>();
    private static final Map<String, Account> byBusinessToken = new HashMap<>();
    private static final Map<String, Account> byLoginAccount = new HashMap<>();
    private static final Map<String, String> deliveries = new HashMap<>(); // Google order id -> order id

    private static final class Account {
        final String id;
        final String loginAccount;
        String businessToken;
        String bindingUser = "";
        String serverCode = "";

        Account(String prefix) {
            id = String.valueOf(++lastId);
            loginAccount = prefix + id;
            byLoginAccount.put(loginAccount, this);
        }
    }

    private interface Handler {
        JSONObject answer(Map<String, String> p) throws JSONException;
    }

    private Game37Server() {
    }

    /** Registers the paths once; later calls change nothing. */
    public static synchronized void start(String appSecretKey, String appFacebookId) throws Exception {
        if (started) {
            return;
        }
        secretKey = appSecretKey;
        facebookAppId = appFacebookId;
        serve("/direct_login", Game37Server::directLogin);
        serve("/facebook", Game37Server::facebookLogin);
        serve("/get_fb_user_info", Game37Server::facebookStatus);
        serve("/bind", Game37Server::bind);
        serve("/add_server", Game37Server::addServer);
        serve(DELIVERY_PATH, Game37Server::deliver);
        started = true;
    }

    private static void serve(String path, Handler handler) throws Exception {
        LocalHost.handle(path, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) {
                try {
                    Map<String, String> params = LocalHost.params(exchange);
                    String body;
                    synchronized (Game37Server.class) {
                        body = handler.answer(params).toString();
                    }
                    LocalHost.reply(exchange, body);
                } catch (Exception e) {
                    exchange.close();
                }
            }
        });
    }

    // loginId + gameCode + timeStamp + secretKey
    private static JSONObject directLogin(Map<String, String> p) throws JSONException {
        String loginId = p.get("loginId");
        if (!signed(p, loginId + p.get("gameCode") + p.get("timeStamp") + secretKey)) {
            return refused("sign error");
        }
        if (loginId == null || loginId.isEmpty() || "null".equals(loginId)) {
            return refused("no login id");
        }
        Account account = byLoginId.get(loginId);
        if (account == null) {
            account = new Account("guest");
            byLoginId.put(loginId, account);
        }
        return loggedIn(account);
    }

    // appId + accessToken + businessToken + timeStamp + secretKey
    private static JSONObject facebookLogin(Map<String, String> p) throws JSONException {
        if (!facebookSigned(p, "")) {
            return refused("sign error");
        }
        Facebook.Profile user = facebookUser(p);
        if (user == null) {
            return refused("facebook token invalid");
        }
        String businessToken = p.get("businessToken");
        Account account = byBusinessToken.get(businessToken);
        if (account == null) {
            account = new Account("fb");
            account.businessToken = businessToken;
            byBusinessToken.put(businessToken, account);
        }
        account.bindingUser = user.name;
        return loggedIn(account);
    }

    private static JSONObject facebookStatus(Map<String, String> p) throws JSONException {
        if (!facebookSigned(p, "")) {
            return refused("sign error");
        }
        if (facebookUser(p) == null) {
            return refused("facebook token invalid");
        }
        int bound = byBusinessToken.containsKey(p.get("businessToken")) ? 1 : 0;
        return new JSONObject().put("result", 1).put("data", new JSONObject().put("IS_BINDING", bound));
    }

    // loginAccount + appId + accessToken + businessToken + timeStamp + secretKey
    private static JSONObject bind(Map<String, String> p) throws JSONException {
        String loginAccount = p.get("loginAccount");
        if (!facebookSigned(p, loginAccount)) {
            return refused("sign error");
        }
        Facebook.Profile user = facebookUser(p);
        if (user == null) {
            return refused("facebook token invalid");
        }
        Account account = byLoginAccount.get(loginAccount);
        String businessToken = p.get("businessToken");
        if (account == null) {
            return refused("no such account");
        }
        if (account.businessToken != null || byBusinessToken.containsKey(businessToken)) {
            return refused("already bound");
        }
        account.businessToken = businessToken;
        account.bindingUser = user.name;
        byBusinessToken.put(businessToken, account);
        String serverCode = p.get("gameServerId");
        if (serverCode != null && !serverCode.isEmpty()) {
            account.serverCode = serverCode;
        }
        return loggedIn(account);
    }

    // loginName + serverCode + timeStamp (no key)
    private static JSONObject addServer(Map<String, String> p) throws JSONException {
        Account account = byLoginAccount.get(p.get("loginName"));
        if (!signed(p, p.get("loginName") + p.get("serverCode") + p.get("timeStamp"))) {
            return new JSONObject().put("code", 0).put("msg", "sign error");
        }
        if (account == null) {
            return new JSONObject().put("code", 0).put("msg", "no such account");
        }
        account.serverCode = p.get("serverCode");
        return new JSONObject().put("code", 1);
    }

    // loginAccount + productId + Google order id + timeStamp + secretKey; one order per Google order
    private static JSONObject deliver(Map<String, String> p) throws JSONException {
        JSONObject purchase = new JSONObject(p.get("purchaseData"));
        String googleOrderId = purchase.optString("orderId");
        if (!signed(p, p.get("loginAccount") + p.get("productId") + googleOrderId + p.get("timeStamp") + secretKey)) {
            return refused("sign error");
        }
        if (!byLoginAccount.containsKey(p.get("loginAccount"))) {
            return refused("no such account");
        }
        if (!purchase.optString("productId").equals(p.get("productId"))) {
            return refused("purchase is for another product");
        }
        String orderId = deliveries.get(googleOrderId);
        if (orderId == null) {
            orderId = p.get("serverId") + "-" + (deliveries.size() + 1) + "-" + p.get("timeStamp");
            deliveries.put(googleOrderId, orderId);
        }
        return new JSONObject().put("result", 1).put("data", new JSONObject().put("ORDER_ID", orderId));
    }

    private static boolean facebookSigned(Map<String, String> p, String prefix) {
        return facebookAppId.equals(p.get("appId")) && signed(p, prefix + p.get("appId")
                + p.get("accessToken") + p.get("businessToken") + p.get("timeStamp") + secretKey);
    }

    // The user Facebook says the access token belongs to, when it is the one of the business token.
    private static Facebook.Profile facebookUser(Map<String, String> p) {
        Facebook.Profile user = Facebook.userOf(p.get("accessToken"));
        return user != null && user.businessToken.equals(p.get("businessToken")) ? user : null;
    }

    private static boolean signed(Map<String, String> p, String source) {
        return md5(source).equals(p.get("sign"));
    }

    private static JSONObject loggedIn(Account account) throws JSONException {
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        boolean bound = account.businessToken != null;
        return new JSONObject().put("result", 1).put("data", new JSONObject()
                .put("ID", account.id)
                .put("LOGIN_ACCOUNT", account.loginAccount)
                .put("IS_BINDING", bound ? 1 : 0)
                .put("BINDING_USER", bound ? account.bindingUser : "")
                .put("TIMESTAMP", timeStamp)
                .put("GAME_TOKEN", md5(account.id + account.loginAccount + timeStamp + secretKey)));
    }

    private static JSONObject refused(String msg) throws JSONException {
        return new JSONObject().put("result", 0).put("msg", msg);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
