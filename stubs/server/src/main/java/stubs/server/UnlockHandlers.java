// Stand-in for the security server we cannot have: the unlock side (pending game-login requests,
// the device's answers, third-party authorisation) and the plain-HTTP control calls by which a
// test plays the game side (/standin/...). Answers come from State and from what each call sends.
package stubs.server;

import static stubs.server.StandInServer.NOT_FOUND;
import static stubs.server.StandInServer.OPEN;
import static stubs.server.StandInServer.REFUSED;
import static stubs.server.StandInServer.SIGNED;
import static stubs.server.StandInServer.obj;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

final class UnlockHandlers {
    private static final String E = "/security_extend_server", L = "/security_logic_server";

    static void register(StandInServer s) {
        State st = s.state;

        // Requests of this device that have no answer yet (also read by KAHttpMethod).
        s.on(L + "/security/pullUnlockRequest", SIGNED, r -> {
            String sn = st.device(r.p("SN")).sn;
            List<JsonObject> out = new ArrayList<>();
            st.requests.values().stream().filter(q -> q.sn.equals(sn) && q.answer == null)
                    .sorted(Comparator.comparingLong(q -> q.item.get("requestId").getAsLong())).forEach(q -> out.add(q.item));
            return out;
        });

        // The device's answer: flag 1 approves, 2 refuses; the body may carry the chosen maskSelectList.
        s.on(L + "/security/confirmUnlock/v2", SIGNED, r -> {
            String sn = st.device(r.p("SN")).sn;
            State.Request q = request(st, r.p("reqId"));
            if (!q.sn.equals(sn) || !q.item.get("account").getAsString().equals(r.opt("account", q.item.get("account").getAsString())))
                throw new StandInServer.Fail(REFUSED, "request " + r.p("reqId") + " is not this device's");
            if (q.answer != null) throw new StandInServer.Fail(REFUSED, "request " + r.p("reqId") + " is already answered");
            String flag = r.p("flag");
            JsonObject a = new JsonObject();
            a.addProperty("requestId", q.item.get("requestId").getAsLong());
            a.addProperty("account", q.item.get("account").getAsString());
            a.addProperty("flag", flag);
            a.addProperty("state", "1".equals(flag) ? "approved" : "refused");
            if (!r.body.isBlank()) a.add("maskSelectList", JsonParser.parseString(r.body).getAsJsonObject().get("maskSelectList"));
            a.addProperty("answered", System.currentTimeMillis());
            q.answer = a;
            return new StandInServer.Reply(a.get("state").getAsString(), r.p("reqId"));
        });

        // An authInfo the game side obtained from /standin/authInfo, for the device and app it names.
        s.on(E + "/security/validateAuthInfo", SIGNED, r -> {
            String sn = st.device(r.p("SN")).sn;
            State.Auth a = st.auths.get(r.p("authInfo"));
            if (a == null || !matches(a.deviceId, r.q.get("deviceId")) || !matches(a.xgAppId, r.q.get("xgAppId")))
                throw new StandInServer.Fail(REFUSED, "authInfo not valid");
            a.sn = sn;
            return obj("origin", a.origin, "account", a.account, "gameCode", a.gameCode, "accountType", a.accountType, "uid", a.uid);
        });

        // The device agrees: a token for the authorisation it validated for that account and game.
        s.on(E + "/security/openAuthUnlock", SIGNED, r -> {
            String sn = st.device(r.p("SN")).sn;
            State.Auth a = st.auths.values().stream().filter(x -> sn.equals(x.sn) && x.token == null && x.account.equals(r.p("account"))
                    && x.gameCode.equals(r.p("gameCode")) && matches(x.deviceId, r.q.get("deviceId"))).findFirst()
                    .orElseThrow(() -> new StandInServer.Fail(REFUSED, "no validated authorisation"));
            a.token = st.randomHex(16);
            a.expiredTime = System.currentTimeMillis() + st.data.get("authTokenSeconds").getAsLong() * 1000;
            return obj("uid", a.uid, "token", a.token, "passportAccount", a.account, "expiredTime", a.expiredTime);
        });

        // Game side: a login of account on gameCode, for the device sn to approve; pushed when connected.
        s.on("/standin/gameLogin", OPEN, r -> {
            State.Request q = new State.Request();
            q.sn = st.device(r.p("sn")).sn;
            long id = st.nextRequestId.getAndIncrement();
            JsonObject i = new JsonObject();
            i.addProperty("requestId", id);
            i.addProperty("account", r.p("account"));
            i.addProperty("accountType", r.opt("accountType", "1"));
            i.addProperty("gameCode", r.p("gameCode"));
            i.addProperty("gameName", r.opt("gameName", r.p("gameCode")));
            i.addProperty("group", r.opt("group", ""));
            i.addProperty("roleName", r.opt("roleName", ""));
            i.addProperty("requestIP", r.opt("requestIP", r.ip));
            i.addProperty("origin", r.opt("origin", ""));
            i.add("maskSelectList", "1".equals(r.q.get("special")) ? st.data.getAsJsonArray("maskSelectList").deepCopy() : new JsonArray());
            i.addProperty("created", System.currentTimeMillis());
            i.addProperty("remark", "");
            q.item = i;
            st.requests.put(id, q);
            JsonObject msg = i.deepCopy();
            msg.addProperty("type", 22);
            return obj("requestId", id, "pushed", s.push.send(q.sn, msg));
        });
        s.on("/standin/unlockAnswer", OPEN, r -> {
            State.Request q = request(st, r.p("requestId"));
            return q.answer != null ? q.answer : obj("requestId", q.item.get("requestId").getAsLong(), "state", "pending");
        });

        // Game side: an authInfo for account on gameCode (optionally bound to deviceId / xgAppId).
        s.on("/standin/authInfo", OPEN, r -> {
            State.Auth a = new State.Auth();
            a.account = r.p("account");
            a.gameCode = r.p("gameCode");
            a.accountType = r.opt("accountType", "1");
            a.origin = r.opt("origin", "");
            a.deviceId = r.opt("deviceId", null);
            a.xgAppId = r.opt("xgAppId", null);
            a.uid = String.valueOf(Math.abs(st.random.nextLong() % 1_000_000_000L));
            String json = s.gson.toJson(obj("xgAppId", a.xgAppId, "deviceId", a.deviceId, "uid", a.uid, "name", a.account,
                    "gameCode", a.gameCode, "ts", System.currentTimeMillis() / 1000, "authToken", st.randomHex(16)));
            String authInfo = Base64.getUrlEncoder().withoutPadding().encodeToString(json.getBytes(StandardCharsets.UTF_8));
            st.auths.put(authInfo, a);
            return obj("authInfo", authInfo);
        });
        s.on("/standin/authResult", OPEN, r -> {
            State.Auth a = st.auths.get(r.p("authInfo"));
            if (a == null) throw new StandInServer.Fail(NOT_FOUND, "unknown authInfo");
            return obj("state", a.token != null ? "issued" : a.sn != null ? "validated" : "pending", "account", a.account,
                    "uid", a.uid, "token", a.token, "expiredTime", a.token != null ? a.expiredTime : null);
        });
    }

    private static State.Request request(State st, String id) {
        State.Request q = null;
        try { q = st.requests.get(Long.parseLong(id)); } catch (NumberFormatException ignored) { }
        if (q == null) throw new StandInServer.Fail(NOT_FOUND, "unknown request " + id);
        return q;
    }

    private static boolean matches(String held, String sent) { return held == null || Objects.equals(held, sent); }
}
