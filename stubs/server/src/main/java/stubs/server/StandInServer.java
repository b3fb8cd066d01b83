// Stand-in for the app's security server, its push channel and its push-token collector, which we
// cannot have: one loopback program with in-memory state (State) that answers from what it holds and
// what it was sent. Started in-process by the tests and the start command; main() runs it alone.
package stubs.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

public final class StandInServer {
    static final int BAD_PARAM = 101, BAD_SIGN = 102, NO_DEVICE = 103, NOT_FOUND = 104, REFUSED = 105, BAD_CODE = 302;
    /** Sign rules of a path: none, the device's key, or the device's key or no key (re-binding). */
    static final int OPEN = 0, SIGNED = 1, SIGNED_OR_KEYLESS = 2;

    /** A refusal, answered as {"code":code,"message":message}. */
    static final class Fail extends RuntimeException {
        final int code;
        Fail(int code, String message) { super(message); this.code = code; }
    }

    /** Bytes answered as they are (images). */
    record Raw(String type, byte[] bytes) {}

    /** A success whose message says more than "ok" (the app shows it). */
    record Reply(String message, Object data) {}

    interface Handler { Object handle(Req r) throws Exception; }

    /** One call: its path, decoded query parameters, body text and caller address. */
    static final class Req {
        final String path, body, ip;
        final Map<String, String> q;
        Req(String path, Map<String, String> q, String body, String ip) { this.path = path; this.q = q; this.body = body; this.ip = ip; }
        String p(String k) {
            String v = q.get(k);
            if (v == null || v.isEmpty()) throw new Fail(BAD_PARAM, "missing parameter " + k);
            return v;
        }
        String opt(String k, String d) { String v = q.get(k); return v == null || v.isEmpty() ? d : v; }
    }

    private record Route(int sign, Handler h) {}

    final Gson gson = new Gson();
    final State state;
    final PushChannel push;
    final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stand-in-http"); t.setDaemon(true); return t; });
    private final Map<String, Route> routes = new HashMap<>();
    final WeGameHandlers wegame = WeGameHandlers.register(this);

    private StandInServer(int httpPort, int pushPort) throws IOException {
        state = new State();
        push = new PushChannel(pushPort, state, gson);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), httpPort), 0);
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        DeviceHandlers.register(this);
        UnlockHandlers.register(this);
        AssistantHandlers.register(this);
        AccountHandlers.register(this);
        LegacyHandlers.register(this);
        ScanHandlers.register(this);
        http.start();
    }

    public static StandInServer start(int httpPort, int pushPort) throws IOException {
        return new StandInServer(httpPort, pushPort);
    }

    public String url() { return "http://127.0.0.1:" + http.getAddress().getPort(); }

    public int pushPort() { return push.port(); }

    public void stop() {
        http.stop(0);
        push.close();
        pool.shutdownNow();
    }

    void on(String path, int sign, Handler h) { routes.put(path, new Route(sign, h)); }

    /** A path of this server ("/x") made absolute; other values stay as they are. */
    String abs(String s) { return s != null && s.startsWith("/") ? url() + s : s; }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private void serve(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            Route route = routes.get(path);
            Object out;
            int status = 200;
            if (route == null) {
                status = 404;
                out = obj("code", NOT_FOUND, "message", "no such path " + path);
            } else {
                try {
                    Req req = new Req(path, query(ex.getRequestURI().getRawQuery()), body(ex.getRequestBody()),
                            ex.getRemoteAddress().getAddress().getHostAddress());
                    if (route.sign != OPEN) state.checkSign(req.q, route.sign == SIGNED_OR_KEYLESS);
                    Object data = route.h.handle(req);
                    out = data instanceof Raw ? data : data instanceof Reply re ? obj("code", 0, "message", re.message(), "data", re.data())
                            : obj("code", 0, "message", "ok", "data", data);
                } catch (Fail f) {
                    out = obj("code", f.code, "message", f.getMessage());
                } catch (Exception e) {
                    out = obj("code", BAD_PARAM, "message", String.valueOf(e));
                }
            }
            byte[] bytes = out instanceof Raw raw ? raw.bytes() : gson.toJson(out).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", out instanceof Raw raw ? raw.type() : "application/json; charset=utf-8");
            ex.sendResponseHeaders(status, bytes.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            q.putIfAbsent(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    /** The body text; the app's clients announce gzip on some calls, so a gzip body is unpacked. */
    private static String body(InputStream in) throws IOException {
        byte[] b = in.readAllBytes();
        if (b.length > 1 && b[0] == 0x1f && b[1] == (byte) 0x8b) b = new GZIPInputStream(new ByteArrayInputStream(b)).readAllBytes();
        return new String(b, StandardCharsets.UTF_8);
    }

    /** java ... stubs.server.StandInServer [httpPort [pushPort]] */
    public static void main(String[] args) throws Exception {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0, args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println(s.url());
        System.out.println("push port " + s.pushPort());
        Thread.currentThread().join();
    }
}
