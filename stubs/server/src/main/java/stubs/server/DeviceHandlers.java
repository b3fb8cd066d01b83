// Stand-in for the security server we cannot have: the device and token side (startup ads, server
// time, device binding with key and OTP seed, OTP checks, version info, new-message check) and the
// push-token collector. Answers come from State and from what each call sends.
package stubs.server;

import static stubs.server.StandInServer.BAD_CODE;
import static stubs.server.StandInServer.NO_DEVICE;
import static stubs.server.StandInServer.OPEN;
import static stubs.server.StandInServer.SIGNED;
import static stubs.server.StandInServer.SIGNED_OR_KEYLESS;
import static stubs.server.StandInServer.obj;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.nio.charset.StandardCharsets;
import java.util.TreeMap;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class DeviceHandlers {
    static final String PUSH_SIGN_KEY = "YOUR_SIGN_KEY";
    static volatile long clockOffsetMs;
    private static final String E = "/security_extend_server", L = "/security_logic_server";

    static void register(StandInServer s) {
        State st = s.state;

        // Ads whose time window holds now (0 = open end); paths of this server made absolute.
        s.on(E + "/ad/getStartupAdList", OPEN, r -> {
            long now = System.currentTimeMillis();
            List<JsonObject> ads = new ArrayList<>();
            for (JsonElement e : st.data.getAsJsonArray("ads")) {
                JsonObject ad = e.getAsJsonObject().deepCopy();
                long from = ad.get("startTime").getAsLong(), to = ad.get("endTime").getAsLong();
                if (from > now || (to != 0 && to < now)) continue;
                ad.addProperty("imgUrl", s.abs(ad.get("imgUrl").getAsString()));
                ad.addProperty("contentUrl", s.abs(ad.get("contentUrl").getAsString()));
                ads.add(ad);
            }
            return ads;
        });
        // The images the ads name, shipped next to data.json.
        for (JsonElement e : st.data.getAsJsonArray("ads")) {
            String path = e.getAsJsonObject().get("imgUrl").getAsString();
            String file = "/stubs/server/" + path.substring(path.lastIndexOf('/') + 1);
            s.on(path, OPEN, r -> {
                try (InputStream in = DeviceHandlers.class.getResourceAsStream(file)) {
                    return new StandInServer.Raw("image/png", in.readAllBytes());
                }
            });
        }

        s.on(E + "/security/ntp_date", OPEN, r -> String.valueOf(System.currentTimeMillis() + clockOffsetMs));

        // Control calls: set how far the server's clock runs ahead, and the versions it announces.
        s.on("/standin/clock", OPEN, r -> clockOffsetMs = Long.parseLong(r.p("offset")) * 1000);
        s.on("/standin/version", OPEN, r -> {
            JsonObject v = st.data.getAsJsonObject("version");
            v.addProperty("latestVersion", r.p("latest"));
            v.addProperty("minVersion", r.p("min"));
            return v;
        });

        s.on(E + "/device/verifyDevice", SIGNED, r -> {
            State.Device d = st.device(r.p("SN"));
            String no = r.opt("deviceNo", null);
            if (no != null && d.deviceNo != null && !no.equals(d.deviceNo)) throw new StandInServer.Fail(NO_DEVICE, "device " + d.sn + " is bound to another device");
            return d.sn;
        });

        // A new device: numeric sn, random key, random 20-byte OTP seed sent as hex yooeKey.
        s.on(L + "/device/newUserBindDevice", SIGNED, r -> {
            State.Device d = new State.Device();
            do d.sn = String.valueOf(1_000_000_000L + (st.random.nextLong() >>> 1) % 9_000_000_000L); while (st.devices.containsKey(d.sn));
            d.key = st.randomHex(16);
            d.seed = new byte[20];
            st.random.nextBytes(d.seed);
            d.deviceNo = r.opt("deviceNo", null);
            d.deviceType = r.opt("deviceType", null);
            d.deviceModel = r.opt("deviceModel", null);
            d.appKey = r.opt("appKey", null);
            st.devices.put(d.sn, d);
            return obj("sn", Long.parseLong(d.sn), "key", d.key, "yooeKey", State.hex(d.seed), "remark", r.opt("remark", ""),
                    "deviceNo", d.deviceNo, "deviceModel", d.deviceModel, "deviceType", intOr(d.deviceType));
        });

        // A reinstalled app proves the device with the current OTP and gets back its sn, key and users.
        s.on(L + "/device/oldUserBindDevice", SIGNED_OR_KEYLESS, r -> {
            State.Device d = st.device(r.p("SN"));
            if (!State.otpMatches(d, r.p("verifyCode"))) throw new StandInServer.Fail(BAD_CODE, "wrong code");
            d.deviceNo = r.opt("deviceNo", d.deviceNo);
            d.deviceType = r.opt("deviceType", d.deviceType);
            d.deviceModel = r.opt("deviceModel", d.deviceModel);
            List<Object> users = new ArrayList<>();
            for (String name : d.users) {
                State.Account a = st.accounts.get(name);
                if (a != null) users.add(obj("account", a.account, "accountType", a.accountType, "authPasswd", a.authPasswd));
            }
            return obj("sn", d.sn, "key", d.key, "remark", r.opt("remark", ""), "deviceNo", d.deviceNo,
                    "deviceModel", d.deviceModel, "deviceType", intOr(d.deviceType), "users", users);
        });

        s.on(E + "/yooe/verifyYooeCode", SIGNED, r -> {
            State.Device d = st.device(r.p("SN"));
            if (!State.otpMatches(d, r.p("yooeCode"))) throw new StandInServer.Fail(BAD_CODE, "wrong code");
            d.verified = true;
            return d.sn;
        });

        s.on(E + "/device/checkSn", SIGNED_OR_KEYLESS, r -> st.device(r.p("SN")).sn);

        // Control call: what the server holds for a device (its code now, verified, online).
        s.on("/standin/device", OPEN, r -> {
            State.Device d = st.device(r.p("sn"));
            return StandInServer.obj("sn", d.sn, "code", State.otp(d.seed, State.now()),
                    "verified", d.verified, "online", s.push.online(d.sn));
        });

        s.on(E + "/security/query_version", SIGNED, r -> {
            JsonObject v = st.data.getAsJsonObject("version").deepCopy();
            v.addProperty("downloadUrl", s.abs(v.get("downloadUrl").getAsString()));
            return v;
        });

        // Whether a message newer than lastMsgId exists for one of the accounts in the body.
        s.on(E + "/pushMsgLog/existNewMsgLog/v2", SIGNED, r -> {
            st.device(r.p("SN"));
            long last = Long.parseLong(r.opt("lastMsgId", "0"));
            Set<String> names = new HashSet<>();
            if (!r.body.isBlank()) {
                JsonArray list = JsonParser.parseString(r.body).getAsJsonObject().getAsJsonArray("accounts");
                if (list != null) for (JsonElement a : list) names.add(a.getAsJsonObject().get("account").getAsString());
            }
            boolean exist = false;
            for (JsonElement m : st.data.getAsJsonArray("messages")) {
                JsonObject o = m.getAsJsonObject();
                exist |= names.contains(o.get("account").getAsString()) && o.get("msgId").getAsLong() > last;
            }
            return obj("exist", exist);
        });

        // Push-token collector (PushConfig.uploadPushToken). A token is recorded once its sign checks:
        // sign = hex HMAC-SHA1 of the sorted non-empty "name=value&..." with the collector's key (the
        // app's PushConfig holds its placeholder).
        s.on("/token", OPEN, r -> {
            r.p("pushToken");
            StringBuilder signed = new StringBuilder();
            for (Map.Entry<String, String> e : new TreeMap<>(r.q).entrySet()) {
                if (e.getKey().equals("sign") || e.getValue().isEmpty()) continue;
                signed.append(signed.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
            }
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(PUSH_SIGN_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            if (!State.hex(mac.doFinal(signed.toString().getBytes(StandardCharsets.UTF_8))).equalsIgnoreCase(r.p("sign"))) {
                throw new StandInServer.Fail(StandInServer.BAD_SIGN, "bad sign");
            }
            st.pushTokens.put(r.p("uid"), new LinkedHashMap<>(r.q));
            return null;
        });
        s.on("/standin/pushToken", OPEN, r -> {
            Map<String, String> t = st.pushTokens.get(r.p("uid"));
            if (t == null) throw new StandInServer.Fail(StandInServer.NOT_FOUND, "no token for " + r.p("uid"));
            return t;
        });
    }

    private static int intOr(String s) {
        try { return Integer.parseInt(s); } catch (Exception e) { return 0; }
    }
}
