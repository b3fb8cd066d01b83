// Stand-in for the sign-in service the bundled WeGame SDK talks to (protocol/DomainUtil's host, which is
// the one server setting), and for QQ's profile call that the QQ stand-in makes there. In memory: the
// users it signed in, the codes it gave the WeGame app (OAuth code flow with PKCE), the tokens it issued
// (a new sign-in of a user revokes that user's older ones), privacy consents and reports. Answers are
// the SDK's flat JSON (HTTP 200), made from what each call sends and what is held.
package stubs.server;

import static stubs.server.StandInServer.OPEN;
import static stubs.server.StandInServer.obj;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class WeGameHandlers {
    static final String W = "/web/oauth2.0";
    static final long AT_LIFE = 7200, CT_LIFE = 7 * 86400, RT_LIFE = 30 * 86400;

    static final class User {
        String railId, pcRailId, nick, type, channel = "", qqToken;
        int signIns;
        String accessToken, refreshToken, ct;
        long atEnd, ctEnd, rtEnd;
        final Set<String> consents = ConcurrentHashMap.newKeySet();
    }

    record Grant(String account, String challenge, long end) {}

    /** Users by their identity ("wegame:account", "qq:openid", "wx:code"); codes the WeGame app was given. */
    final Map<String, User> users = new ConcurrentHashMap<>();
    final Map<String, Grant> codes = new ConcurrentHashMap<>();
    final List<JsonObject> reports = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();

    /** The user an access token (still valid) belongs to, or null. */
    User byAccessToken(String token) {
        long now = now();
        for (User u : users.values()) if (token != null && token.equals(u.accessToken) && now < u.atEnd) return u;
        return null;
    }

    static WeGameHandlers register(StandInServer s) {
        WeGameHandlers h = new WeGameHandlers();
        // The WeGame app's side: a signed-in account authorises the game's request and gets a code.
        h.json(s, W + "/authorize", b -> {
            if (!"S256".equals(str(b, "code_challenge_method")) || str(b, "code_challenge").isEmpty() || str(b, "account").isEmpty())
                return obj("error", "invalid_request", "error_description", "account and an S256 code_challenge are needed");
            String code = h.rnd(16);
            h.codes.put(code, new Grant(str(b, "account"), str(b, "code_challenge"), now() + 600));
            return obj("code", code);
        });
        h.json(s, W + "/union_login", b -> {
            User u;
            if ("authorization_code".equals(str(b, "grant_type"))) {
                Grant g = h.codes.remove(str(b, "code"));
                if (g == null || g.end < now()) return obj("code", 1001, "error_description", "unknown or expired code");
                if (!g.challenge.equals(s256(str(b, "code_verifier")))) return obj("code", 1002, "error_description", "code_verifier does not match");
                u = h.user("wegame:" + g.account, "wegame", g.account);
            } else {
                boolean qq = b.has("third_type") && b.get("third_type").getAsInt() == 0;
                String who = qq ? str(b, "login_state_openid") : str(b, "login_state_token");
                if (who.isEmpty() || str(b, "login_state_token").isEmpty()) return obj("code", 1003, "error_description", "no sign-in of the other platform");
                u = h.user((qq ? "qq:" : "wx:") + who, qq ? "qq" : "wechat", null);
                if (qq) u.qqToken = str(b, "login_state_token");
            }
            h.issue(u);
            String game = str(b, "appid");
            Map<String, Object> out = obj("code", 0, "access_token", u.accessToken, "expires_in", AT_LIFE, "refresh_token", u.refreshToken,
                    "rail_id", u.railId, "openid", u.railId, "pc_rail_id", u.pcRailId, "ct", u.ct, "expires", CT_LIFE, "at_expires", AT_LIFE,
                    "refresh_ct_span", CT_LIFE / 2, "refresh_at_span", AT_LIFE / 2, "nick_name", u.nick, "avatar_url", "", "gender", 0,
                    "rail_game_id", game, "client_id", game, "login_account_type", u.type, "is_new_user", u.signIns == 1 ? 1 : 0);
            if (!u.consents.contains(game))
                out.put("privacy_policy", obj("privacy_policy_title", "Privacy policy", "privacy_descriptions",
                        "To sign in, this game uses your WeGame profile as the privacy policy says.",
                        "privacy_policy_list", List.of(obj("privacy_policy_name", "privacy policy", "privacy_policy_url", s.url() + W + "/privacy"))));
            return out;
        });
        h.json(s, W + "/get_channel_info", b -> {
            User u = h.byAccessToken(str(b, "access_token"));
            if (u == null) return obj("error", "error", "error_description", "unknown access_token");
            if (u.channel.isEmpty()) u.channel = str(b, "channel");
            return obj("last_month_channel", u.channel);
        });
        h.json(s, W + "/user/get_profile", b -> {
            User u = h.byAccessToken(str(b, "access_token"));
            return u == null ? obj("error", "error", "error_description", "unknown access_token")
                    : obj("rail_id", u.railId, "pc_rail_id", u.pcRailId, "nick_name", u.nick, "avatar_url", "", "login_account_type", u.type);
        });
        h.json(s, W + "/get_wx_info", b -> {
            User u = h.byAccessToken(str(b, "access_token"));
            return u == null ? obj("error", "error", "error_description", "unknown access_token") : obj("nick_name", u.nick, "avatar_url", "", "gender", 0);
        });
        // The session ticket (ct, or the refresh token of a WeGame sign-in) is valid until a newer sign-in replaces it.
        h.json(s, W + "/check_user_login", b -> {
            User u = h.byRail(str(b, "openid"));
            if (u == null) return obj("error", "error", "error_description", "unknown openid");
            String t = str(b, "token");
            boolean valid = (t.equals(u.ct) && now() < u.ctEnd) || (t.equals(u.refreshToken) && now() < u.rtEnd);
            return valid ? obj("is_valid", 1, "check_span", 30)
                    : obj("is_valid", 0, "check_span", 30, "invalid_code", 35700, "invalid_msg", "This account signed in on another device");
        });
        h.json(s, W + "/refresh_token_proxy", b -> {
            User u = h.byTicket(str(b, "refresh_token"), false);
            if (u == null) return obj("error", "invalid_grant", "error_description", "refresh_token expired or replaced");
            h.newAccessToken(u);
            return obj("access_token", u.accessToken, "expires_in", AT_LIFE);
        });
        h.json(s, W + "/refresh_at_proxy", b -> {
            User u = h.byTicket(str(b, "ct"), true);
            if (u == null || !u.railId.equals(str(b, "openid"))) return obj("is_timeout", 1);
            h.newAccessToken(u);
            return obj("is_timeout", 0, "access_token", u.accessToken, "expires", AT_LIFE, "refresh_ct_span", CT_LIFE / 2);
        });
        h.json(s, W + "/refresh_ct_proxy", b -> {
            User u = h.byTicket(str(b, "ct"), true);
            if (u == null || !u.railId.equals(str(b, "openid"))) return obj("is_timeout", 1);
            u.ct = h.rnd(16);
            u.ctEnd = now() + CT_LIFE;
            h.newAccessToken(u);
            return obj("is_timeout", 0, "ct", u.ct, "expires", CT_LIFE, "refresh_ct_span", CT_LIFE / 2,
                    "access_token", u.accessToken, "at_expires", AT_LIFE, "refresh_at_span", AT_LIFE / 2);
        });
        h.json(s, W + "/set_privacy_status", b -> {
            User u = h.byRail(str(b, "rail_id"));
            if (u == null) return obj("result", -1, "error", "error", "error_description", "unknown rail_id");
            u.consents.add(str(b, "game_id"));
            return obj("result", 0);
        });
        // No purchases, privileges or judge instructions are held for anybody: empty answers for a valid token.
        for (String p : new String[] {"/get_game_privilege", "/QueryUserGame", "/judgeLogin", "/judgeTiming", "/reportExecute"})
            h.json(s, W + p, b -> h.byAccessToken(str(b, "access_token")) == null ? obj("result", -1, "error", "error", "error_description", "unknown access_token")
                    : obj("result", 0, "privilege", List.of(), "instructions", List.of(), "report_tick", 300, "trace_id", h.rnd(8)));
        h.json(s, W + "/login_button_config", b -> obj("show", 1));
        // Which extra of a launching intent names the app that launched the game (WGASdkPlatform's launch-from config).
        h.json(s, "/sdk/config/v1.0.0/launchfrom.json", b -> obj("QQ", obj("launchfrom", "sq_gamecenter"),
                "WeChat", obj("wxobjectmessage_ext", "WX_GameCenter"), "WeGame", obj("launchfrom", "wegame_app_gamecenter")));
        s.on(W + "/privacy", OPEN, r -> new StandInServer.Raw("text/html; charset=utf-8", ("<html><head><title>Privacy policy</title></head>"
                + "<body><p>Signing in shares your WeGame nickname and ids with the game.</p></body></html>").getBytes(StandardCharsets.UTF_8)));
        h.json(s, "/api/mobile/lua/proxy/index/mwg_report_svr/sdk_report", b -> {
            synchronized (h.reports) { h.reports.add(b); }
            return obj("result", 0, "report_span", 30);
        });
        // QQ's open API, asked by the QQ stand-in's UserInfo with the QQ token the QQ sign-in brought.
        h.json(s, "/user/get_simple_userinfo", b -> {
            for (User u : h.users.values())
                if (str(b, "access_token").equals(u.qqToken)) return obj("ret", 0, "msg", "", "nickname", u.nick, "figureurl_qq_2", "", "gender", "");
            return obj("ret", 100016, "msg", "access token check failed");
        });
        return h;
    }

    interface Body { Map<String, Object> answer(JsonObject b) throws Exception; }

    /** A route taking the JSON body (POST) or the query (GET) and answering flat JSON. */
    private void json(StandInServer s, String path, Body body) {
        s.on(path, OPEN, r -> {
            JsonObject b = r.body.isBlank() ? new JsonObject() : JsonParser.parseString(r.body).getAsJsonObject();
            r.q.forEach(b::addProperty);
            return new StandInServer.Raw("application/json; charset=utf-8", s.gson.toJson(body.answer(b)).getBytes(StandardCharsets.UTF_8));
        });
    }

    private User user(String id, String type, String name) {
        return users.computeIfAbsent(id, k -> {
            User u = new User();
            u.railId = rnd(8);
            u.pcRailId = String.valueOf(10_000_000L + (random.nextLong() >>> 1) % 90_000_000L);
            u.type = type;
            u.nick = name != null ? name : type + " player " + u.pcRailId;
            return u;
        });
    }

    private void issue(User u) {
        u.signIns++;
        newAccessToken(u);
        u.refreshToken = rnd(16);
        u.ct = rnd(16);
        u.rtEnd = now() + RT_LIFE;
        u.ctEnd = now() + CT_LIFE;
    }

    private void newAccessToken(User u) {
        u.accessToken = rnd(16);
        u.atEnd = now() + AT_LIFE;
    }

    private User byRail(String railId) {
        for (User u : users.values()) if (u.railId.equals(railId)) return u;
        return null;
    }

    private User byTicket(String ticket, boolean ct) {
        for (User u : users.values())
            if (ct ? ticket.equals(u.ct) && now() < u.ctEnd : ticket.equals(u.refreshToken) && now() < u.rtEnd) return u;
        return null;
    }

    String rnd(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return State.hex(b);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String str(JsonObject b, String k) {
        return b.has(k) && !b.get(k).isJsonNull() ? b.get(k).getAsString() : "";
    }

    /** BASE64URL(SHA-256(verifier)) without padding, as WeGameAuthLogin.encodeCodeChallenge makes it. */
    static String s256(String verifier) throws Exception {
        byte[] d = MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII));
        return Base64.getUrlEncoder().withoutPadding().encodeToString(d);
    }
}
