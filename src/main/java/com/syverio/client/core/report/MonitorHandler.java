/*
 * Handles messages on the monitor background thread. Each SEND_CACHED_EVENT uploads up to 10
 * cached events as one AES-encrypted JSON array, then reschedules itself 2 seconds later. Rows are
 * deleted only after the server reports success, so a failed batch is retried on the next tick.
 */
package com.syverio.client.core.report;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.syverio.client.api.utils.AesUtil;
import com.syverio.client.api.utils.XGLog;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MonitorHandler extends Handler {
    /**
     * Message id; it only has to differ from any other what value sent to this handler.
     */
    public static final int SEND_CACHED_EVENT = 863;
    public static final int INTERVAL_TIME = 2000;//监控 2 秒检测一次是否有待上报数据

    public MonitorHandler(Looper looper) {
        super(looper);
    }

    private void sendCachedEvents() {
        try {
            List<JSONObject> events = MonitorCacheManager.getInstance().getEventsFromCacheDB();
            if (events == null || events.size() == 0) return;
            JSONArray eventLog = new JSONArray();
            for (JSONObject event : events) {
                eventLog.put(event);
            }

            String data = AesUtil.encrypt(eventLog.toString(), XGMonitor.getInstance().getEncryptKey());
            MonitorResponse response;
            response = MonitorSender.doPost(XGMonitor.getInstance().getReportUrl(), data);

            // On failure nothing is deleted, so the same rows are read and posted again 2000 ms
            // later.
            if (response.isSuccess()) {
                XGLog.i("[XGTrace] Post a batch of events to server successfully");
                for (JSONObject event : events) {
                    //上报成功则删除本地数据库中事件日志
                    MonitorCacheManager.getInstance()
                            .deleteEventFromCacheDB(event);
                }
            } else {
                XGLog.i("[XGTrace] Fail to Post a batch of events to server, error = " + response.message);
            }

        } catch (Throwable e) {
            XGLog.i("[XGTrace] Fail to Post a batch of events to server, error = " + e.getMessage());
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == SEND_CACHED_EVENT) {
            sendCachedEvents();
            // The delay starts after the send finishes, so a slow post stretches the gap between
            // attempts beyond 2 s.
            sendEmptyMessageDelayed(SEND_CACHED_EVENT, INTERVAL_TIME);
        }
    }
}
