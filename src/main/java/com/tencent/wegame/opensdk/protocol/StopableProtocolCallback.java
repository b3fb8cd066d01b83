package com.tencent.wegame.opensdk.protocol;

/**
 * Adds a volatile cancel flag, so one thread can mark the callback cancelled and another can read
 * it.
 */
public abstract class StopableProtocolCallback implements ProtocolCallback {

    private volatile boolean cancelled = false;

    public boolean isCancelled() {
        return cancelled;
    }

    public void cancel() {
        cancelled = true;
    }
}
