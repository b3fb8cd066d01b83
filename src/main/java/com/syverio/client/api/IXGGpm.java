package com.syverio.client.api;

import android.content.Context;

import com.fenredor.data.client.whalesdk.RoleInfo;

/** The Gpm log service that XGLog forwards its lines to. */
public interface IXGGpm {
    void init(Context context);

    int getLogLevel();

    void logToGpm(String eventType, int level, String paramsInfo);

    void logToGpm(String eventType, int level, String paramsInfo, String channelCode);

    void setRoleInfo(RoleInfo roleInfo);
}
