/*
 * A HandlerThread that starts itself when constructed and also creates three executors: an
 * unbounded cached pool, a 10-thread scheduled pool and a single-thread scheduled executor.
 */
package com.velberia.android.cat.webapi;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class ExcutorThreadPool extends HandlerThread {

    private ExecutorService executorService = Executors.newCachedThreadPool();

    private ScheduledExecutorService scheduledPool = Executors.newScheduledThreadPool(10);

    private ScheduledExecutorService singleScheduledPool = Executors.newSingleThreadScheduledExecutor();

    public ExcutorThreadPool() {
        super("ExcutorThreadPool");
        // start() must come before getLooper(), which blocks until the thread's looper exists.
        start();
        Handler handler =  new Handler(getLooper());
    }
}
