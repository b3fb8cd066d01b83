/*
 * Singleton that hands guide-dialog requests to the shared thread pool. Both paths drop a null
 * listener. The delayed path also asks FrequencyLimiter whether enough time has passed since the
 * last accepted call, and on refusal reports 1002 to the listener at once. The activity checks and
 * the request dispatch run later, inside the task.
 */
package com.vivo.push.guide;

import android.app.Activity;
import android.os.SystemClock;

import com.vivo.push.FrequencyLimiter;
import com.vivo.push.IPushActionListener;
import com.vivo.push.util.Logger2;
import com.vivo.push.util.ThreadPoolUtil;

public final class NotifyGuideDialogManager {
    /**
     * elapsedRealtime of the last accepted delayed request, or 0 before the first; only the
     * delayed path reads or writes it.
     */
    private long lastShowTime;

    /**
     * Holder idiom: the instance is built on the first getInstance call, and the JVM's class
     * initialization makes that happen once.
     */
    private static final class InstanceHolder {
        private static final NotifyGuideDialogManager INSTANCE = new NotifyGuideDialogManager();
    }

    public static NotifyGuideDialogManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private NotifyGuideDialogManager() {
        this.lastShowTime = 0;
    }

    public final void showGuideDialog(Activity activity, IPushActionListener listener) {
        if (listener == null) {
            return;
        }
        ThreadPoolUtil.getExecutor().execute(new ShowGuideTask(this, activity, listener));
    }

    public final void showGuideDialogDelayed(Activity activity, IPushActionListener listener, long delayMillis) {
        if (listener == null) {
            return;
        }
        FrequencyLimiter.getInstance();
        if (!FrequencyLimiter.isCallAllowed(this.lastShowTime)) {
            Logger2.log("NotifyGuideDialogManage", "tryShowGuideDialog: isCallingTooQuick, return");
            listener.onStateChanged(1002);
            return;
        }
        // Stored before the task runs, so a request whose checks later fail still counts toward
        // the limit.
        this.lastShowTime = SystemClock.elapsedRealtime();
        ThreadPoolUtil.getExecutor().execute(new ShowGuideDelayedTask(this, activity, listener, delayMillis));
    }
}
