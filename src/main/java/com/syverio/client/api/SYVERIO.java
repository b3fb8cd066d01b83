package com.syverio.client.api;

import com.velberia.android.cat.MyApplication;

import org.json.JSONObject;

/** The SDK's facade: its events go to the app's event tracker. */
public class SYVERIO {
    private static final SYVERIO instance = new SYVERIO();

    public static SYVERIO getInstance() {
        return instance;
    }

    public void onEventSync(String eventId, String eventDesc, JSONObject eventBody) {
        MyApplication.getEventTracker().onEvent(eventId, eventBody == null ? eventDesc : eventDesc + " " + eventBody);
    }
}
