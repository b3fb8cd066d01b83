// Stand-in for the security server we cannot have: the assistant side (the game accounts the app
// names, the ones a user adds through AccountHandlers; zones, servers and roles, balances, charge
// history, login logs, consume totals, value-added service records, item flows, tongbao transfers
// between zones, WeChat bindings, the support and recharge pages), answered per account from the
// "assistant" part of data.json, filtered and paged by what each call asks. Its SMS codes (read back
// at /standin/assistantCode) and the captchaSn it issues for them are checked; transfers,
// cancellations and unbindings change its in-memory copy.
package stubs.server;

import static stubs.server.StandInServer.BAD_CODE;
import static stubs.server.StandInServer.BAD_PARAM;
import static stubs.server.StandInServer.NOT_FOUND;
import static stubs.server.StandInServer.OPEN;
import static stubs.server.StandInServer.REFUSED;
import static stubs.server.StandInServer.SIGNED;
import static stubs.server.StandInServer.obj;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

final class AssistantHandlers {
    private static final String E = "/security_extend_server", H = E + "/helper";
    /** The app's codes for a page asked past the last charge record / login record. */
    static final int NO_MORE_CHARGES = 54, NO_MORE_LOGINS = 57;
    private static final String[] GEETEST = {"captchaId", "lotNumber", "passToken", "genTime", "captchaOutput"};

    private final State st;
    private final JsonObject db;
    /** SMS codes by "purpose:account", the last code sent to each account, captchaSn -> "purpose:account". */
    private final Map<String, String> codes = new ConcurrentHashMap<>(), lastCode = new ConcurrentHashMap<>(), captchaSns = new ConcurrentHashMap<>();

    private AssistantHandlers(State st) {
        this.st = st;
        db = st.data.getAsJsonObject("assistant").deepCopy();
    }

