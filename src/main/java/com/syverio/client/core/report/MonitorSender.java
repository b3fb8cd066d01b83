package com.syverio.client.core.report;

import com.fenredor.data.client.utils.HttpUtil;
import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;

/** Posts an encrypted event batch to the monitor server, on the calling thread. */
public class MonitorSender {
    public static MonitorResponse doPost(String url, String data) throws Exception {
        return new Gson().fromJson(HttpUtil.httpPost(data.getBytes(StandardCharsets.UTF_8), url, 10 * 1000), MonitorResponse.class);
    }
}
