// Stand-in for the security server we cannot have: the account side. Game accounts (password,
// phone, real name, game kind, the device they are bound to, lock flags, the WeGame user a WeGame-kind
// account belongs to, the total the assistant shows as consumed) are seeded from data.json;
// the SMS codes it issues are logged and readable through /standin/lastCode and checked when they
// come back; the pushed message logs keep per-device read and delete state.
package stubs.server;

import static stubs.server.StandInServer.BAD_CODE;
import static stubs.server.StandInServer.NOT_FOUND;
import static stubs.server.StandInServer.OPEN;
import static stubs.server.StandInServer.REFUSED;
import static stubs.server.StandInServer.SIGNED;
import static stubs.server.StandInServer.obj;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class AccountHandlers {
    private static final String E = "/security_extend_server", L = "/security_logic_server";
    /** The app's own codes: 201 no phone bound, 22 bound to another device, 11 the account must be added again. */
    static final int NO_PHONE = 201, OTHER_DEVICE = 22, ADD_AGAIN = 11;

    static final class Acc {
        String account, password, phone, gameCode, accountType, realName, idCard, boundSn, wegame, consume;
        boolean accountLock, tradeLock, specialTradeLock, chatLock, gameLoginHint, authUnlock;
    }

    /** An SMS code sent for one purpose; captchaSn is the serial handed out once it was verified. */
    record Code(String code, String phone, String extra, String captchaSn) {}

    static void register(StandInServer s) {
        State st = s.state;
        Map<String, Acc> accounts = st.games;
        Map<String, Code> codes = new ConcurrentHashMap<>();
        Map<String, Set<Long>> deleted = new ConcurrentHashMap<>(), read = new ConcurrentHashMap<>();
        for (JsonElement e : st.data.getAsJsonArray("gameAccounts")) {
            Acc a = s.gson.fromJson(e, Acc.class);
            accounts.put(a.account, a);
            State.Account sa = new State.Account();
            sa.account = a.account;
            sa.accountType = a.accountType;
            sa.authPasswd = st.randomHex(16);
            st.accounts.put(a.account, sa);
        }

        class H {
            /** The account of the call, of the game kind it names (if it names one). */
            Acc acc(StandInServer.Req r, int code) {
                Acc a = accounts.get(r.p("account").toLowerCase());
                if (a == null || (r.q.get("gameCode") != null && !a.gameCode.equals(r.q.get("gameCode"))))
                    throw new StandInServer.Fail(code, "unknown account " + r.p("account"));
                return a;
            }

            /** The WeGame-kind account of the WeGame user whose sign-in (token and ids from the sign-in service) the call sends. */
            Acc wegame(StandInServer.Req r) {
                WeGameHandlers.User u = s.wegame.byAccessToken(r.p("accessToken"));
                if (u == null || !u.railId.equals(r.p("openId")) || !u.pcRailId.equals(r.p("uid")))
                    throw new StandInServer.Fail(REFUSED, "the WeGame sign-in is not valid");
                for (Acc a : accounts.values())
                    if (a.wegame != null && s.wegame.users.get(a.wegame) == u && a.gameCode.equals(r.p("gameCode"))) return a;
                throw new StandInServer.Fail(NOT_FOUND, "no game account belongs to this WeGame user");
            }

            /** The owner's details checked: a serial that lets a code go to a new phone. */
            Object verification(Acc a) {
                String sn = st.randomHex(8);
                codes.put("verify:" + a.account, new Code(sn, null, null, sn));
                return obj("account", a.account, "verificationSn", sn);
            }

            String phone(Acc a) {
                if (a.phone == null) throw new StandInServer.Fail(NO_PHONE, "no phone is bound to " + a.account);
                return a.phone;
            }

            /** A new code for purpose, as an SMS to phone would carry it. */
            StandInServer.Reply send(Acc a, String purpose, String phone, String extra, Object data) {
                String code = String.format("%06d", st.random.nextInt(1_000_000));
                codes.put(purpose + ":" + a.account, new Code(code, phone, extra, null));
                System.out.println("[stand-in SMS] to " + phone + ": code " + code + " (" + purpose + ", " + a.account + ")");
                return new StandInServer.Reply("code sent to " + phone, data);
            }

            /** The code issued for purpose, checked against what was sent (code or, once verified, its serial). */
            Code check(Acc a, String purpose, String sent) {
                Code c = codes.get(purpose + ":" + a.account);
                if (c == null || !(c.code.equals(sent) || sent.equals(c.captchaSn))) throw new StandInServer.Fail(BAD_CODE, "wrong code");
                return c;
            }

            Code verified(Acc a, String purpose, Code c) {
                Code v = new Code(c.code, c.phone, c.extra, st.randomHex(8));
                codes.put(purpose + ":" + a.account, v);
                return v;
            }

            Object state(Acc a, String sn) {
                boolean auth = a.authUnlock || st.auths.values().stream().anyMatch(x -> a.account.equals(x.account) && x.token != null);
                return obj("account", a.account, "phone", a.phone, "bindState", sn.equals(a.boundSn), "accountLockState", a.accountLock,
                        "tradeLockState", a.tradeLock, "specialTradeLockState", a.specialTradeLock, "chatLockState", a.chatLock,
                        "gameLoginHintState", a.gameLoginHint, "authUnlock", auth);
            }

            /** A lock switch: only for an account bound to the calling device. */
            void lock(String path, java.util.function.BiConsumer<Acc, Boolean> set, boolean on) {
                s.on(E + path, SIGNED, r -> {
                    String sn = st.device(r.p("SN")).sn;
                    Acc a = acc(r, ADD_AGAIN);
                    if (!sn.equals(a.boundSn)) throw new StandInServer.Fail(REFUSED, "account " + a.account + " is not bound to this device");
                    set.accept(a, on);
                    return new StandInServer.Reply(on ? "switched on" : "switched off", state(a, sn));
                });
            }

            void bind(Acc a, String sn) {
                if (a.boundSn != null && st.devices.containsKey(a.boundSn)) st.devices.get(a.boundSn).users.remove(a.account);
                a.boundSn = sn;
                if (sn != null && st.devices.containsKey(sn)) st.devices.get(sn).users.add(a.account);
            }
        }
        H h = new H();

        // Adding an account: an SMS code to its phone, then login with that code or the password.
        s.on(L + "/user/getLoginCaptcha", SIGNED, r -> {
            st.device(r.p("SN"));
            Acc a = h.acc(r, NOT_FOUND);
            return h.send(a, "login", h.phone(a), null, h.phone(a));
        });
        s.on(L + "/user/login", SIGNED, r -> {
            st.device(r.p("SN"));
            Acc a = h.acc(r, NOT_FOUND);
            if (!r.p("captcha").equals(a.password)) {
                h.check(a, "login", r.p("captcha"));
                codes.remove("login:" + a.account);
            }
            return st.accounts.get(a.account).authPasswd;
        });

        // A WeGame sign-in names its game account, which is then added like any other.
        s.on(E + "/wegame/validateToken", SIGNED, r -> {
            st.device(r.p("SN"));
            Acc a = h.wegame(r);
            return obj("account", a.account, "gameCode", a.gameCode, "accountType", a.accountType);
        });

        // Binding a phone: the owner's details, then a code to the new phone.
        s.on(E + "/user/bindPhone/verifyUserDetailInfo", SIGNED, r -> {
            st.device(r.p("SN"));
            Acc a = h.acc(r, NOT_FOUND);
            if (!r.p("password").equals(a.password) || !r.p("realName").equals(a.realName) || !r.p("IDCard").equalsIgnoreCase(a.idCard))
                throw new StandInServer.Fail(REFUSED, "the details do not match the account");
            return h.verification(a);
        });
        s.on(E + "/wegame/bindPhone/verifyUserDetailInfo", SIGNED, r -> {
            st.device(r.p("SN"));
            Acc a = h.wegame(r);
            if (!r.p("realName").equals(a.realName) || !r.p("IDCard").equalsIgnoreCase(a.idCard))
                throw new StandInServer.Fail(REFUSED, "the details do not match the account");
            return h.verification(a);
        });
        s.on(E + "/user/bindPhone/getBindPhoneCaptcha/v2", SIGNED, r -> {
            Acc a = h.acc(r, NOT_FOUND);
            h.check(a, "verify", r.p("verificationSn"));
            return h.send(a, "bindPhone", r.p("phone"), null, obj("phone", r.p("phone")));
        });
        s.on(E + "/user/bindPhone/confirm", SIGNED, r -> {
            Acc a = h.acc(r, NOT_FOUND);
            Code c = h.check(a, "bindPhone", r.p("captcha"));
            if (!c.phone.equals(r.p("phone"))) throw new StandInServer.Fail(BAD_CODE, "the code was sent to another phone");
            codes.remove("bindPhone:" + a.account);
            codes.remove("verify:" + a.account);
            a.phone = c.phone;
            return new StandInServer.Reply("phone bound", a.phone);
        });

        // The security switches.
        s.on(E + "/security/queryUserState", SIGNED, r -> h.state(h.acc(r, ADD_AGAIN), st.device(r.p("SN")).sn));
        s.on(E + "/security/bindUser/v4", SIGNED, r -> {
            String sn = st.device(r.p("SN")).sn;
            Acc a = h.acc(r, ADD_AGAIN);
            if (a.boundSn != null && !a.boundSn.equals(sn)) throw new StandInServer.Fail(OTHER_DEVICE, "account " + a.account + " is bound to another device");
            h.bind(a, sn);
            return new StandInServer.Reply("bound", h.state(a, sn));
        });
        s.on(E + "/security/unbindUser", SIGNED, r -> {
            String sn = st.device(r.p("SN")).sn;
            Acc a = h.acc(r, ADD_AGAIN);
            if (!sn.equals(a.boundSn)) throw new StandInServer.Fail(REFUSED, "account " + a.account + " is not bound to this device");
            h.bind(a, null);
            return new StandInServer.Reply("unbound", h.state(a, sn));
        });
        h.lock("/security/loginLock", (a, on) -> a.accountLock = on, true);
        h.lock("/security/loginUnlock", (a, on) -> a.accountLock = on, false);
        h.lock("/security/tradeLock/v3", (a, on) -> a.tradeLock = on, true);
        h.lock("/security/tradeUnlock", (a, on) -> a.tradeLock = on, false);
        h.lock("/security/openSpecialTradeLock/v2", (a, on) -> a.specialTradeLock = on, true);
        h.lock("/security/closeSpecialTradeLock", (a, on) -> a.specialTradeLock = on, false);
        h.lock("/security/freezeChat", (a, on) -> a.chatLock = on, true);
        h.lock("/security/unfreezeChat", (a, on) -> a.chatLock = on, false);
        h.lock("/security/openGameLoginHint", (a, on) -> a.gameLoginHint = on, true);
        h.lock("/security/closeGameLoginHint", (a, on) -> a.gameLoginHint = on, false);
        // Auto-unlock is granted from the game side (openAuthUnlock); here it can only be withdrawn.
        h.lock("/security/closeAuthUnlock", (a, on) -> {
            a.authUnlock = false;
            st.auths.values().removeIf(x -> a.account.equals(x.account) && x.token != null);
        }, false);

        // Modifying the password: a code to the bound phone, its check, then the new password.
        s.on(E + "/user/getModifyCaptcha/v2", SIGNED, r -> {
            Acc a = h.acc(r, NOT_FOUND);
            return h.send(a, "password", h.phone(a), null, h.phone(a));
        });
        s.on(L + "/user/verifyModifyPasswordCaptcha", SIGNED, r -> {
            Acc a = h.acc(r, NOT_FOUND);
            h.verified(a, "password", h.check(a, "password", r.p("captcha")));
            return a.phone;
        });
        s.on(L + "/user/modifyPasswd", SIGNED, r -> {
            Acc a = h.acc(r, NOT_FOUND);
            if (h.check(a, "password", r.p("captcha")).captchaSn == null) throw new StandInServer.Fail(BAD_CODE, "the code was not verified");
            codes.remove("password:" + a.account);
            a.password = r.p("password");
            return new StandInServer.Reply("password changed", a.account);
        });

        // Modifying the bound phone: a code to the new phone, its check, then the confirmation with the serial.
        s.on(E + "/user/modifyPhone/getNewPhoneCaptcha/v2", SIGNED, r -> {
            Acc a = h.acc(r, NOT_FOUND);
            h.phone(a);
            if (r.p("phone").equals(a.phone)) throw new StandInServer.Fail(REFUSED, "this phone is already bound");
            return h.send(a, "modifyPhone", r.p("phone"), a.phone, obj("phone", r.p("phone"), "captchaSn", ""));
        });
        s.on(E + "/user/modifyPhone/verifyOldPhoneCaptcha", SIGNED, r -> {
            Acc a = h.acc(r, NOT_FOUND);
            Code v = h.verified(a, "modifyPhone", h.check(a, "modifyPhone", r.p("captcha")));
            return obj("phone", v.extra, "captchaSn", v.captchaSn);
        });
        s.on(E + "/user/modifyPhone/confirm", SIGNED, r -> {
            Acc a = h.acc(r, NOT_FOUND);
            Code c = codes.get("modifyPhone:" + a.account);
            if (c == null || !r.p("captcha").equals(c.captchaSn)) throw new StandInServer.Fail(BAD_CODE, "the change was not verified");
            codes.remove("modifyPhone:" + a.account);
            a.phone = c.phone;
            return new StandInServer.Reply("phone changed", a.phone);
        });

        // Freeing the account from another device: a code to the bound phone, its check, then the unbinding.
        s.on(E + "/user/getUnbindOtherDeviceCaptcha/v2", SIGNED, r -> {
            String sn = st.device(r.p("SN")).sn;
            Acc a = h.acc(r, NOT_FOUND);
            if (a.boundSn == null || a.boundSn.equals(sn)) throw new StandInServer.Fail(REFUSED, "account " + a.account + " is not bound to another device");
            return h.send(a, "unbind", h.phone(a), null, h.phone(a));
        });
        s.on(E + "/user/verifyUnbindCaptcha", SIGNED, r -> {
            Acc a = h.acc(r, NOT_FOUND);
            h.verified(a, "unbind", h.check(a, "unbind", r.p("captcha")));
            return a.phone;
        });
        s.on(E + "/user/unBindOtherDevice", SIGNED, r -> {
            String sn = st.device(r.p("SN")).sn;
            Acc a = h.acc(r, NOT_FOUND);
            if (h.check(a, "unbind", r.p("captcha")).captchaSn == null) throw new StandInServer.Fail(BAD_CODE, "the code was not verified");
            codes.remove("unbind:" + a.account);
            h.bind(a, null);
            return new StandInServer.Reply("account " + a.account + " is free", obj("account", a.account, "phone", a.phone, "bindState", "0",
                    "accountLockState", a.accountLock ? "1" : "0", "tradeLockState", a.tradeLock ? "1" : "0", "riskLockState", "0"));
        });

        // The message logs of the accounts in the body, newest first, without those this device deleted.
        s.on(E + "/pushMsgLog/queryMsgLogList/v2", SIGNED, r -> {
            String sn = st.device(r.p("SN")).sn;
            Set<String> names = ConcurrentHashMap.newKeySet();
            for (JsonElement e : JsonParser.parseString(r.body).getAsJsonObject().getAsJsonArray("accounts"))
                names.add(e.getAsJsonObject().get("account").getAsString());
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement m : st.data.getAsJsonArray("messages")) {
                JsonObject o = m.getAsJsonObject();
                if (names.contains(o.get("account").getAsString()) && !deleted.getOrDefault(sn, Set.of()).contains(o.get("msgId").getAsLong())) list.add(o);
            }
            list.sort((x, y) -> Long.compare(y.get("msgId").getAsLong(), x.get("msgId").getAsLong()));
            int page = Integer.parseInt(r.p("page")), size = Integer.parseInt(r.p("size")), from = Math.min(page * size, list.size());
            return obj("list", list.subList(from, Math.min(from + size, list.size())), "more", from < list.size());
        });
        // operationType 0 deletes the listed messages for this device, any other marks them read.
        s.on(E + "/pushMsgLog/operationMsgLog", SIGNED, r -> {
            String sn = st.device(r.p("SN")).sn;
            Set<Long> into = ("0".equals(r.p("operationType")) ? deleted : read).computeIfAbsent(sn, k -> ConcurrentHashMap.newKeySet());
            for (JsonElement e : JsonParser.parseString(r.body).getAsJsonObject().getAsJsonArray("msg")) into.add(e.getAsJsonObject().get("msgId").getAsLong());
            return new StandInServer.Reply("done", String.valueOf(into.size()));
        });
        s.on(E + "/pushMsgLog/getDetailMsgLog", SIGNED, r -> {
            String sn = st.device(r.p("SN")).sn;
            for (JsonElement m : st.data.getAsJsonArray("messages")) {
                JsonObject o = m.getAsJsonObject();
                if (o.get("msgId").getAsString().equals(r.p("msgId")) && !deleted.getOrDefault(sn, Set.of()).contains(o.get("msgId").getAsLong())) {
                    read.computeIfAbsent(sn, k -> ConcurrentHashMap.newKeySet()).add(o.get("msgId").getAsLong());
                    return o;
                }
            }
            throw new StandInServer.Fail(NOT_FOUND, "no message " + r.p("msgId"));
        });

        // Control calls: the last SMS code of an account (the SMS itself), its state, and the messages a device has read.
        s.on("/standin/lastCode", OPEN, r -> {
            Code c = codes.get(r.p("purpose") + ":" + r.p("account").toLowerCase());
            if (c == null) throw new StandInServer.Fail(NOT_FOUND, "no code for " + r.p("account"));
            return obj("code", c.code, "phone", c.phone);
        });
        s.on("/standin/account", OPEN, r -> {
            Acc a = h.acc(r, NOT_FOUND);
            return obj("account", a.account, "password", a.password, "phone", a.phone, "boundSn", a.boundSn,
                    "authPasswd", st.accounts.get(a.account).authPasswd, "state", h.state(a, ""));
        });
        s.on("/standin/bindAccount", OPEN, r -> {
            Acc a = h.acc(r, NOT_FOUND);
            h.bind(a, r.p("sn"));
            return a.boundSn;
        });
        s.on("/standin/readMessages", OPEN, r -> read.getOrDefault(r.p("sn"), Set.of()));
    }
}
