/*
 * Implements the client-facing IXGGpm interface by forwarding each call to the GpmManager
 * singleton. The only work done here is turning the JSON params string of logToGpm into a string
 * map before it is passed on.
 */
package com.syverio.gpm;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syverio.client.api.IXGGpm;
import com.fenredor.data.client.whalesdk.RoleInfo;

import java.util.Map;

public class GpmImpl implements IXGGpm {

    private static final Gson gson = new Gson();

    @Override
    public int getLogLevel() {
        return GpmManager.getInstance().getLogLevel();
    }

    @Override
    public void init(Context context) {
        GpmManager.getInstance().init(context);
    }

    @Override
    public void logToGpm(String eventType, int level, String paramsInfo) {
        // Same as the four-argument form, with an empty channel code.
        logToGpm(eventType, level, paramsInfo, "");
    }

    @Override
    public void setRoleInfo(RoleInfo roleInfo) {
        GpmManager.getInstance().setRoleInfo(roleInfo);
    }

    @Override
    public void logToGpm(String eventType, int level, String paramsInfo, String channelCode) {
        Map<String, String> logMap = null;
        if (!TextUtils.isEmpty(paramsInfo)) {
            try {
                logMap = gson.fromJson(paramsInfo, new TypeToken<Map<String, String>>() {
                }.getType());
            } catch (Throwable throwable) {
                // unparsable params are passed on as null
                logMap = null;
            }
        }

        GpmManager.getInstance().logToGpm(eventType, level, logMap, channelCode);
    }
}
