package com.tencent.wegame.opensdk;

import android.os.Handler;
import android.os.Looper;

/** The SDK's main-thread handler: timers post on it, results are delivered through it. */
public class MainLooper {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static Handler getHandler() {
        return handler;
    }

    /** Runs at once when already on the main thread, else posts. */
    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }
}
