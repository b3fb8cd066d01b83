/*
 * Singleton that keeps monitor events in a local SQLite table until they are uploaded. init
 * creates the database helper once and starts an "xgMonitor" HandlerThread. On that thread a
 * MonitorHandler first fires after INTERVAL_TIME and then polls this class. Events are stored as
 * rows tagged with their msgid. They are read back in batches of at most 10 and deleted by msgid
 * once a batch is accepted. Each database operation runs inside its own transaction.
 * getEventsFromCacheDB and deleteEventFromCacheDB dereference the helper, so they require init to
 * have run, while addEventToCacheDB silently drops events before init.
 */
package com.syverio.client.core.report;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.HandlerThread;

import com.syverio.client.api.utils.XGLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

final class MonitorCacheManager {

    /**
     * Null until init; it also serves as the already-initialised flag.
     */
    private MonitorDatabaseHelper helper = null;

    public static MonitorCacheManager getInstance() {
        return InstanceHolder.instance;
    }

    private MonitorCacheManager() {
    }


    /**
     * synchronized plus the null check make repeated calls no-ops, so only one helper, one
     * background thread and one polling loop are ever created.
     */
    synchronized void init(Context context) {
        if (helper != null) {
            return;
        }

        helper = new MonitorDatabaseHelper(context);
        HandlerThread thread = new HandlerThread("xgMonitor");
        thread.start();
        MonitorHandler handler = new MonitorHandler(thread.getLooper());
        // Schedules the first upload attempt 2000 ms from now; the handler re-posts the message
        // itself after each attempt.
        handler.sendEmptyMessageDelayed(MonitorHandler.SEND_CACHED_EVENT, MonitorHandler.INTERVAL_TIME);
        XGLog.i("[XGTrace] MonitorCacheManager init success");
    }

    public void addEventToCacheDB(JSONObject event) {
        if (helper != null) {
            SQLiteDatabase database = helper.getWritableDatabase();
            try {
                ContentValues values = new ContentValues();
                // msgid gets its own column so deleteEventFromCacheDB can match rows; an event
                // without one is stored with an empty msgid.
                values.put("msgid", event.optString("msgid"));
                values.put("monitorEventString", event.toString());
                values.put("createTime", System.currentTimeMillis());

                //start transaction
                database.beginTransaction();
                // insert reports failure by returning -1 rather than throwing; the result is only
                // logged, and the transaction is still marked successful.
                long rowId = database.insert(MonitorDatabaseHelper.XGMONITOR_EVENT_TABLE_NAME, null, values);
                boolean result = rowId != -1;
                database.setTransactionSuccessful();
                XGLog.i("[XGTrace] insert monitorEvent " + event.optString("action") + " success: " + result);
            } catch (Exception e) {
                e.printStackTrace();
                XGLog.w("[XGTrace] insert monitorEvent error. Exception is " + e.getMessage());
            } finally {
                //end transaction
                database.endTransaction();
            }
        }


    }

    /**
     * 从本地数据库中拉取未发送到服务器的事件（每次最多 10 条）
     */
    public List<JSONObject> getEventsFromCacheDB() {
        SQLiteDatabase database = helper.getWritableDatabase();
        List<JSONObject> events = new ArrayList<JSONObject>();
        try {
            //start transaction
            database.beginTransaction();
            // There is no ORDER BY, so SQLite chooses which 10 rows come back, and the same rows
            // keep returning until they are deleted.
            Cursor cursor = database.rawQuery("SELECT * FROM " + MonitorDatabaseHelper.XGMONITOR_EVENT_TABLE_NAME
                    + " LIMIT 10", null);

            while (cursor.moveToNext()) {
                int index = cursor.getColumnIndex("monitorEventString");
                // Skips the row if the column is missing from the result set.
                if (index < 0) {
                    continue;
                }
                String event = cursor.getString(index);
                // A row whose text is not valid JSON throws here. The catch below then ends the
                // loop, and the events parsed before that row are still returned.
                events.add(new JSONObject(event));
            }
            cursor.close();
            database.setTransactionSuccessful();
            if (events.size() > 0) {
                XGLog.i("[XGTrace] Get MonitorEvent success from db,length = " + events.size());
            }
        } catch (Throwable e) {
            e.printStackTrace();
            XGLog.w("[XGTrace] exception to Get Monitor Event. error = " + e.getMessage());
        } finally {
            //end transaction
            database.endTransaction();
        }
        // Returns an empty list, never null, when there are no rows or an error occurs.
        return events;
    }

    /**
     * 删除本地数据库中的事件
     */
    public void deleteEventFromCacheDB(JSONObject event) {
        SQLiteDatabase database = helper.getWritableDatabase();
        try {
            //start transaction
            database.beginTransaction();
            // Removes every row sharing this msgid, so duplicate inserts of the same event are
            // deleted together.
            database.delete(MonitorDatabaseHelper.XGMONITOR_EVENT_TABLE_NAME,
                    "msgid=?",
                    new String[]{event.optString("msgid")});
            database.setTransactionSuccessful();
            XGLog.i("[XGTrace] Delete Monitor Event success.");

        } catch (Exception e) {
            XGLog.w("[XGTrace] Delete Monitor Event error. Exception is " + e.getMessage());
        } finally {
            //end transaction
            database.endTransaction();
        }
    }

    /**
     * Holder idiom: the instance is built on the first getInstance call, and JVM class
     * initialisation makes that thread-safe without locking.
     */
    private static final class InstanceHolder {
        static final MonitorCacheManager instance = new MonitorCacheManager();
    }

}
