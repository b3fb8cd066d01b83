/*
 * When run, passes the stored result to the stored observer's onError, and does nothing if the
 * observer is null.
 */
package com.tencent.wegame.opensdk.auth.api;

final class NotifyObserverRunnable implements Runnable {
    WGASdkRet ret;
    WGASdkLoginObserver observer;

    @Override
    public void run() {
        if (observer != null) {
            observer.onError(ret);
        }
    }
}
