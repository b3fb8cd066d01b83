/*
 * When run, passes the stored result to the observer's onError; the observer field must be set
 * before it runs.
 */
package com.tencent.wegame.opensdk.auth.api;

final class ObserverNotifyRunnable implements Runnable {
    WGASdkRet ret;
    WGASdkLoginObserver observer;

    @Override
    public void run() {
        observer.onError(ret);
    }
}
