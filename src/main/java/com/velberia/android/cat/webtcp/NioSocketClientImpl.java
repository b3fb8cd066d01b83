/*
 * Supplies NioSocketClient's two messages. The login is the payload string given at construction,
 * sent as is; each heartbeat is a JSON object with type 24 and the current time in created. Both
 * go through sendMessage, which frames them and reconnects on failure.
 */
package com.velberia.android.cat.webtcp;

import android.content.Context;

import java.io.IOException;

import org.json.JSONObject;

public class NioSocketClientImpl extends NioSocketClient {
    private String loginPayload;

    public NioSocketClientImpl(Context context, String loginPayload) {
        super(context);
        this.loginPayload = loginPayload;
    }

    @Override
    protected void sendHeartbeat() {
        try {
            long timestamp = System.currentTimeMillis();

            JSONObject msgJson = new JSONObject();
            msgJson.put("type", 24);
            msgJson.put("created", timestamp);
            sendMessage(msgJson.toString(), 24);
        } catch (IOException e) {
            e.printStackTrace();
        }
        catch (Exception e) {
            //do nothing
        }
    }

    @Override
    protected void sendLogin() {
        try {
            sendMessage(loginPayload, 21);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
