// Stand-in for the legacy token server we cannot have (the older token screens of the app's root
// package): key issue (/cbsite), the server clock (the Date header of /legacy/time), the passport
// API of KingsoftHttpCaller (SMS login, account status, bind, game lock, trade protection), the app
// version, and plain-HTTP control calls by which a test plays the user's phone and the server's
// operator (/standin/legacy/...). In-memory state; answers come from it and from what each call sends.
package stubs.server;

import static stubs.server.StandInServer.NOT_FOUND;
import static stubs.server.StandInServer.OPEN;
import static stubs.server.StandInServer.obj;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class LegacyHandlers {
    /** KingsoftHttpCaller's secret: sign = lower-case hex MD5(values in the call's order + time + secret). */
    private static final String SECRET = "YOUR_SECRET_KEY", GAME_ID = "1", L = "/legacy/";

    static final class Passport {
        String smsCode, sn;
        boolean loggedIn, locked, trade;
    }

    /** Issued keys by serial, passports, and the newest app version. */
    private final Map<String, byte[]> keys = new ConcurrentHashMap<>();
    private final Map<String, Passport> passports = new ConcurrentHashMap<>();
    private volatile String version;

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static void register(StandInServer s) {
        LegacyHandlers h = new LegacyHandlers();
        h.version = s.state.data.getAsJsonObject("version").get("latestVersion").getAsString();
        // A new key: its serial in the header "sn", the key in hex on the body's first line.
        s.http.createContext("/cbsite", ex -> {
            String sn;
            byte[] key = new byte[16];
            s.state.random.nextBytes(key);
            do sn = "T" + (1_000_000_000L + (s.state.random.nextLong() >>> 1) % 9_000_000_000L); while (h.keys.putIfAbsent(sn, key) != null);
            ex.getResponseHeaders().set("sn", sn);
            send(ex, 200, State.hex(key) + "\n");
        });
        // The server clock, read by FixTime from the Date header (the HTTP server sets it) of a HEAD.
        s.http.createContext(L + "time", ex -> send(ex, 200, ""));

        s.on(L + "sms_code", OPEN, r -> h.answer(r, "passport", () -> {
            Passport p = h.passports.computeIfAbsent(r.p("passport"), k -> new Passport());
            p.smsCode = String.format("%06d", s.state.random.nextInt(1_000_000));
            return "{\"ok\":\"sent\"}";
        }));
        s.on(L + "login", OPEN, r -> h.answer(r, "passport,code", () -> {
            Passport p = h.passports.get(r.p("passport"));
            if (p == null || p.smsCode == null || !p.smsCode.equals(r.p("code"))) return failed("20002");
            p.smsCode = null;
            p.loggedIn = true;
            return "{\"ok\":\"1\",\"sn\":\"" + (p.sn == null ? "" : p.sn) + "\"}";
        }));
        s.on(L + "account_status", OPEN, r -> h.answer(r, "passport", () -> {
            Passport p = h.session(r);
            if (p == null) return failed("20001");
            return "{\"ok\":\"1\",\"bindstatus\":\"" + (p.sn == null ? "" : p.sn) + "\",\"lockstatus\":\""
                    + (p.locked ? "140005" : "140006") + "\",\"stpgames\":\"" + trade(p) + "\"}";
        }));
        s.on(L + "bind", OPEN, r -> h.answer(r, "passport,sn,otp", () -> {
            Passport p = h.session(r);
            String sn = r.p("sn");
            if (p == null) return failed("20001");
            if (sn.equals(p.sn)) return failed("31100");
            if (p.sn != null) return failed("31101");
            if (!h.otpMatches(sn, r.p("otp"))) return failed("30001");
            p.sn = sn;
            return "{\"ok\":\"1\",\"stpgames\":\"" + trade(p) + "\"}";
        }));
        s.on(L + "unbind", OPEN, r -> h.answer(r, "passport,sn,otp", () -> h.change(r, p -> {
            p.sn = null;
            p.locked = p.trade = false;
            return null;
        })));
        s.on(L + "lock_game", OPEN, r -> h.answer(r, "passport,#", () -> h.change(r, p -> {
            if (p.locked) return "80320";
            p.locked = true;
            return null;
        })));
        s.on(L + "unlock_game", OPEN, r -> h.answer(r, "passport,#", () -> h.change(r, p -> {
            if (!p.locked) return "13322";
            p.locked = false;
            return null;
        })));
        s.on(L + "enable_trade_protect", OPEN, r -> h.answer(r, "passport,sn,otp", () -> h.change(r, p -> {
            p.trade = true;
            return null;
        })));
        s.on(L + "disable_trade_protect", OPEN, r -> h.answer(r, "passport,sn,otp", () -> h.change(r, p -> {
            if (!p.trade) return "71502";
            p.trade = false;
            return null;
        })));
        s.on(L + "check_apk_update", OPEN, r -> raw("{\"version\":\"" + h.version + "\"}"));

        // Control calls: the SMS a passport's phone got, a key's current code, a passport's state
        // on the server, a newer app version published.
        s.on("/standin/legacy/sms", OPEN, r -> {
            Passport p = h.passports.get(r.p("passport"));
            if (p == null || p.smsCode == null) throw new StandInServer.Fail(NOT_FOUND, "no SMS for " + r.p("passport"));
            return p.smsCode;
        });
        s.on("/standin/legacy/otp", OPEN, r -> {
            byte[] key = h.keys.get(r.p("sn"));
            if (key == null) throw new StandInServer.Fail(NOT_FOUND, "no key " + r.p("sn"));
            return State.otp(key, now());
        });
        s.on("/standin/legacy/passport", OPEN, r -> {
            Passport p = h.passports.get(r.p("passport"));
            if (p == null) throw new StandInServer.Fail(NOT_FOUND, "no passport " + r.p("passport"));
            return obj("sn", p.sn, "loggedIn", p.loggedIn, "locked", p.locked, "trade", p.trade);
        });
        s.on("/standin/legacy/version", OPEN, r -> h.version = r.p("version"));
    }

    interface Answer { String get() throws Exception; }

    interface Change { String apply(Passport p); }

    /**
     * Checks the sign over the named parameters' values in order ("#" = the game id), then the
     * time (within 10 minutes of the server's), and answers as the legacy API does.
     */
    private StandInServer.Raw answer(StandInServer.Req r, String signed, Answer a) throws Exception {
        StringBuilder values = new StringBuilder();
        for (String name : signed.split(",")) if (!name.isEmpty()) values.append(name.equals("#") ? GAME_ID : r.p(name));
        String time = r.p("time");
        String sign = State.hex(State.md5((values + time + SECRET).getBytes(StandardCharsets.UTF_8)));
        if (!sign.equalsIgnoreCase(r.p("sign"))) return raw(failed("10002"));
        if (Math.abs(Long.parseLong(time) - now()) > 600) return raw(failed("10003"));
        return raw(a.get());
    }

    private Passport session(StandInServer.Req r) {
        Passport p = passports.get(r.p("passport"));
        return p != null && p.loggedIn ? p : null;
    }

    /** A change of a passport this token is bound to, proven by the token's current code. */
    private String change(StandInServer.Req r, Change c) {
        Passport p = session(r);
        if (p == null) return failed("20001");
        if (!r.p("sn").equals(p.sn)) return failed("51101");
        if (!otpMatches(p.sn, r.p("otp"))) return failed("30001");
        String refused = c.apply(p);
        return refused != null ? failed(refused) : "{\"ok\":\"1\"}";
    }

    /** The key's code of the current 30 s slice, or of the one before or after. */
    private boolean otpMatches(String sn, String code) {
        byte[] key = keys.get(sn);
        for (int k = -1; key != null && k <= 1; k++) if (State.otp(key, now() + 30L * k).equals(code)) return true;
        return false;
    }

    private static String trade(Passport p) {
        return p.trade ? "140011" : "140012";
    }

    private static String failed(String code) {
        return "{\"failed\":\"" + code + "\"}";
    }

    private static StandInServer.Raw raw(String json) {
        return new StandInServer.Raw("application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String body) throws IOException {
        try (ex) {
            byte[] b = body.getBytes(StandardCharsets.UTF_8);
            boolean head = "HEAD".equals(ex.getRequestMethod());
            ex.sendResponseHeaders(status, head || b.length == 0 ? -1 : b.length);
            if (!head && b.length > 0) try (OutputStream os = ex.getResponseBody()) { os.write(b); }
        }
    }
}