    static void register(StandInServer s) {
        AssistantHandlers h = new AssistantHandlers(s.state);
        h.on(s, E + "/user/getBindUserList/v2", r -> h.map(h.bodyAccounts(r, null), a -> obj("account", s(a, "account"), "accountType", s(a, "accountType"))));

        // Balance, charge history (behind an SMS code), consume totals.
        h.on(s, H + "/balance/getZoneInfo", r -> {
            st(h, r);
            return h.map(h.zones(r), z -> obj("gameCode", r.opt("gameCode", ""), "gameName", "", "zoneCode", s(z, "zoneCode"), "zoneName", s(z, "zoneName")));
        });
        h.on(s, H + "/balance/queryBalance", r -> {
            JsonObject a = h.account(r), z = h.zone(r.p("zoneCode"));
            JsonObject b = h.balance(s(a, "account"), s(z, "zoneCode"));
            return obj("gameName", "", "account", s(a, "account"), "zoneName", s(z, "zoneName"), "leftCoins", b.get("leftCoins").getAsLong(),
                    "integral", b.get("integral").getAsLong(), "leftDate", s(b, "leftDate"), "leftSecond", s(b, "leftSecond"));
        });
        h.captcha(s, H + "/balance/getChargeHistoryCaptcha/v2", H + "/balance/verifyChargeHistoryCaptcha", "charge");
        h.on(s, H + "/balance/queryChargeYear", r -> {
            String a = h.checkSn(r, "charge");
            TreeSet<String> years = new TreeSet<>(Comparator.reverseOrder());
            for (JsonObject c : h.rows("charges", a)) years.add(s(c, "chargeTime").substring(0, 4));
            return obj("years", new ArrayList<>(years));
        });
        h.on(s, H + "/balance/queryChargeHistory", r -> {
            String a = h.checkSn(r, "charge"), year = r.p("year");
            List<JsonObject> list = h.newestFirst(h.rows("charges", a), "chargeTime", c -> s(c, "chargeTime").startsWith(year));
            long sum = 0;
            for (JsonObject c : list) sum += Long.parseLong(s(c, "chargeMoney"));
            List<JsonObject> part = offsetPage(list, r, NO_MORE_CHARGES);
            return obj("account", a, "gameCode", r.opt("gameCode", ""), "year", year, "total", list.size(), "totalAmount", sum,
                    "more", Integer.parseInt(r.p("page")) + part.size() < list.size(), "list", h.map(part, c -> without(c, "account")));
        });
        h.on(s, H + "/balance/queryConsumeSummary/v2", r -> {
            long total = 0;
            List<Object> list = new ArrayList<>();
            for (JsonObject a : h.bodyAccounts(r, null)) {
                String name = s(a, "account");
                total += Long.parseLong(s(a, "consume"));
                list.add(obj("account", name, "accountType", s(a, "accountType"), "summary", s(a, "consume"),
                        "mosaicAccount", name.length() > 4 ? name.substring(0, 2) + "***" + name.substring(name.length() - 2) : "***"));
            }
            return obj("total", String.valueOf(total), "list", list);
        });

        h.on(s, E + "/gameLoginLog/queryGameLoginLog", r -> {
            String a = s(h.account(r), "account");
            List<JsonObject> list = h.newestFirst(h.rows("loginLogs", a), "loginTime", x -> true);
            List<JsonObject> part = offsetPage(list, r, NO_MORE_LOGINS);
            return obj("account", a, "more", Integer.parseInt(r.p("page")) + part.size() < list.size(),
                    "list", h.map(part, x -> { JsonObject o = without(x, "account"); o.addProperty("gameCode", r.opt("gameCode", "")); return o; }));
        });

        // Servers and roles.
        h.on(s, H + "/role/getServerList", r -> {
            st(h, r);
            return h.map(h.filter(h.rows("servers", null), v -> h.zones(r).contains(h.zone(s(v, "zoneCode")))), v -> obj("serverCode", s(v, "serverCode"), "serverName", s(v, "serverName"), "zoneCode", s(v, "zoneCode"),
                    "zoneName", s(h.zone(s(v, "zoneCode")), "zoneName"), "gameCode", r.opt("gameCode", ""), "gameName", "", "serverDBNum", s(v, "serverDBNum")));
        });
        h.on(s, H + "/role/getAllRoleList", r -> {
            List<Object> list = h.map(h.rows("roles", s(h.account(r), "account")), x -> obj("roleId", x.get("roleId").getAsInt(), "roleName", s(x, "roleName"),
                    "gameName", "", "gameCode", r.opt("gameCode", ""), "zoneCode", s(x, "zoneCode"), "zoneName", s(h.zone(s(x, "zoneCode")), "zoneName"),
                    "serverCode", s(x, "serverCode"), "serverName", s(h.server(s(x, "serverCode")), "serverName")));
            return obj("total", String.valueOf(list.size()), "updateTime", now(), "list", list);
        });
        h.on(s, H + "/role/getRoleList", r -> {
            String a = s(h.account(r), "account"), zone = r.p("zoneCode"), server = r.p("serverCode");
            JsonObject v = h.server(server);
            return h.map(h.filter(h.rows("roles", a), x -> s(x, "zoneCode").equals(zone) && s(x, "serverCode").equals(server)),
                    x -> obj("roleId", x.get("roleId").getAsInt(), "roleName", s(x, "roleName"), "serverDBNum", s(v, "serverDBNum"), "serverName", s(v, "serverName")));
        });
        h.on(s, H + "/role/getDetailRoleInfo", r -> {
            String a = s(h.account(r), "account"), zone = r.p("zoneCode"), server = r.p("serverCode"), id = r.p("roleId");
            List<JsonObject> role = h.filter(h.rows("roles", a), x -> s(x, "zoneCode").equals(zone) && s(x, "serverCode").equals(server) && s(x, "roleId").equals(id));
            if (role.isEmpty()) throw new StandInServer.Fail(NOT_FOUND, "no role " + id + " of " + a + " on " + server);
            JsonObject d = role.get(0).getAsJsonObject("details").deepCopy();
            d.addProperty("account", a);
            d.addProperty("name", s(role.get(0), "roleName"));
            return d;
        });

        // Value-added services: only an application still in progress (status 0) can be cancelled (-1).
        h.on(s, H + "/valAddSer/getUserList/v2", r -> h.map(h.bodyAccounts(r, a -> !h.rows("services", s(a, "account")).isEmpty()),
                a -> obj("account", s(a, "account"), "accountType", s(a, "accountType"))));
        h.on(s, H + "/valAddSer/queryLog", r -> h.newestFirst(h.rows("services", s(h.account(r), "account")), "applyDate", x -> true));
        h.on(s, H + "/valAddSer/cancel", r -> {
            String a = s(h.account(r), "account"), optId = r.p("optId");
            List<JsonObject> rec = h.filter(h.rows("services", a), x -> s(x, "optId").equals(optId));
            if (rec.isEmpty()) throw new StandInServer.Fail(NOT_FOUND, "no service " + optId + " of " + a);
            if (rec.get(0).get("status").getAsInt() != 0) throw new StandInServer.Fail(REFUSED, "only an application in progress can be cancelled");
            rec.get(0).addProperty("status", -1);
            return h.newestFirst(h.rows("services", a), "applyDate", x -> true);
        });

        // Item flows of one kind, zone and time range (and role, item name, direction when asked), newest first, 0-based pages.
        h.captcha(s, H + "/itemFlow/getItemFlowCaptcha/v2", H + "/itemFlow/verifyItemFlowCaptcha", "itemFlow");
        for (String kind : new String[]{"Coin", "Tongbao", "Integral", "PointCard", "Appearance"}) {
            h.on(s, H + "/itemFlow/query" + kind + "Flow", r -> h.itemFlow(r, kind.substring(0, 1).toLowerCase() + kind.substring(1)));
        }

        // Tongbao transfer between two zones of one account (the zones' balances), behind an SMS code.
        h.on(s, H + "/icharge/getZoneInfo", r -> {
            st(h, r);
            return h.map(h.zones(r), z -> obj("zoneCode", s(z, "zoneCode"), "zoneName", s(z, "zoneName"), "paysysFlag", "", "gameName", "",
                    "gameCode", r.opt("gameCode", ""), "zoneIndex", z.get("zoneIndex").getAsInt(), "zoneType", 0, "chargeType", new int[0]));
        });
        h.captcha(s, H + "/coinTransfer/getCaptcha/v2", H + "/coinTransfer/verifyCaptcha", "transfer");
        h.on(s, H + "/coinTransfer/getAccontCoin", r -> {
            String a = h.checkSn(r, "transfer"), zone = s(h.zone(r.p("zoneCode")), "zoneCode");
            return obj("account", a, "leftCoin", h.balance(a, zone).get("leftCoins").getAsLong(), "gameCode", r.opt("gameCode", ""), "zoneCode", zone);
        });
        h.on(s, H + "/coinTransfer/confirm", r -> {
            String a = h.checkSn(r, "transfer");
            JsonObject out = h.zone(r.p("outZoneCode")), in = h.zone(r.p("inZoneCode"));
            long coin = Long.parseLong(r.p("coin"));
            if (out == in || coin <= 0) throw new StandInServer.Fail(BAD_PARAM, "a transfer needs two zones and a positive amount");
            JsonObject from = h.balance(a, s(out, "zoneCode")), to = h.balance(a, s(in, "zoneCode"));
            if (from.get("leftCoins").getAsLong() < coin) throw new StandInServer.Fail(REFUSED, "not enough tongbao in " + s(out, "zoneName"));
            from.addProperty("leftCoins", from.get("leftCoins").getAsLong() - coin);
            to.addProperty("leftCoins", to.get("leftCoins").getAsLong() + coin);
            JsonObject log = obj2("account", a, "accountType", s(h.account(r), "accountType"), "applyDate", now(), "coin", String.valueOf(coin),
                    "gameName", "", "outZoneName", s(out, "zoneName"), "inZoneName", s(in, "zoneName"));
            h.db.getAsJsonArray("transfers").add(log);
            return obj("account", a, "accountType", s(log, "accountType"), "outZoneName", s(out, "zoneName"), "inZoneName", s(in, "zoneName"),
                    "gameName", "", "coin", coin, "applyDate", s(log, "applyDate"));
        });
        h.on(s, H + "/coinTransfer/getUserList/v2", r -> h.map(h.bodyAccounts(r, a -> !h.rows("transfers", s(a, "account")).isEmpty()),
                a -> obj("account", s(a, "account"), "accountType", s(a, "accountType"))));
        h.on(s, H + "/coinTransfer/queryLog", r -> h.newestFirst(h.rows("transfers", s(h.account(r), "account")), "applyDate", x -> true));

        // WeChat bindings.
        h.on(s, H + "/wechat/getUserList/v2", r -> obj("list", h.map(h.bodyAccounts(r, a -> !h.rows("wechats", s(a, "account")).isEmpty()),
                a -> obj("account", s(a, "account"), "accountType", s(a, "accountType"), "wechats", h.map(h.rows("wechats", s(a, "account")), w -> without(w, "account"))))));
        h.on(s, H + "/wechat/unbind", r -> {
            JsonObject a = h.account(r);
            List<JsonObject> w = h.filter(h.rows("wechats", s(a, "account")), x -> s(x, "id").equals(r.p("id")) && s(x, "token").equals(r.p("token")) && s(x, "type").equals(r.p("type")));
            if (w.isEmpty()) throw new StandInServer.Fail(NOT_FOUND, "no such WeChat binding of " + s(a, "account"));
            h.db.getAsJsonArray("wechats").remove(w.get(0));
            return obj("account", s(a, "account"), "accountType", s(a, "accountType"), "wechatNickName", s(w.get(0), "wechatNickName"), "operationTime", now(),
                    "reminder", "WeChat " + s(w.get(0), "wechatNickName") + " no longer receives this account's notices.");
        });

        // The support and recharge pages, on this server (a payment is never made here).
        h.on(s, H + "/onlineSupport/getUrl", r -> {
            st(h, r);
            String a = r.opt("account", "");
            if (!a.isEmpty()) h.account(r);
            return obj("url", s.abs("/standin/support?account=" + URLEncoder.encode(a, StandardCharsets.UTF_8)));
        });
        h.on(s, H + "/charge/getChargeUrl", r -> {
            String a = s(h.account(r), "account");
            return obj("account", a, "chargeUrl", s.abs("/standin/recharge?account=" + URLEncoder.encode(a, StandardCharsets.UTF_8)));
        });
        s.on("/standin/support", OPEN, r -> page("Customer service", r.opt("account", "").isEmpty() ? "Ask us anything."
                : "Ask us anything about account " + r.opt("account", "") + "."));
        s.on("/standin/recharge", OPEN, r -> page("Game recharge", "Recharge account " + r.p("account")
                + ": <a href=\"/standin/recharge?account=" + r.p("account") + "&amount=100\">100 tongbao</a> (no payment is taken here)."));
        s.on("/standin/assistantCode", OPEN, r -> {
            String code = h.lastCode.get(r.p("account"));
            if (code == null) throw new StandInServer.Fail(NOT_FOUND, "no code sent to " + r.p("account"));
            return code;
        });
    }

