/*
 * Checks XGActivationCode against a local HttpServer that answers every path with one handler: a
 * path ending in /request gets requestReply, and every other path gets a code 4002 "invalid
 * activation code" reply. Each test builds a plain Activity and calls requestXGActivationCode with
 * a listener that appends "success" or "fail <code>" to outcomes. It then drives the dialogs that
 * appear and polls the main looper until the expected dialog, toast or outcome shows up. The
 * server's port reaches the client through the app.server.url system property, so setup must run
 * before any request, and teardown clears the property so no later test sees a dead address.
 */
package com.syverio.client.core.activationcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.syverio.client.api.utils.RUtils;
import com.syverio.client.core.dialog.ToastDialog;
import com.syverio.client.core.dialog.XGActivationDialog;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The activation-code check stays in force: a server that refuses every code lets no login through. */
@RunWith(RobolectricTestRunner.class)
public class XGActivationCodeTest {
    private HttpServer server;
    /**
     * Request paths in arrival order. It is a copy-on-write list because the server's dispatcher
     * thread appends to it while the test thread reads it.
     */
    private final List<String> paths = new CopyOnWriteArrayList<>();
    private final List<String> outcomes = new CopyOnWriteArrayList<>();
    /**
     * Reply to the /request call. It is volatile so that a test can replace it before calling
     * request() and the handler thread sees the new value. The default code 4000 is the reply
     * under which the first test gets the code-entry dialog.
     */
    private volatile String requestReply = "{\"code\":4000,\"msg\":\"activation code required\"}";

    @Before
    public void refusingServer() throws Exception {
        // Port 0 lets the OS pick a free port, which is read back through getAddress below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            paths.add(path);
            // Only the /request reply can be changed. Any other path, including the exchange of
            // whatever code was typed, gets the fixed 4002 refusal.
            byte[] body = (path.endsWith("/request") ? requestReply : "{\"code\":4002,\"msg\":\"invalid activation code\"}").getBytes(StandardCharsets.UTF_8);
            // The length is the byte count of the UTF-8 body, not the string length, so it matches
            // what is written next.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("app.server.url", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stop() {
        System.clearProperty("app.server.url");
        // A delay of 0 stops the server at once, without waiting for open exchanges.
        server.stop(0);
    }

    /**
     * Checks done first, then up to 500 rounds of a 10 ms sleep followed by idling the main
     * looper, about 5 s in all, so callbacks posted from network threads get to run. The final
     * assert fails the test if done never held.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private Activity request() {
        // setup() takes the activity through create, start and resume, so it can host the dialogs
        // that follow.
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // Outcomes are recorded as strings so that assertions compare whole lists, which also
        // catches a second or unexpected callback.
        XGActivationCode.getInstance().requestXGActivationCode(game, "e30=", new XGActivationCodeListener() {
            @Override
            public void ActivatedSuccess() {
                outcomes.add("success");
            }

            @Override
            public void ActivatedFail(int code, String msg) {
                outcomes.add("fail " + code);
            }
        });
        return game;
    }

    @Test
    public void aRefusedCodeKeepsTheGameLocked() throws Exception {
        Activity game = request();
        await(() -> ShadowDialog.getLatestDialog() instanceof XGActivationDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(RUtils.getId(game, "et_activation_input"))).setText("ANY-CODE");
        dialog.findViewById(RUtils.getId(game, "bt_active")).performClick();
        // Waiting for the refusal toast ensures the exchange reply has been handled before the
        // dialog's state is checked.
        await(() -> "invalid activation code".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());
        // Exactly two calls in this order: the initial query, then one exchange of the typed code,
        // with no retry.
        assertEquals(List.of("/xg/activation/code/request", "/xg/activation/code/exchange"), paths);

        // Across the refusal and the close, the listener gets a single callback, fail 1200, and
        // never success.
        dialog.findViewById(RUtils.getId(game, "img_close")).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("fail 1200"), outcomes);
    }

    @Test
    public void anEmptyServerSettingDoesNotPassTheCheck() throws Exception {
        // Overrides the address set in setup with an empty one. The request must then fail with
        // -1001 rather than pass.
        System.setProperty("app.server.url", "");
        request();
        await(() -> !outcomes.isEmpty());
        assertEquals(List.of("fail -1001"), outcomes);
    }

    @Test
    public void aRefusedQueryFailsOnceTheTipIsConfirmed() throws Exception {
        // Set before request() so that the initial query is answered with 4001 instead of the
        // default 4000.
        requestReply = "{\"code\":4001,\"msg\":\"account closed\"}";
        Activity game = request();
        await(() -> ShadowDialog.getLatestDialog() instanceof ToastDialog);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("account closed", ((TextView) tip.findViewById(RUtils.getId(game, "dialog_content"))).getText().toString());
        // Nothing has been reported while the tip is still showing. The failure waits for the user
        // to confirm it.
        assertTrue(outcomes.isEmpty());
        tip.findViewById(RUtils.getId(game, "bt_confirm")).performClick();
        // Confirming reports the server's own code, 4001, as the failure.
        assertEquals(List.of("fail 4001"), outcomes);
    }
}
