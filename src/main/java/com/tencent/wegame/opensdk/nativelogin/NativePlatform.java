/*
 * Keeps the application context and tracks the most recently resumed activity, using lifecycle
 * callbacks that init registers on the application. Both stay null until init runs. The current
 * activity becomes null again when that activity is destroyed.
 */
package com.tencent.wegame.opensdk.nativelogin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/** Context of the QQ/WeChat login and the activity in front, which the QQ login starts from. */
public class NativePlatform {
    private static Context context;
    private static Activity curActivity;

    private static final Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
        @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
        @Override public void onActivityStarted(Activity activity) {}
        // Pause does not clear the current activity, so a paused activity is still returned until
        // it is destroyed or another one resumes.
        @Override public void onActivityResumed(Activity activity) { curActivity = activity; }
        @Override public void onActivityPaused(Activity activity) {}
        @Override public void onActivityStopped(Activity activity) {}
        @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
        @Override public void onActivityDestroyed(Activity activity) {
            // The field is cleared only when the destroyed activity is still the current one, so
            // an activity resumed later is kept.
            if (curActivity == activity) {
                curActivity = null;
            }
        }
    };

    public static void init(Application application) {
        context = application.getApplicationContext();
        // Unregistering first keeps repeated init calls from registering the same callbacks twice.
        application.unregisterActivityLifecycleCallbacks(callbacks);
        application.registerActivityLifecycleCallbacks(callbacks);
    }

    public static Context getContext() {
        return context;
    }

    public static Activity getCurActivity() {
        return curActivity;
    }
}
