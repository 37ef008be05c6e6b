/*
 * Stand-in for the IMSDK GUID server (guid.imsdk.example): it gives each channel account a guid
 * and an openId, hands out guid tokens, drops them on logout and binds further channels to a guid.
 * Served on the shared LocalHost listeners under /guid/ (login, logout, bind). Everything is kept in
 * memory; answers are the JSON of IMLoginResult ("code" 1 for success, "desc", and its fields).
 */
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public final class GuidServer {

    /** The app's IMSDK settings, read from the project directory (the tests' working directory). */
    private static final String SETTINGS = "src/main/assets/imsdk.properties";
    private static final long TOKEN_SECONDS = 7 * 24 * 3600;

    private static final int OK = 1;
    private static final int UNKNOWN_GAME = 1001;
    private static final int MISSING_PARAM = 1002;
    private static final int BAD_TOKEN = 1003;

    private static boolean started;
    private static String gameId;

    /** Accounts by channel and channel user id. */
    private static final Map<String, Account> accounts = new HashMap<>();
    /** Live guid tokens. */
    private static final Map<String, Token> tokens = new HashMap<>();

    private static final class Account {
        final String guid = UUID.randomUUID().toString().replace("-", "");
        final String openId = UUID.randomUUID().toString().replace("-", "");
        /** Bound channel id -> that channel's token. */
        final Map<Integer, String> bindings = new HashMap<>();
    }

    private static final class Token {
        final Account account;
        final long expire;

        Token(Account account, long expire) {
            this.account = account;
            this.expire = expire;
        }
    }

    private GuidServer() {
    }

    /** Registers the paths once; the game id comes from the app's imsdk.properties. */
    public static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        Properties settings = new Properties();
        try (InputStream in = new FileInputStream(SETTINGS)) {
            settings.load(in);
        }
        gameId = settings.getProperty("IMSDK_GAME_ID").trim();
        LocalHost.handle("/guid/login", GuidServer::login);
        LocalHost.handle("/guid/logout", GuidServer::logout);
        LocalHost.handle("/guid/bind", GuidServer::bind);
        started = true;
    }

    /** iGameId, iChannel, userId, timeStamp, sign (Access_Token optional) -> the guid account. */
    private static void login(HttpExchange exchange) throws IOException {
        Map<String, String> params = LocalHost.params(exchange);
        String missing = missing(params, "iGameId", "iChannel", "userId", "timeStamp", "sign");
        if (missing != null) {
            LocalHost.reply(exchange, answer(MISSING_PARAM, "missing " + missing));
            return;
        }
        if (!gameId.equals(params.get("iGameId"))) {
            LocalHost.reply(exchange, answer(UNKNOWN_GAME, "unknown game " + params.get("iGameId")));
            return;
        }
        int channelId;
        try {
            channelId = Integer.parseInt(params.get("iChannel"));
        } catch (NumberFormatException e) {
            LocalHost.reply(exchange, answer(MISSING_PARAM, "bad iChannel " + params.get("iChannel")));
            return;
        }
        String userId = params.get("userId");
        String tokenId;
        Token token;
        synchronized (GuidServer.class) {
            Account account = accounts.computeIfAbsent(channelId + ":" + userId, key -> new Account());
            tokenId = UUID.randomUUID().toString();
            token = new Token(account, System.currentTimeMillis() / 1000 + TOKEN_SECONDS);
            tokens.put(tokenId, token);
        }
        try {
            JSONObject answer = guidResult(tokenId, token);
            answer.put("channelId", channelId);
            answer.put("channelUserId", userId);
            answer.put("channelToken", params.get("Access_Token"));
            LocalHost.reply(exchange, answer.toString());
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /** innerToken, iGuid -> the token is dropped. */
    private static void logout(HttpExchange exchange) throws IOException {
        Map<String, String> params = LocalHost.params(exchange);
        String missing = missing(params, "innerToken", "iGuid");
        if (missing != null) {
            LocalHost.reply(exchange, answer(MISSING_PARAM, "missing " + missing));
            return;
        }
        boolean dropped;
        synchronized (GuidServer.class) {
            Token token = tokens.get(params.get("innerToken"));
            dropped = token != null && token.account.guid.equals(params.get("iGuid"));
            if (dropped) {
                tokens.remove(params.get("innerToken"));
            }
        }
        LocalHost.reply(exchange, dropped ? answer(OK, "SUCCESS") : answer(BAD_TOKEN, "no such token"));
    }

    /** sInnerToken, iBindChannel (BindAccess_token optional) -> the channel is bound to the guid. */
    private static void bind(HttpExchange exchange) throws IOException {
        Map<String, String> params = LocalHost.params(exchange);
        String missing = missing(params, "sInnerToken", "iBindChannel");
        if (missing != null) {
            LocalHost.reply(exchange, answer(MISSING_PARAM, "missing " + missing));
            return;
        }
        int bindChannel;
        try {
            bindChannel = Integer.parseInt(params.get("iBindChannel"));
        } catch (NumberFormatException e) {
            LocalHost.reply(exchange, answer(MISSING_PARAM, "bad iBindChannel " + params.get("iBindChannel")));
            return;
        }
        String tokenId = params.get("sInnerToken");
        Token token;
        synchronized (GuidServer.class) {
            token = tokens.get(tokenId);
            if (token == null || token.expire <= System.currentTimeMillis() / 1000) {
                token = null;
            } else {
                token.account.bindings.put(bindChannel, params.get("BindAccess_token"));
            }
        }
        if (token == null) {
            LocalHost.reply(exchange, answer(BAD_TOKEN, "token not valid"));
            return;
        }
        try {
            JSONObject answer = guidResult(tokenId, token);
            answer.put("channelId", bindChannel);
            answer.put("channelToken", params.get("BindAccess_token"));
            LocalHost.reply(exchange, answer.toString());
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private static JSONObject guidResult(String tokenId, Token token) throws JSONException {
        JSONObject answer = new JSONObject();
        answer.put("code", OK);
        answer.put("desc", "SUCCESS");
        answer.put("guid", token.account.guid);
        answer.put("guidToken", tokenId);
        answer.put("guidTokenExpire", token.expire);
        answer.put("openId", token.account.openId);
        return answer;
    }

    private static String missing(Map<String, String> params, String... names) {
        for (String name : names) {
            String value = params.get(name);
            if (value == null || value.isEmpty()) {
                return name;
            }
        }
        return null;
    }

    private static String answer(int code, String desc) throws IOException {
        try {
            return new JSONObject().put("code", code).put("desc", desc).toString();
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }
}
