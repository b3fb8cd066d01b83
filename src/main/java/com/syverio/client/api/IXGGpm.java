package com.syverio.client.api;

/** The Gpm log service that XGLog forwards its lines to. */
public interface IXGGpm {
    int getLogLevel();

    void logToGpm(String eventType, int level, String paramsInfo, String channelCode);
}