    /** A signed route whose handler runs alone, as handlers read and change the shared copy. */
    private void on(StandInServer s, String path, StandInServer.Handler fn) {
        s.on(path, SIGNED, r -> { synchronized (this) { return fn.handle(r); } });
    }

    /** The pair of routes that sends an SMS code (after a passed GeeTest, in the body) and turns it into a captchaSn. */
    private void captcha(StandInServer s, String send, String verify, String purpose) {
        on(s, send, r -> {
            JsonObject a = account(r), gt = r.body.isBlank() ? new JsonObject() : JsonParser.parseString(r.body).getAsJsonObject();
            if (s(a, "phone").isEmpty()) throw new StandInServer.Fail(AccountHandlers.NO_PHONE, "no phone is bound to " + s(a, "account"));
            for (String k : GEETEST) if (!gt.has(k) || s(gt, k).isEmpty()) throw new StandInServer.Fail(BAD_PARAM, "captcha check not passed");
            String code = String.format("%06d", st.random.nextInt(1_000_000));
            codes.put(purpose + ":" + s(a, "account"), code);
            lastCode.put(s(a, "account"), code);
            return new StandInServer.Reply("code sent to " + s(a, "phone"), s(a, "phone"));
        });
        on(s, verify, r -> {
            JsonObject a = account(r);
            String key = purpose + ":" + s(a, "account");
            if (!r.p("captcha").equals(codes.get(key))) throw new StandInServer.Fail(BAD_CODE, "wrong code");
            codes.remove(key);
            String sn = st.randomHex(8);
            captchaSns.put(sn, key);
            return obj("phone", s(a, "phone"), "captchaSn", sn);
        });
    }

