/*
 * Runs on a pool thread for a delayed guide request. It first validates the activity and runtime
 * state and reports any failure code straight to the listener. Otherwise it dispatches a
 * GuideRequest holding the delay, device info and activity state, and ShowGuideDelayedCallback
 * gets the result. The delay travels inside the request data; this task itself never waits.
 */
package com.vivo.push.guide;

import android.app.Activity;

import com.vivo.push.IPushActionListener;
import com.vivo.push.restructure.PushRuntime;
import com.vivo.push.restructure.request.PushRequest;
import com.vivo.push.restructure.request.RequestDispatcher;
import com.vivo.push.util.ActivityStateUtil;
import com.vivo.push.util.DeviceInfoUtil;

final class ShowGuideDelayedTask implements Runnable {
    final Activity activity;
    final long delayMillis;
    final IPushActionListener listener;

    ShowGuideDelayedTask(NotifyGuideDialogManager manager, Activity activity, IPushActionListener listener, long delayMillis) {
        this.activity = activity;
        this.listener = listener;
        this.delayMillis = delayMillis;
    }

    /**
     * Returns the first failing check: 8105 if the activity is null, finishing, lacks a window or
     * decor view, or its decor view isn't VISIBLE (0); then 8106 if feature 16384 is unsupported;
     * then 8107 if the activity is blocked. 0 means all passed.
     */
    private static int checkShowState(Activity activity) {
        // The ternary yields 1 only for a usable activity, so 0 leads to 8105.
        if (!(((activity == null || activity.isFinishing() || activity.getWindow() == null || activity.getWindow().getDecorView() == null || activity.getWindow().getDecorView().getVisibility() != 0) ? 0 : 1) != 0)) {
            return 8105;
        }
        if (!PushRuntime.getInstance().getFeatureConfig().isSupported(16384)) {
            return 8106;
        }
        if (PushRuntime.getInstance().getGuideStateManager().isGuideBlocked(activity)) {
            return 8107;
        }
        return 0;
    }

    @Override
    public final void run() {
        int checkShowState = checkShowState(this.activity);
        if (checkShowState != 0) {
            this.listener.onStateChanged(checkShowState);
            return;
        }
        boolean activityState = ActivityStateUtil.checkActivity(this.activity);
        GuideRequest guideRequest = new GuideRequest(new GuideRequestData(this.delayMillis, DeviceInfoUtil.getDeviceInfo(), activityState));
        // The callback receives this task, so the result can reach its listener.
        RequestDispatcher.getInstance().dispatch(new PushRequest(guideRequest, new ShowGuideDelayedCallback(this), 3000));
    }
}
