/*
 * Runs on a pool thread for an immediate guide request. It applies the same activity, feature and
 * blocked checks as the delayed task and reports a nonzero code straight to the listener.
 * Otherwise it dispatches a GuideRequest with device info and activity state and no delay, and
 * ShowGuideCallback handles the result.
 */
package com.vivo.push.guide;

import android.app.Activity;

import com.vivo.push.IPushActionListener;
import com.vivo.push.restructure.PushRuntime;
import com.vivo.push.restructure.request.PushRequest;
import com.vivo.push.restructure.request.RequestDispatcher;
import com.vivo.push.util.ActivityStateUtil;
import com.vivo.push.util.DeviceInfoUtil;

final class ShowGuideTask implements Runnable {
    final Activity activity;
    final IPushActionListener listener;

    ShowGuideTask(NotifyGuideDialogManager manager, Activity activity, IPushActionListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Checks run in order and the first failure wins: 8105 for a null, finishing, windowless or
     * non-VISIBLE activity, 8106 when feature 16384 is unsupported, and 8107 when the guide is
     * blocked for this activity.
     */
    private static int checkShowState(Activity activity) {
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
        // The two-argument GuideRequestData has no delay, and the callback gets this task to reach
        // the listener.
        RequestDispatcher.getInstance().dispatch(new PushRequest(new GuideRequest(new GuideRequestData(DeviceInfoUtil.getDeviceInfo(), activityState)), new ShowGuideCallback(this), 3000));
    }
}
