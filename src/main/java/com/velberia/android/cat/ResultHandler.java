package com.velberia.android.cat;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONObject;

/**
 * Gives each answer of an AccountSafe action to the screen on the UI thread. Without an answer
 * the switch goes back and the network hint shows; the status query's fields stay next to "ok".
 */
class ResultHandler extends Handler {
    final AccountSafe screen;

    ResultHandler(AccountSafe screen) {
        super(Looper.getMainLooper());
        this.screen = screen;
    }

    @Override
    public void handleMessage(Message msg) {
        ActionType type = ActionType.values()[msg.what];
        JSONObject answer = (JSONObject) msg.obj;
        if (screen.progressDialog != null) {
            screen.progressDialog.dismiss();
        }
        if (answer == null) {
            answer = new JSONObject();
            if (type != ActionType.QUERYACCOUNTSTATUS) {
                screen.revertCheckbox(type.name());
                Toast.makeText(screen, R.string.check_network_connection, Toast.LENGTH_SHORT).show();
            }
        }
        switch (type) {
        case QUERYACCOUNTSTATUS: screen.statusJson = answer; screen.handleStatusResult(answer); break;
        case BIND: screen.handleBindResult(answer); break;
        case UNBIND: screen.handleUnbindResult(answer); break;
        case LOCKGAME: screen.handleLockResult(answer); break;
        case UNLOCKGAME: screen.handleUnlockResult(answer); break;
        case ENABLETRADEPROTECT: screen.handleTradeProtectOnResult(answer); break;
        default: screen.handleTradeProtectOffResult(answer);
        }
    }
}
