/*
 * Buffers log entries in the xg_gpm_log table and uploads them in batches of up to 100 through a
 * GpmSender, all driven by one background HandlerThread. put inserts on that thread, and
 * MonitorHandler runs two self-rescheduling loops on it. One is a one-minute tick that sends
 * whatever batch is present, or an empty heartbeat after nine empty ticks in a row; the other is a
 * fast check that sends early once 100 or more rows wait. The batchInFlight flag and
 * reportInterval counter are shared by those loops and the send callback, which deletes sent rows
 * and applies a positive log level from the response.
 */
package com.syverio.gpm;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.gson.Gson;
import com.syverio.gpm.bean.GpmData;
import com.syverio.gpm.bean.GpmLogEntry;
import com.syverio.gpm.bean.GpmResponse;
import com.syverio.gpm.bean.LogInfo;
import com.syverio.gpm.listener.LogObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class GpmLogManager {
    private static final String COLUMN_CONTENT = "content";

    private static final String COLUMN_CREATE_TIME = "createTime";

    private static final String COLUMN_ID = "id";

    /**
     * Written as 100_0000, this is 1000000; inserts stop only once the count is above it.
     */
    private static final int MAX_CACHE_LOG_NUMBER = 100_0000;

    private static final int BATCH_LOGS_NUMBER = 100;

    private MonitorHandler gpmHandler;

    private GpmDatabaseHelper helper = null;

    private final Gson gson = new Gson();

    /**
     * Counts consecutive one-minute ticks that found no rows; it is reset to 0 whenever a batch is
     * sent, and on reaching 9 a heartbeat goes out and the count restarts from 0.
     */
    private int reportInterval = 0;

    /**
     * Set while a batch sent by the full-queue check awaits success. Cleared on success or at the
     * next one-minute tick.
     */
    private volatile boolean batchInFlight = false;

    private static final String SP_NAME = "gpm_config";

    private static final String SP_KEY_LOG_LEVEL = "log_level";

    /**
     * Data from the latest successful response that carried any; it stays null until then.
     */
    private GpmData gpmData;

    private static final class InstanceHolder {
        static final GpmLogManager instance = new GpmLogManager();
    }

    private GpmLogManager() {
    }

    /**
     * Repeat calls return early once helper is set. The first tick fires 60 s after init, while
     * the full-queue check starts at once; put needs gpmHandler, so it depends on init having run.
     */
    synchronized void init(Context context) {
        if (null != helper) {
            return;
        }

        helper = new GpmDatabaseHelper(context);

        HandlerThread thread = new HandlerThread("xg_gpm", 10);
        thread.start();
        gpmHandler = new MonitorHandler(thread.getLooper());

        // 1分钟后发送日志
        gpmHandler.sendEmptyMessageDelayed(MonitorHandler.EVENT_MORE_ONE_MINUTE, 1000 * 60);
        // 消费日志
        gpmHandler.sendMessage(gpmHandler.obtainMessage(MonitorHandler.EVENT_CHECK_LOG_FULL));
        //设置观察者
        getInstance().setObserver();

        GpmLog.i("[GPM] GpmDataManager init success");
    }

    public static GpmLogManager getInstance() {
        return InstanceHolder.instance;
    }
    void delete(List<LogInfo> logs) {
        for (LogInfo entry : logs) {
            _delete(entry.getId());
        }
    }

    public void put(GpmLogEntry entry) {
        gpmHandler.post(() -> saveEntry(entry));
    }

    public void setReportInterval(int reportInterval) {
        this.reportInterval = reportInterval;
    }

    public int getReportInterval() {
        return reportInterval;
    }

    /**
     * Writes the level with apply, which stores it asynchronously; getLogLevel returns 0 when
     * nothing has been stored.
     */
    public static void setLogLevel(Context context, int level) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME,
                Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt(SP_KEY_LOG_LEVEL, level).apply();
    }

    public static int getLogLevel(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME,
                Context.MODE_PRIVATE);
        return sharedPreferences.getInt(SP_KEY_LOG_LEVEL, 0);
    }

    /**
     * The success callback deletes the sent rows and clears batchInFlight, so consumeLogs may send
     * again. A heartbeat success deletes nothing because its list is empty, but its response can
     * still update the log level. A failure only logs, leaving the rows and the flag for the next
     * tick.
     */
    private void setObserver() {
        LogObserver sender = new GpmSender();

        LogObserver.OnSendCallback callback = new LogObserver.OnSendCallback() {
            @Override
            public void onFailed(int errCode, String message) {
                GpmLog.w(String.format(Locale.getDefault(),
                        "[GPM] Failed to send log to GPM, code: %d, detail: %s", errCode, message));
            }

            @Override
            public void onSuccess(List<LogInfo> list, GpmResponse response) {
                GpmLog.i("[GPM] Send logs to GPM successfully");
                delete(list);
                batchInFlight = false;
                if (response.getData() != null) {
                    gpmData = response.getData();
                    updateLogLevel();
                }
            }
        };
        sender.setOnSendCallback(callback);
        gpmHandler.setObserver(sender);
    }

    private void saveEntry(GpmLogEntry entry) {
        String item = gson.toJson(entry);
        _put(item);
    }

    /**
     * The entry is dropped with a warning once the count is above the cap; an insert returning -1
     * is logged, and the transaction is still committed with nothing added.
     */
    private void _put(String itemContent) {
        long currentSize = size();
        if (currentSize > MAX_CACHE_LOG_NUMBER) {
            GpmLog.w("[GPM] The number of cached logs exceeds 1 million");
            return;
        }

        if (null == helper) {
            return;
        }

        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put(COLUMN_CONTENT, itemContent);
            values.put(COLUMN_CREATE_TIME, System.currentTimeMillis());
            db.beginTransaction();
            boolean insertIsSuccessful = db.insert(GpmDatabaseHelper.TABLE_NAME, null, values) != -1;

            if (insertIsSuccessful) {
                GpmLog.i("[GPM] Insert log into database successfully");
            } else {
                GpmLog.w("[GPM] Failed to insert log into database");
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            GpmLog.w("[GPM] Failed to insert log into database, error = " + e.getMessage());
        } finally {
            db.endTransaction();
        }
    }
    /**
     * Runs on the handler thread, called both before each insert and twice per full-queue check.
     */
    private long size() {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            cursor = db.rawQuery("select count(*) from " + GpmDatabaseHelper.TABLE_NAME, null);
            cursor.moveToFirst();
            long count = cursor.getLong(0);
            return count;
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
    }

    /**
     * Returns at most 100 rows in no fixed order, with createTime as decimal text. After an error
     * it returns whatever was read before the failure, which the tick path treats as empty when
     * nothing was read.
     */
    private List<LogInfo> get() {
        SQLiteDatabase db = helper.getWritableDatabase();
        List<LogInfo> logInfoList = new ArrayList<>();
        Cursor cursor;
        try {
            db.beginTransaction();

            String sql = String.format(Locale.ROOT, "SELECT * FROM %s %s %d", GpmDatabaseHelper.TABLE_NAME,
                    "LIMIT", BATCH_LOGS_NUMBER);

            cursor = db.rawQuery(sql, null);

            while (cursor.moveToNext()) {
                LogInfo logInfo = new LogInfo();
                int index = cursor.getColumnIndex(COLUMN_ID);
                int contentIndex = cursor.getColumnIndex(COLUMN_CONTENT);
                int createTimeIndex = cursor.getColumnIndex(COLUMN_CREATE_TIME);
                logInfo.setId(cursor.getLong(index));
                logInfo.setContent(cursor.getString(contentIndex));
                logInfo.setCreateTime(cursor.getString(createTimeIndex));
                logInfoList.add(logInfo);
            }

            cursor.close();
            db.setTransactionSuccessful();

            if (logInfoList.size() > 0) {
                GpmLog.i(String.format(Locale.getDefault(), "[GPM] Get %d logs from the database",
                    logInfoList.size()));
            }
        } catch (Throwable t) {
            t.printStackTrace();
            GpmLog.w("[GPM] An exception occurred while retrieving logs from the db. error = " + t.getMessage());
        } finally {
            db.endTransaction();
        }
        return logInfoList;
    }

    private void _delete(long id) {
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            db.beginTransaction();
            db.delete(GpmDatabaseHelper.TABLE_NAME, COLUMN_ID + "=?", new String[] {id + ""});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            GpmLog.w("[GPM] Delete Monitor Event error. Exception is " + e.getMessage());
        } finally {
            db.endTransaction();
        }
    }

    /**
     * A level of 0 or below leaves the current level alone; any positive level, even an unchanged
     * one, is written through GpmManager and logged as a change.
     */
    private void updateLogLevel() {
        if (null == gpmData) {
            return;
        }

        if (gpmData.getLevel() <= 0) {
            return;
        }

        int oldLevel = GpmManager.getInstance().getLogLevel();
        int newLevel = gpmData.getLevel();
        GpmManager.getInstance().setLogLevel(newLevel);
        GpmLog.i(String.format(Locale.getDefault(), "[GPM] Log level changed from %d to %d", oldLevel, newLevel));
    }

    public GpmData getLastGpmData() {
        return gpmData;
    }

    /**
     * All three message codes are handled on the xg_gpm looper, so the tick, the heartbeat and the
     * full-queue check never overlap each other or queued inserts.
     */
    private static class MonitorHandler extends Handler {
        static final int EVENT_MORE_ONE_MINUTE = 666666;

        static final int EVENT_HEARTBEAT = 777777;

        static final int EVENT_CHECK_LOG_FULL = 888888;

        /**
         * 日志上报间隔时间 ms
         */
        private static final int INTERVAL_TIME = 60000;

        /**
         * With one tick per minute, nine empty minutes in a row produce one heartbeat.
         */
        private static final int INTERVAL_HEARTBEAT = 9;
        private LogObserver observer;

        public MonitorHandler(Looper looper) {
            super(looper);
        }

        public void setObserver(LogObserver observer) {
            this.observer = observer;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case EVENT_MORE_ONE_MINUTE:
                    GpmLog.i("[GPM] No logs are reported for more than 1 minute");
                    // Clearing the flag here lets consumeLogs send again even if the earlier batch
                    // never saw a success; its rows are still stored, so this tick may fetch them
                    // too.
                    GpmLogManager.getInstance().batchInFlight = false;
                    List<LogInfo> logInfos = GpmLogManager.getInstance().get();
                    if (logInfos.isEmpty()) {
                        // 上报空心跳包
                        int reportIntervalTmp = GpmLogManager.getInstance().getReportInterval();
                        // Trace from 0: empty ticks raise it to 1, 2 and so on up to 9; the ninth
                        // meets INTERVAL_HEARTBEAT, resets it to 0 and queues EVENT_HEARTBEAT to
                        // run right after this tick.
                        GpmLogManager.getInstance().setReportInterval(++reportIntervalTmp);
                        if (GpmLogManager.getInstance().getReportInterval() >= INTERVAL_HEARTBEAT) {
                            GpmLogManager.getInstance().setReportInterval(0);
                            sendEmptyMessage(EVENT_HEARTBEAT);
                        }
                    } else {
                        GpmLogManager.getInstance().setReportInterval(0);
                        if (observer != null) {
                            observer.onNotify(logInfos);
                        }
                    }
                    // 报完日志继续进入下一次定时器
                    sendMessageDelayed(obtainMessage(EVENT_MORE_ONE_MINUTE), INTERVAL_TIME);
                    break;
                case EVENT_HEARTBEAT:
                    // The heartbeat is an onNotify with an empty list; it comes only from the tick
                    // path and does not reschedule itself.
                    GpmLog.i("[GPM] Send a heartbeat packet");
                    if (observer != null) {
                        observer.onNotify(new ArrayList<>());
                    }
                    break;
                case EVENT_CHECK_LOG_FULL:
                    consumeLogs();
                    break;
                default:
                    break;
            }
        }

        /**
         * Sends only when no batch from this check awaits success and at least 100 rows are
         * stored. The flag is set before onNotify, so a success callback made during that call is
         * not overwritten afterwards. The check then always reschedules itself.
         */
        private void consumeLogs() {
            if (!GpmLogManager.getInstance().batchInFlight
                    && GpmLogManager.getInstance().size() >= BATCH_LOGS_NUMBER) {
                GpmLog.i("[GPM] The number of logs exceeds " + BATCH_LOGS_NUMBER);
                GpmLogManager.getInstance().setReportInterval(0);
                if (observer != null) {
                    GpmLogManager.getInstance().batchInFlight = true;
                    observer.onNotify(GpmLogManager.getInstance().get());
                }
            }

            sendMessageDelayed(obtainMessage(EVENT_CHECK_LOG_FULL), getDelayMillis());
        }

        /**
         * Integer division makes polling faster as the queue grows: 0 rows gives 100 ms, 250 rows
         * gives 100-2*10=80 ms, 950 rows gives 10 ms, and 1000 or more would give 0 or less, so it
         * is clamped to 1 ms.
         */
        private long getDelayMillis() {
            long result = 100 - GpmLogManager.getInstance().size() / 100 * 10;

            return result <= 0 ? 1 : result;
        }
    }
}
