/*
 * Object exposed to WebView JavaScript, whose annotated methods forward page calls to an IBridge.
 * The three void methods post their arguments to the main looper and return at once, so the bridge
 * handles them on the UI thread in call order. syncinvoke instead calls the bridge on the calling
 * JavaScript thread and returns its string to the script.
 */
package com.tencent.web_extension.web;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.tencent.web_extension.interfaces.IBridge;
import com.tencent.wegame.opensdk.Log;

/**
 * JS 调用 Java 的协议实现。
 *
 */
public class JSInterface {
    /**
     * May be null; every entry point checks it, so a null bridge turns async calls into no-ops and
     * sync calls into an empty JSON object.
     */
    private IBridge mBridge;

    /**
     * Bound to the main looper, so posted runnables run on the UI thread whichever thread
     * JavaScript called from.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * @param bridge If null, it means you don't need the callback from NATIVE. In
     * general, this param should not be null.
     */
    public JSInterface(IBridge bridge) {
        this.mBridge = bridge;
    }

    @JavascriptInterface
    public void invoke(final String event, final String params, final String callbackId){
        Log.debug("JSInterface", String.format("invoke is called! event=%s, params=%s, callbackId=%s", event, params, callbackId));

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The null check runs at delivery time on the main thread, not at call time.
                if(mBridge != null) {
                    mBridge.invoke(event, params, callbackId);
                }
            }
        });
    }

    @JavascriptInterface
    public void invokeHandler(final String event, final String params, final String callbackId){
        Log.debug("JSInterface", String.format("invokeHandler is called! event=%s, params=%s, callbackId=%s", event, params, callbackId));

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if(mBridge != null) {
                    mBridge.invoke(event, params, callbackId);
                }
            }
        });
    }

    @JavascriptInterface
    public void publishHandler(final String event, final String params, final String viewIds){
        Log.debug("JSInterface", String.format("publishHandler is called! event=%s, params=%s, viewIds=%s", event, params, viewIds));

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if(mBridge != null) {
                    mBridge.publish(event, params, viewIds);
                }
            }
        });
    }

    @JavascriptInterface
    public String syncinvoke(String event, String params){
        Log.debug("JSInterface", String.format("syncinvoke is called! event=%s, params=%s", event, params));
        if(mBridge == null) {
            return "{}";
        }
        return mBridge.syncInvoke(event, params);
    }

}
