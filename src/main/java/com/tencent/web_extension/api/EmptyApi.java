/*
 * No-op IApi: it is synchronous, returns null from getEvents, and ignores each call without
 * invoking the callback.
 */
package com.tencent.web_extension.api;

import com.tencent.web_extension.interfaces.IApi;
import com.tencent.web_extension.interfaces.ICallback;

import org.json.JSONObject;

public class EmptyApi implements IApi {
    @Override
    public void onStart() {

    }

    @Override
    public String[] getEvents() {
        return null;
    }
    @Override
    public boolean isAsync() {
        return false;
    }
    @Override
    public void onDestroy() {

    }

    @Override
    public void handle(String event, JSONObject param, ICallback callback) {

    }
}
