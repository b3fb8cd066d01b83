// Stand-in for the Unity player (com.unity3d.player), which Unity ships with its engine and no
// registry serves. There is no engine here: the player is a plain view that keeps the lifecycle
// state its host activity drives (running, focus, configuration, last intent), hands injected input
// to its child views and tells the host when it quits.
package com.unity3d.player;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    private final IUnityPlayerLifecycleEvents events;
    private boolean running;
    private boolean destroyed;
    private boolean windowFocus;
    private Configuration configuration;
    private Intent intent;

    public UnityPlayer(Activity activity, IUnityPlayerLifecycleEvents events) {
        super(activity);
        this.events = events;
        this.intent = activity.getIntent();
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public void resume() {
        running = !destroyed;
    }

    public void pause() {
        running = false;
    }

    public void destroy() {
        running = false;
        destroyed = true;
        removeAllViews();
        events.onUnityPlayerQuitted();
    }

    public void lowMemory() {
        removeAllViews();
    }

    public void newIntent(Intent intent) {
        this.intent = intent;
    }

    public void configurationChanged(Configuration newConfig) {
        configuration = newConfig;
    }

    public void windowFocusChanged(boolean hasFocus) {
        windowFocus = hasFocus;
    }

    public boolean injectEvent(KeyEvent event) {
        return running && super.dispatchKeyEvent(event);
    }

    public boolean injectEvent(MotionEvent event) {
        return running && (event.isFromSource(android.view.InputDevice.SOURCE_CLASS_POINTER)
                ? super.dispatchTouchEvent(event) : super.dispatchGenericMotionEvent(event));
    }

    public boolean isRunning() {
        return running;
    }
}
