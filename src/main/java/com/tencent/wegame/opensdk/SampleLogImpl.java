/*
 * ILog that appends formatted lines to a daily file on external storage. Each level method builds
 * a line of timestamp, level, tag, message and calling thread, then posts it to one dedicated
 * HandlerThread, so writes keep call order and never block callers. On that thread the path is
 * resolved, the file created if needed, and the line appended in UTF-8.
 */
package com.tencent.wegame.opensdk;

import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SampleLogImpl implements ILog {

    /**
     * SimpleDateFormat is not thread-safe, so timeFormat is used only through the synchronized
     * getTimestamp, since level methods run on any thread.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    private final Handler handler;

    public SampleLogImpl() {
        HandlerThread thread = new HandlerThread("wegamesdk_log");
        // Started before its looper is taken, because getLooper returns null for a thread that is
        // not alive.
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /**
     * 写日志
     */
    private void writeLog(String log) {
        String lineString = "";
        lineString += log;
        String filePath = prepareLogFile();
        BufferedWriter writer = null;
        try {
            // Opened in append mode per line, so a day's file keeps growing across posts and
            // restarts.
            writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(filePath, true), "UTF-8"));
            // The break precedes each entry, so the file begins with an empty line.
            writer.write("\r\n");
            writer.write(lineString);
            writer.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                writer.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void postWrite(final String log) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                writeLog(log);
            }
        });
    }

    private String getLogFilePath() {
        // Without a Context the folder is a fixed SDK directory, otherwise one named after the
        // package; the yyyy-MM-dd name starts a new file each day.
        if (ContextHodler.context == null) {
            return Environment.getExternalStorageDirectory()
                    .getPath() + File.separator + "wegamesdk-logdir" + "/wegamesdk-" + dateFormat.format(new Date(System.currentTimeMillis())) + ".log";
        } else {
            return Environment.getExternalStorageDirectory().getPath() + File.separator + ContextHodler.context.getPackageName() + "/wegamesdk-" + dateFormat.format(new Date(System.currentTimeMillis())) + ".log";
        }
    }

    private synchronized String getTimestamp() {
        return timeFormat.format(new Date(System.currentTimeMillis()));
    }

    @Override
    public void debug(String tag, String log) {
        String nlog = getTimestamp() + " || DEBUG || " + tag + " || " + log + " || " + Thread.currentThread();
        postWrite(nlog);
    }

    @Override
    public void error(String tag, String log) {
        String nlog = getTimestamp() + " || ERROR || " + tag + " || " + log + " || " + Thread.currentThread();
        postWrite(nlog);
    }

    @Override
    public void info(String tag, String log) {
        String nlog = getTimestamp() + " || INFO || " + tag + " || " + log + " || " + Thread.currentThread();
        postWrite(nlog);
    }

    private String prepareLogFile() {
        String path = getLogFilePath();
        if (TextUtils.isEmpty(path)) {
            return path;
        }

        File f = new File(getLogFilePath());
        if (f.exists()) {
            return path;
        }
        // Creation errors are only printed and the path is still returned; any failure in the
        // write is caught there.
        try {
            Util.createFile(f);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return path;
    }
}
