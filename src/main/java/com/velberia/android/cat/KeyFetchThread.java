package com.velberia.android.cat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.prirelix.android.token.NetworkKeyExchangerBase;
import com.prirelix.android.token.UriMakerByParts;
import com.prirelix.android.token.utils;

import java.net.URI;

/**
 * Fetches a new key from the server setting: GET /cbsite answers the key in hex on its first line
 * and the key's serial in the header "sn". The callback hears of it on the UI thread, after the
 * screen that started the fetch has finished setting up.
 */
class KeyFetchThread extends NetworkKeyExchangerBase implements KeyFetchTask,
        NetworkKeyExchangerBase.KeyExchangeEventListener {
    final BindingCallback callback;
    final Handler ui = new Handler(Looper.getMainLooper());
    boolean received;

    KeyFetchThread(Context context, BindingCallback callback) {
        this.callback = callback;
        listener = this;
        final URI server = URI.create(MyApplication.getServerUrl());
        uriMaker = new UriMakerByParts() {
            public String readScheme() { return server.getScheme(); }
            public String readHost() { return server.getHost(); }
            public int readPort() { return server.getPort() > 0 ? server.getPort() : "https".equals(server.getScheme()) ? 443 : 80; }
            @Override
            public String getPathPrefix() { return server.getPath() + "/cbsite"; }
        };
    }

    @Override
    protected void requestKey() {
        ui.post(callback::onBindingStarted);
        super.requestKey();
    }

    @Override
    protected boolean processResponse(String response, String serial) {
        onKeyReceived(serial, utils.hexToBytes(response));
        return true;
    }

    @Override
    protected void onError(String reason) {
        Log.w("KeyFetchThread", reason);
    }

    @Override
    public void onKeyReceived(String serialNumber, byte[] key) {
        received = true;
        ui.post(() -> callback.onKeyBound(serialNumber, key));
    }

    @Override
    public void onComplete() {
        if (!received) {
            ui.post(callback::onBindingFailed);
        }
    }
}
