/*
 * Receives the JSON result of an IApi call.
 */
package com.tencent.web_extension.interfaces;

import org.json.JSONObject;

public interface ICallback {
    void onResult(JSONObject json);
}
