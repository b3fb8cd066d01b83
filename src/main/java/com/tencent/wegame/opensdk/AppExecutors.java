/*
 * Process-wide holder of executors: two fixed pools of three threads each for disk and network
 * work, and one that posts onto the main looper. A nested holder class creates the instance
 * lazily, and JVM class initialization builds it exactly once on whichever thread first calls
 * getInstance.
 */
package com.tencent.wegame.opensdk;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AppExecutors {

    public static AppExecutors getInstance() {
        return AppExecutorsHolder.INSTANCE;
    }

    private static class AppExecutorsHolder {
        public static AppExecutors INSTANCE = new AppExecutors();
    }

    private final Executor diskIO;

    private final Executor networkIO;

    private final Executor mainThread;



    public Executor getDiskIO() {
        return diskIO;
    }

    private AppExecutors(Executor diskIO, Executor networkIO, Executor mainThread) {
        this.diskIO = diskIO;
        this.networkIO = networkIO;
        this.mainThread = mainThread;
    }

    private AppExecutors() {
        this(Executors.newFixedThreadPool(3),
                Executors.newFixedThreadPool(3),
                new MainThreadExecutor());
    }

    private static class MainThreadExecutor implements Executor {
        private Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            // A null command is dropped silently rather than posted.
            if (null == command) {
                return;
            }
            handler.post(command);
        }
    }
}
