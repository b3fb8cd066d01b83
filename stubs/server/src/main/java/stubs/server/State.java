// Stand-in for the security server we cannot have: its in-memory state (devices with the keys and
// OTP seeds it issued, accounts and game accounts, unlock requests and answers, third-party authorisations, push
// tokens), the seed data from data.json, and the sign and OTP checks the app's code implies.
package stubs.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

final class State {
    static final class Device {
        String sn, key, deviceNo, deviceType, deviceModel, appKey;
        byte[] seed;
        boolean verified;
        /** Accounts bound to this device. */
        final List<String> users = new CopyOnWriteArrayList<>();
    }

    static final class Account {
        String account, accountType, authPasswd;
    }

    /** A game login waiting for the device's answer; item is what pull and push hand out. */
    static final class Request {
        String sn;
        JsonObject item;
        volatile JsonObject answer;
    }

    /** An authInfo the game side obtained, and what the app later did with it. */
    static final class Auth {
        String account, accountType, gameCode, origin, deviceId, xgAppId, uid, sn, token;
        long expiredTime;
    }

    final JsonObject data;
    final Map<String, Device> devices = new ConcurrentHashMap<>();
    final Map<String, Account> accounts = new ConcurrentHashMap<>();
    /** The game accounts a user can add (data.json's gameAccounts, seeded by AccountHandlers); the assistant answers for them too. */
    final Map<String, AccountHandlers.Acc> games = new ConcurrentHashMap<>();
    final Map<Long, Request> requests = new ConcurrentHashMap<>();
    final Map<String, Auth> auths = new ConcurrentHashMap<>();
    final Map<String, Map<String, String>> pushTokens = new ConcurrentHashMap<>();
    final AtomicLong nextRequestId = new AtomicLong(1);
    final SecureRandom random = new SecureRandom();

    State() {
        try (Reader r = new InputStreamReader(State.class.getResourceAsStream("/stubs/server/data.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(r).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("stubs/server/data.json", e);
        }
    }

    Device device(String sn) {
        Device d = sn == null ? null : devices.get(sn);
        if (d == null) throw new StandInServer.Fail(StandInServer.NO_DEVICE, "unknown device " + sn);
        return d;
    }

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return hex(b);
    }

    /**
     * The app's sign (KARequestParams.signMd5): upper-case hex MD5 of "k=v&..." over the query
     * parameters but sign, plus key = the key issued to the device SN, sorted by String.compareTo,
     * empty values left out. A request naming an account with an authPasswd may also sign with it.
     * Without a known SN (first binding) the sign is made without a key.
     */
    void checkSign(Map<String, String> q, boolean keylessToo) {
        String sign = q.get("sign");
        Device d = q.get("SN") == null ? null : devices.get(q.get("SN"));
        List<String> keys = new ArrayList<>(Arrays.asList(d == null ? null : d.key));
        if (keylessToo && d != null) keys.add(null);
        Account a = q.get("account") == null ? null : accounts.get(q.get("account"));
        for (String key : keys) {
            if (signOf(q, key, null).equals(sign)) return;
            if (a != null && a.authPasswd != null && signOf(q, key, a.authPasswd).equals(sign)) return;
        }
        throw new StandInServer.Fail(StandInServer.BAD_SIGN, "bad sign");
    }

    static String signOf(Map<String, String> q, String key, String authPasswd) {
        TreeMap<String, String> m = new TreeMap<>(q);
        m.remove("sign");
        if (key != null) m.put("key", key);
        if (authPasswd != null) m.put("authPasswd", authPasswd);
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : m.entrySet()) {
            if (e.getValue() == null || e.getValue().isEmpty()) continue;
            if (sb.length() > 0) sb.append('&');
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return hex(md5(sb.toString().getBytes(StandardCharsets.UTF_8)));
    }

    /** The server's clock in seconds, ahead of this machine's by the control call /standin/clock. */
    static long now() {
        return (System.currentTimeMillis() + DeviceHandlers.clockOffsetMs) / 1000;
    }

    /** OTPKey.generateOtp with a 30 s slice, 6 digits: MD5(decimal(t / 30) || seed), digit i = d[i] % 10. */
    static String otp(byte[] seed, long seconds) {
        byte[] d = md5(Long.toString(seconds / 30).getBytes(StandardCharsets.US_ASCII), seed);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 6; i++) sb.append((char) ('0' + (d[i] & 0xFF) % 10));
        return sb.toString();
    }

    /** The code of the current slice or of the one before or after it. */
    static boolean otpMatches(Device d, String code) {
        long now = now();
        for (int k = -1; k <= 1; k++) if (otp(d.seed, now + 30L * k).equals(code)) return true;
        return false;
    }

    static byte[] md5(byte[]... parts) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            for (byte[] p : parts) md.update(p);
            return md.digest();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02X", x));
        return sb.toString();
    }
}
