/*
 * Queues event entries in a local SQLite table and hands them in batches to a GpmSender. put
 * serializes each entry with Gson and inserts it on a dedicated background HandlerThread, and
 * every two seconds the EventHandler on that same thread reads up to 100 rows and notifies the
 * sender. When the sender reports success, the rows it carried are deleted by id, while on failure
 * they stay in the table and are read again on a later tick. init must run once before put,
 * because it creates the database helper and the handler that put and the timer both use.
 */
package com.syverio.gpm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.gson.Gson;
import com.syverio.gpm.bean.GpmLogEntry;
import com.syverio.gpm.bean.GpmResponse;
import com.syverio.gpm.bean.LogInfo;
import com.syverio.gpm.listener.LogObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class GpmEventManager {
    private static final String COLUMN_CONTENT = "content";

    private static final String COLUMN_CREATE_TIME = "createTime";

    private static final String COLUMN_ID = "id";

    /**
     * Written as 1_00000, this is 100000; _put drops an entry only once the count is above it, so
     * the table can reach 100001 rows.
     */
    private static final int MAX_CACHE_LOG_NUMBER = 1_00000;

    /**
     * Used as the SQL LIMIT, so one get call returns at most 100 rows.
     */
    private static final int BATCH_LOGS_NUMBER = 100;

    private EventHandler eventHandler;

    /**
     * Also acts as the initialized flag: init returns early once it is set, so repeated calls
     * create no second thread, timer or sender.
     */
    private GpmEventDatabaseHelper helper = null;

    private final Gson gson = new Gson();

    private static final class InstanceHolder {
        static final GpmEventManager instance = new GpmEventManager();
    }

    private GpmEventManager() {
    }

    synchronized void init(Context context) {
        if (null != helper) {
            return;
        }

        helper = new GpmEventDatabaseHelper(context);

        // Priority 10 is the Android background thread priority; inserts from put and batch reads
        // from the timer all run on this one thread, so they run one at a time in posting order.
        HandlerThread thread = new HandlerThread("xg_gpm_event", 10);
        thread.start();
        eventHandler = new EventHandler(thread.getLooper());

        // 延迟2秒发送日志
        eventHandler.sendEmptyMessageDelayed(EventHandler.EVENT_REPORT, 2_000);
        // 设置观察者
        setObserver();

        GpmLog.i("[GPM] GpmEventManager init success");
    }

    public static GpmEventManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Each id is removed in its own transaction; an id that is already gone deletes nothing and
     * raises no error.
     */
    void delete(List<LogInfo> logs) {
        for (LogInfo entry : logs) {
            _delete(entry.getId());
        }
    }

    /**
     * Returns at once; Gson serialization and the insert happen later on the handler thread.
     */
    public void put(GpmLogEntry entry) {
        eventHandler.post(() -> saveEntry(entry));
    }

    /**
     * Wires a fresh GpmSender so that a successful upload deletes exactly the rows in the list it
     * sent, then installs it on the handler; a later call replaces the previous sender.
     */
    public void setObserver() {
        LogObserver sender = new GpmSender();

        LogObserver.OnSendCallback callback = new LogObserver.OnSendCallback() {
            @Override
            public void onFailed(int errCode, String message) {
                GpmLog.w(String.format(Locale.getDefault(),
                    "[GPM] Failed to send event to GPM, code: %d, detail: %s", errCode, message));
            }

            @Override
            public void onSuccess(List<LogInfo> list, GpmResponse response) {
                GpmLog.i("[GPM] Send events to GPM successfully");
                delete(list);
            }
        };
        sender.setOnSendCallback(callback);
        eventHandler.setObserver(sender);
    }

    private void saveEntry(GpmLogEntry entry) {
        String item = gson.toJson(entry);
        _put(item);
    }

    /**
     * The count is checked before inserting, so at the cap the new entry is dropped with only a
     * warning; an insert that returns -1 is logged, but the transaction is still committed with
     * the table unchanged.
     */
    private void _put(String itemContent) {
        long currentSize = size();
        if (currentSize > MAX_CACHE_LOG_NUMBER) {
            GpmLog.w("[GPM] The number of cached events exceeds 0.1 million");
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
            boolean insertIsSuccessful = db.insert(GpmEventDatabaseHelper.TABLE_NAME, null, values) != -1;

            if (insertIsSuccessful) {
                GpmLog.i("[GPM] Insert event into database successfully");
            } else {
                GpmLog.w("[GPM] Failed to insert event into database");
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            GpmLog.w("[GPM] Failed to insert event into database, error = " + e.getMessage());
        } finally {
            db.endTransaction();
        }
    }

    /**
     * count(*) always yields exactly one row, so moveToFirst and getLong(0) read the total; the
     * cursor is closed even if the query throws.
     */
    private long size() {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            cursor = db.rawQuery("select count(*) from " + GpmEventDatabaseHelper.TABLE_NAME, null);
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
     * There is no ORDER BY, so which rows come back is not fixed. createTime is read with
     * getString, so the stored milliseconds arrive as decimal text. On any failure the error is
     * logged and the rows collected so far, possibly none, are still returned.
     */
    private List<LogInfo> get() {
        SQLiteDatabase db = helper.getWritableDatabase();
        List<LogInfo> logInfoList = new ArrayList<>();
        Cursor cursor;
        try {
            db.beginTransaction();

            String sql = String.format(Locale.ROOT, "SELECT * FROM %s %s %d", GpmEventDatabaseHelper.TABLE_NAME,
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
                GpmLog.i(String.format(Locale.getDefault(), "[GPM] Get %d events from the database",
                    logInfoList.size()));
            }
        } catch (Throwable t) {
            t.printStackTrace();
            GpmLog.w("[GPM] An exception occurred while retrieving events from the db. error = " + t.getMessage());
        } finally {
            db.endTransaction();
        }
        return logInfoList;
    }

    private void _delete(long id) {
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            db.beginTransaction();
            db.delete(GpmEventDatabaseHelper.TABLE_NAME, COLUMN_ID + "=?", new String[] {id + ""});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            GpmLog.w("[GPM] Delete Monitor Event error. Exception is " + e.getMessage());
        } finally {
            db.endTransaction();
        }
    }

    private static class EventHandler extends Handler {
        static final int EVENT_REPORT = 666666;

        /**
         * 日志上报间隔时间 ms
         */
        private static final int INTERVAL_TIME = 2000;

        /**
         * Until setObserver is called, report still fetches rows but notifies no one.
         */
        private LogObserver observer;

        public EventHandler(Looper looper) {
            super(looper);
        }

        public void setObserver(LogObserver observer) {
            this.observer = observer;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case EVENT_REPORT:
                    // The next tick is queued only after report returns, so the 2000 ms gap runs
                    // from the end of each report rather than on a fixed clock.
                    report();
                    // 报完日志继续进入下一次定时器
                    sendMessageDelayed(obtainMessage(EventHandler.EVENT_REPORT), INTERVAL_TIME);
                    break;
                default:
                    break;
            }
        }

        /**
         * Fetches one batch and notifies the observer unless get() returns an empty list, which
         * also happens after a read error. Further rows wait for the next run.
         */
        private void report() {
            List<LogInfo> logInfos = GpmEventManager.getInstance().get();
            if (!logInfos.isEmpty()) {
                if (observer != null) {
                    observer.onNotify(logInfos);
                }
            }
        }
    }
}
