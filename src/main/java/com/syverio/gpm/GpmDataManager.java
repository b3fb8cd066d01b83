/*
 * Buffers log JSON strings in the SQLite table xg_gpm_log and hands them in batches of up to 100
 * to a LogObserver, with all timed work on one background HandlerThread. init must run first: it
 * creates the database helper and the handler, then starts two self-rescheduling loops, a
 * one-minute report check and a backlog check. put queues an insert on that same thread. Rows stay
 * in the table until delete removes them by id, so get can return the same rows again until then.
 */
package com.syverio.gpm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import com.syverio.gpm.bean.LogInfo;
import com.syverio.gpm.listener.LogObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class GpmDataManager {
    private static final String COLUMN_ID = "id";
    private static final String COLUMN_CONTENT = "content";
    private static final String COLUMN_CREATE_TIME = "createTime";
    /**
     * Cap of 1,000,000 rows; once the count passes it, _put drops new logs with only a warning.
     */
    private static final int MAX_CACHE_LOG_NUMBER = 1000 * 1000;
    private static final int BATCH_LOGS_NUMBER = 100;
    private GpmDatabaseHelper helper = null;
    /**
     * Runs on the looper given by init, so both loops and every change to reportInterval happen on
     * that one thread.
     */
    private static class MonitorHandler extends Handler {
        /**
         * Message codes only need to be distinct from each other; their values carry no other
         * meaning.
         */
        static final int EVENT_MORE_ONE_MINUTE = 666666;
        static final int EVENT_HEARTBEAT = 777777;
        static final int EVENT_CHECK_LOG_FULL = 888888;
        private static final int INTERVAL_TIME = 60 * 1000;
        /**
         * Report a heartbeat if no logs are reported for more than 9 minutes.
         */
        private static final int INTERVAL_HEARTBEAT = 9;
        private LogObserver observer;
        /**
         * The looper decides the thread; init passes the xg_gpm HandlerThread's looper.
         */
        public MonitorHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // On each one-minute tick, an empty batch adds one to reportInterval. When it reaches
            // 9, the counter resets and a heartbeat is sent at once. A non-empty batch resets the
            // counter and goes to the observer. Either way the tick is scheduled again 60 s later.
            if (msg.what == EVENT_MORE_ONE_MINUTE) {
                GpmLog.i("[GPM] No logs are reported for more than 1 minute");
                List<LogInfo> logList = getInstance().get();
                if (logList.isEmpty()) {
                    getInstance().setReportInterval(getInstance().getReportInterval() + 1);
                    if (getInstance().getReportInterval() >= INTERVAL_HEARTBEAT) {
                        getInstance().setReportInterval(0);
                        sendEmptyMessage(EVENT_HEARTBEAT);
                    }
                } else {
                    getInstance().setReportInterval(0);
                    if (observer != null) {
                        observer.onNotify(logList);
                    }
                }
                sendMessageDelayed(obtainMessage(EVENT_MORE_ONE_MINUTE), INTERVAL_TIME);
            } else if (msg.what == EVENT_HEARTBEAT) {
                GpmLog.i("[GPM] Send a heartbeat packet");
                if (observer != null) {
                    // A heartbeat is an empty list, so the observer must accept empty batches.
                    observer.onNotify(new ArrayList<>());
                }
            } else if (msg.what == EVENT_CHECK_LOG_FULL) {
                consumeLogs();
            }
        }

        /**
         * Flushes early when the backlog is at least 100 rows, then reschedules itself with a
         * delay that shrinks as the backlog grows.
         */
        private void consumeLogs() {
            if (getInstance().size() >= BATCH_LOGS_NUMBER) {
                GpmLog.i("[GPM] The number of logs exceeds 100");
                getInstance().setReportInterval(0);
                if (observer != null) {
                    observer.onNotify(getInstance().get());
                }
            }
            sendMessageDelayed(obtainMessage(EVENT_CHECK_LOG_FULL), getDelayMillis());
        }

        public void setObserver(LogObserver observer) {
            this.observer = observer;
        }

        /**
         * Log checking interval time, in ms.
         */
        private long getDelayMillis() {
            // Integer division comes first: 250 rows gives 250/100=2, 2*10=20, so 100-20=80 ms. 50
            // rows gives 100 ms. At 1000 rows or more the result is 0 or less, so the method
            // returns its 1 ms floor.
            long diff = BATCH_LOGS_NUMBER - getInstance().size() / BATCH_LOGS_NUMBER * 10L;
            return diff <= 0 ? 1 : diff;
        }
    }
    private static final String SP_NAME = "gpm_config";
    private static final String SP_KEY_LOG_LEVEL = "log_level";
    private MonitorHandler gpmHandler;

    /**
     * Each id gets its own transaction. A failure is logged and swallowed, so the row stays and
     * can be read again by get.
     */
    private void _delete(long id) {
        SQLiteDatabase _sqLiteDatabase = helper.getWritableDatabase();
        try {
            _sqLiteDatabase.beginTransaction();
            _sqLiteDatabase.delete("xg_gpm_log", "id=?", new String[]{id + ""});
            _sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            GpmLog.w(String.format(Locale.getDefault(), "[GPM] Delete Monitor Event error. Exception is %s", e.getMessage()));
        } finally {
            _sqLiteDatabase.endTransaction();
        }
    }

    /**
     * Called only through put's posted task, so inserts run on the handler thread. createTime
     * stores wall-clock milliseconds.
     */
    private void _put(String logJson) {
        if (size() > MAX_CACHE_LOG_NUMBER) {
            GpmLog.w("[GPM] The number of cached logs exceeds 1 million");
            return;
        }
        // db getWriteAbleDatabase
        if (helper == null) {
            return;
        }
        SQLiteDatabase _sqLiteDatabase = helper.getWritableDatabase();
        try {
            ContentValues _contentValues = new ContentValues();
            _contentValues.put(COLUMN_CONTENT, logJson);
            _contentValues.put(COLUMN_CREATE_TIME, System.currentTimeMillis());
            _sqLiteDatabase.beginTransaction();
            // insert returns -1 on failure. The transaction is still marked successful because a
            // failed row leaves nothing to roll back.
            boolean result = _sqLiteDatabase.insert("xg_gpm_log", null, _contentValues) != -1;
            if (result) {
                GpmLog.i("[GPM] Insert log into database successfully");
            } else {
                GpmLog.w("[GPM] Failed to insert log into database");
            }
            _sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            GpmLog.w(String.format("[GPM] Failed to insert log into database, error = %s", e.getMessage()));
        } finally {
            _sqLiteDatabase.endTransaction();
        }
    }
    private void putLog(String json) {
        _put(json);
    }

    /**
     * Reads at most 100 rows, with no ORDER BY. On any Throwable it returns whatever rows were
     * collected so far, possibly an empty list, instead of failing.
     */
    private List<LogInfo> get() {
        String sql = "SELECT * FROM xg_gpm_log LIMIT " + BATCH_LOGS_NUMBER;
        SQLiteDatabase _sqLiteDatabase = helper.getWritableDatabase();
        List<LogInfo> result = new ArrayList<>();
        try {
            _sqLiteDatabase.beginTransaction();
            Cursor cur = _sqLiteDatabase.rawQuery(sql, null);
            while (cur.moveToNext()) {
                LogInfo info = new LogInfo();
                int idIdx = cur.getColumnIndex(COLUMN_ID);
                int contentIdx = cur.getColumnIndex(COLUMN_CONTENT);
                int createTimeIdx = cur.getColumnIndex(COLUMN_CREATE_TIME);
                info.setId(cur.getLong(idIdx));
                info.setContent(cur.getString(contentIdx));
                // createTime is stored as a number but read as text; SQLite converts the value
                // when it is read.
                info.setCreateTime(cur.getString(createTimeIdx));
                result.add(info);
            }
            cur.close();
            _sqLiteDatabase.setTransactionSuccessful();
            if (result.size() > 0) {
                GpmLog.i(String.format(Locale.getDefault(), "[GPM] Get %d logs from the database", result.size()));
            }
        } catch (Throwable e) {
            e.printStackTrace();
            GpmLog.w(String.format("[GPM] An exception occurred while retrieving logs from the db. error = %s", e.getMessage()));
        } finally {
            _sqLiteDatabase.endTransaction();
        }
        return result;
    }
    public static GpmDataManager getInstance() {
        return GpmDataManager.InstanceHolder.instance;
    }

    private GpmDataManager() {
        this.reportInterval = 0;
    }
    /**
     * Level 0 is the default when gpm_config has no log_level entry.
     */
    public static int getLogLevel(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getInt(SP_KEY_LOG_LEVEL, 0);
    }
    public static void setLogLevel(Context context, int level) {
        // apply writes to disk asynchronously; a read right after it in the same process already
        // sees the new value.
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit()
                .putInt(SP_KEY_LOG_LEVEL, level)
                .apply();
    }
    /**
     * The holder class creates the instance on the first getInstance call, and the JVM's class
     * initialisation makes that thread-safe.
     */
    private static final class InstanceHolder {
        static final GpmDataManager instance = new GpmDataManager();
    }

    /**
     * Row count from count(*); both _put's cap check and the backlog loop depend on it.
     */
    private long size() {
        SQLiteDatabase _sqLiteDatabase = helper.getWritableDatabase();
        String sql = "select count(*) from xg_gpm_log";
        Cursor cursor = _sqLiteDatabase.rawQuery(sql, null);
        cursor.moveToFirst();
        long count = cursor.getLong(0);
        cursor.close();
        return count;
    }

    /**
     * Removes the rows by their ids, one transaction per row, so a failure on one id does not undo
     * the others.
     */
    void delete(List<LogInfo> logList) {
        for (LogInfo info : logList) {
            _delete(info.getId());
        }
    }

    /**
     * Counts consecutive one-minute ticks that found no logs; a forced flush in consumeLogs also
     * resets it.
     */
    private int reportInterval;

    public int getReportInterval() {
        return reportInterval;
    }

    public void setReportInterval(int reportInterval) {
        this.reportInterval = reportInterval;
    }

    /**
     * Synchronized, and a non-null helper makes repeat calls return early, so only one thread and
     * one pair of loops are ever started. The first one-minute tick fires after 60 s, while the
     * backlog check runs at once.
     */
    synchronized void init(Context context) {
        if (helper != null) {
            return;
        }
        helper = new GpmDatabaseHelper(context);
        HandlerThread thread = new HandlerThread("xg_gpm", Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        gpmHandler = new MonitorHandler(thread.getLooper());
        gpmHandler.sendEmptyMessageDelayed(MonitorHandler.EVENT_MORE_ONE_MINUTE, MonitorHandler.INTERVAL_TIME);
        gpmHandler.sendMessage(gpmHandler.obtainMessage(MonitorHandler.EVENT_CHECK_LOG_FULL));
        GpmLog.i("[GPM] GpmDataManager init success");
    }

    /**
     * Returns immediately; the insert happens later on the handler thread, in posting order.
     */
    public void put(String content) {
        gpmHandler.post(() -> putLog(content));
    }

    /**
     * The observer is stored on the handler and read on the handler thread, and may be null, in
     * which case batches are skipped.
     */
    public void setObserver(LogObserver observer) {
        gpmHandler.setObserver(observer);
    }
}
