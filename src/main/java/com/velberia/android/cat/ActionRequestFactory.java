package com.velberia.android.cat;

import android.os.Handler;

import org.json.JSONObject;

/**
 * Runnables that send one account action to the server (KingsoftHttpCaller) and hand the answer
 * (a JSON object, null when the call failed) to a handler, what = the action's ordinal. The
 * actions on a passport take {passport, token serial, current code}.
 */
public class ActionRequestFactory {
    final Handler handler;

    public ActionRequestFactory(Handler handler) {
        this.handler = handler;
    }

    public Runnable create(String type, String[] args) {
        return createRequest(type, args);
    }

    public Runnable createRequest(String type, final String[] a) {
        final ActionType action = ActionType.valueOf(type);
        return new Runnable() {
            @Override
            public void run() {
                KingsoftHttpCaller api = new KingsoftHttpCaller();
                JSONObject answer;
                switch (action) {
                case LOGIN: answer = api.login(a[0], a[1]); break;
                case QUERYACCOUNTSTATUS: answer = api.queryAccountStatus(a[0]); break;
                case BIND: answer = api.bind(a[0], a[1], a[2]); break;
                case UNBIND: answer = api.unbind(a[0], a[1], a[2]); break;
                // the code goes in the old API's ip slot, the one left for it
                case LOCKGAME: answer = api.lockGame(a[0], a[2], a[1]); break;
                case UNLOCKGAME: answer = api.unlockGame(a[0], a[2], a[1]); break;
                case ENABLETRADEPROTECT: answer = api.enableTradeProtect(a[0], a[1], a[2]); break;
                default: answer = api.disableTradeProtect(a[0], a[1], a[2]);
                }
                handler.obtainMessage(action.ordinal(), answer).sendToTarget();
            }
        };
    }
}