    /** The account of the call, after checking its captchaSn was issued to it for this purpose. */
    private String checkSn(StandInServer.Req r, String purpose) {
        String a = s(account(r), "account");
        if (!(purpose + ":" + a).equals(captchaSns.get(r.p("captchaSn")))) throw new StandInServer.Fail(REFUSED, "verification expired, ask for a new code");
        return a;
    }

    private Object itemFlow(StandInServer.Req r, String kind) {
        String a = checkSn(r, "itemFlow"), zone = s(zone(r.p("zoneCode")), "zoneCode"), from = r.p("startTime"), to = r.p("endTime");
        String action = r.opt("actionType", ""), role = r.opt("roleId", "0"), item = r.opt("itemName", "");
        List<JsonObject> list = newestFirst(rows("itemFlows", a), "time", x -> s(x, "kind").equals(kind) && s(x, "zoneCode").equals(zone)
                && s(x, "time").compareTo(from) >= 0 && s(x, "time").compareTo(to) <= 0 && (action.isEmpty() || s(x, "actionType").equals(action))
                && ("0".equals(role) || !x.has("roleId") || s(x, "roleId").equals(role)) && s(x, "itemName").contains(item));
        int page = Integer.parseInt(r.p("page")), size = Integer.parseInt(r.p("size"));
        List<Object> out = new ArrayList<>();
        for (JsonObject x : list.subList(Math.min(page * size, list.size()), Math.min((page + 1) * size, list.size()))) {
            JsonObject o = without(x, "account");
            o.remove("kind");
            o.addProperty("zoneName", s(zone(zone), "zoneName"));
            List<JsonObject> rl = filter(rows("roles", a), y -> x.has("roleId") && s(y, "roleId").equals(s(x, "roleId")));
            o.addProperty("roleName", rl.isEmpty() ? "" : s(rl.get(0), "roleName"));
            out.add(o);
        }
        return obj("total", list.size(), "page", page, "size", size, "hasMore", (page + 1) * size < list.size(), "list", out);
    }

