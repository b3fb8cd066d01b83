package com.tencent.android.tpush;

/** Stand-in for the XG push SDK (see XGPushManager): a notification that was shown. */
public class XGPushShowedResult {
    private final int pushChannel;

    public XGPushShowedResult(int pushChannel) {
        this.pushChannel = pushChannel;
    }

    public int getPushChannel() {
        return pushChannel;
    }

    @Override
    public String toString() {
        return "XGPushShowedResult [pushChannel=" + pushChannel + "]";
    }
}
