// Stand-in for the push server we cannot have: the TCP channel of webtcp/NettyClient. Frames are a
// 4-byte big-endian length and UTF-8 JSON. The client logs in with type 21 (signed with the key this
// server issued), sends type 24 heartbeats (echoed), and receives type 22 unlock requests.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class PushChannel {
    private final ServerSocket server;
    private final State state;
    private final Gson gson;
    /** Logged-in connections by sn. */
    private final Map<String, DataOutputStream> clients = new ConcurrentHashMap<>();
    private final Map<Socket, Boolean> sockets = new ConcurrentHashMap<>();

    boolean online(String sn) {
        return clients.containsKey(sn);
    }

    PushChannel(int port, State state, Gson gson) throws IOException {
        this.state = state;
        this.gson = gson;
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        daemon(() -> {
            while (!server.isClosed()) {
                try {
                    Socket s = server.accept();
                    daemon(() -> session(s));
                } catch (IOException e) {
                    // closed
                }
            }
        });
    }

    int port() { return server.getLocalPort(); }

    /** Sends msg to the device sn if it is logged in; false when it is not. */
    boolean send(String sn, JsonObject msg) {
        DataOutputStream out = clients.get(sn);
        if (out == null) return false;
        try {
            write(out, msg);
            return true;
        } catch (IOException e) {
            clients.remove(sn, out);
            return false;
        }
    }

    void close() {
        try { server.close(); } catch (IOException ignored) { }
        for (Socket s : sockets.keySet()) try { s.close(); } catch (IOException ignored) { }
    }

    private void session(Socket s) {
        sockets.put(s, true);
        String sn = null;
        DataOutputStream out = null;
        try (s) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            out = new DataOutputStream(s.getOutputStream());
            while (true) {
                int n = in.readInt();
                if (n < 0 || n > 100 * 1024) return;
                byte[] b = new byte[n];
                in.readFully(b);
                JsonObject m = JsonParser.parseString(new String(b, StandardCharsets.UTF_8)).getAsJsonObject();
                int type = m.get("type").getAsInt();
                if (type == 21) {
                    // sign = MD5 of "SN=<sn>&created=<ms>&key=<key>", as NettyClient.sendLogin makes it
                    State.Device d = state.devices.get(m.get("sn").getAsString());
                    String created = String.valueOf(m.get("created").getAsLong());
                    if (d == null || !State.signOf(Map.of("SN", d.sn, "created", created), d.key, null).equals(m.get("sign").getAsString())) return;
                    if (sn != null) clients.remove(sn, out);
                    sn = d.sn;
                    clients.put(sn, out);
                } else if (sn == null) {
                    return;
                } else if (type == 24) {
                    JsonObject ack = new JsonObject();
                    ack.addProperty("type", 24);
                    ack.add("created", m.get("created"));
                    write(out, ack);
                }
            }
        } catch (Exception e) {
            // the client went away or sent something that is no frame of this protocol
        } finally {
            if (sn != null) clients.remove(sn, out);
            sockets.remove(s);
        }
    }

    private void write(DataOutputStream out, JsonObject msg) throws IOException {
        byte[] b = gson.toJson(msg).getBytes(StandardCharsets.UTF_8);
        synchronized (out) {
            out.writeInt(b.length);
            out.write(b);
            out.flush();
        }
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r, "stand-in-push");
        t.setDaemon(true);
        t.start();
    }
}