    /** Rows from offset "page" (the number already shown), "size" of them; past the end of a non-empty start, the app's no-more code. */
    private static List<JsonObject> offsetPage(List<JsonObject> list, StandInServer.Req r, int noMore) {
        int from = Integer.parseInt(r.p("page")), size = Integer.parseInt(r.p("size"));
        if (from > 0 && from >= list.size()) throw new StandInServer.Fail(noMore, "no more records");
        return list.subList(Math.min(from, list.size()), Math.min(from + size, list.size()));
    }

    private JsonObject account(StandInServer.Req r) {
        st(this, r);
        String name = r.p("account");
        JsonObject a = known(name);
        if (a == null) throw new StandInServer.Fail(NOT_FOUND, "unknown account " + name);
        return a;
    }

    /** A game account the server knows, as the assistant's answers read it (its phone masked), or null. */
    private JsonObject known(String name) {
        AccountHandlers.Acc a = st.games.get(name.toLowerCase());
        if (a == null) return null;
        String phone = a.phone == null ? "" : a.phone.substring(0, 3) + "****" + a.phone.substring(a.phone.length() - 4);
        return obj2("account", a.account, "accountType", a.accountType, "phone", phone, "consume", a.consume == null ? "0" : a.consume);
    }

    private static void st(AssistantHandlers h, StandInServer.Req r) {
        h.st.device(r.p("SN"));
    }

