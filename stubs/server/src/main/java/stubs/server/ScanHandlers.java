// Stand-in for the security server's QR login (we cannot have that server): a game client's
// login QR is made by a plain HTTP call (the "game side"), the app confirms it with the scanned cid.
package stubs.server;

import static stubs.server.StandInServer.OPEN;
import static stubs.server.StandInServer.REFUSED;
import static stubs.server.StandInServer.SIGNED;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class ScanHandlers {
    private static final long TTL_SECONDS = 120;

    /** A login QR: its game, when it was made, and the account that confirmed it. */
    static final class Qr {
        String game;
        long created;
        volatile String account;
    }

    static void register(StandInServer s) {
        Map<String, Qr> qrs = new ConcurrentHashMap<>();

        s.on("/standin/qrlogin", OPEN, r -> {
            Qr qr = new Qr();
            qr.game = r.q.getOrDefault("game", "jx3");
            qr.created = State.now() - Long.parseLong(r.q.getOrDefault("age", "0"));
            String cid = UUID.randomUUID().toString().replace("-", "");
            qrs.put(cid, qr);
            return StandInServer.obj("cid", cid, "game", qr.game, "ip", r.q.getOrDefault("ip", "127.0.0.1"),
                    "time", String.valueOf(qr.created), "type", "login", "qrlogin_ttl", String.valueOf(TTL_SECONDS));
        });

        s.on("/security_extend_server/security/qrlogin/confirmLogin", SIGNED, r -> {
            Qr qr = qrs.get(r.p("cid"));
            if (qr == null || State.now() - qr.created > TTL_SECONDS || qr.account != null) {
                throw new StandInServer.Fail(REFUSED, "the QR code is unknown or has expired");
            }
            qr.account = r.p("account");
            return r.p("cid");
        });

        s.on("/standin/qrlogin/result", OPEN, r -> {
            Qr qr = qrs.get(r.p("cid"));
            return StandInServer.obj("account", qr == null ? null : qr.account);
        });
    }
}