    /** The known accounts named in the body {"accounts":[{"account":..},..]}, in its order, that pass the test. */
    private List<JsonObject> bodyAccounts(StandInServer.Req r, Predicate<JsonObject> test) {
        st(this, r);
        List<JsonObject> out = new ArrayList<>();
        JsonArray list = r.body.isBlank() ? null : JsonParser.parseString(r.body).getAsJsonObject().getAsJsonArray("accounts");
        if (list != null) for (JsonElement e : list) {
            JsonObject a = known(s(e.getAsJsonObject(), "account"));
            if (a != null && (test == null || test.test(a))) out.add(a);
        }
        return out;
    }

    /** The zones of the game the call names. */
    private List<JsonObject> zones(StandInServer.Req r) {
        return filter(rows("zones", null), z -> s(z, "gameCode").equals(r.opt("gameCode", "")));
    }

    private JsonObject zone(String code) {
        List<JsonObject> z = filter(rows("zones", null), x -> s(x, "zoneCode").equals(code));
        if (z.isEmpty()) throw new StandInServer.Fail(NOT_FOUND, "unknown zone " + code);
        return z.get(0);
    }

    private JsonObject server(String code) {
        List<JsonObject> v = filter(rows("servers", null), x -> s(x, "serverCode").equals(code));
        if (v.isEmpty()) throw new StandInServer.Fail(NOT_FOUND, "unknown server " + code);
        return v.get(0);
    }

    /** The account's balance row in a zone, made empty when it has none. */
    private JsonObject balance(String account, String zone) {
        List<JsonObject> b = filter(rows("balances", account), x -> s(x, "zoneCode").equals(zone));
        if (!b.isEmpty()) return b.get(0);
        JsonObject o = obj2("account", account, "zoneCode", zone, "leftDate", "", "leftSecond", "0");
        o.addProperty("leftCoins", 0L);
        o.addProperty("integral", 0L);
        db.getAsJsonArray("balances").add(o);
        return o;
    }

    /** The rows of a table (of one account, or all for null). */
    private List<JsonObject> rows(String table, String account) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray(table)) if (account == null || account.equals(s(e.getAsJsonObject(), "account"))) out.add(e.getAsJsonObject());
        return out;
    }

    private List<JsonObject> filter(List<JsonObject> list, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list) if (test.test(o)) out.add(o);
        return out;
    }

    private List<JsonObject> newestFirst(List<JsonObject> list, String timeKey, Predicate<JsonObject> test) {
        List<JsonObject> out = filter(list, test);
        out.sort(Comparator.comparing((JsonObject o) -> s(o, timeKey)).reversed());
        return out;
    }

    private <T> List<Object> map(List<T> list, java.util.function.Function<T, Object> f) {
        List<Object> out = new ArrayList<>();
        for (T t : list) out.add(f.apply(t));
        return out;
    }

    private static JsonObject without(JsonObject o, String key) {
        JsonObject c = o.deepCopy();
        c.remove(key);
        return c;
    }

    private static JsonObject obj2(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        return o;
    }

    static String s(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    private static StandInServer.Raw page(String title, String body) {
        return new StandInServer.Raw("text/html; charset=utf-8", ("<!DOCTYPE html><html><head><title>" + title + "</title></head><body><h1>" + title
                + "</h1><p>" + body + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
    }
}
