package com.syverio.client.api;

/** Finds the SDK's optional modules: each is present only when its class is bundled. */
public class SDKFactory {
    private static final String GPM_CLASS = "com.syverio.gpm.GpmImpl";
    private static IXGGpm gpm;
    private static boolean gpmLooked;

    /** No log module is bundled with this app, so XGLog writes to android.util.Log. */
    public static IXGLog getXgLog() {
        return null;
    }

    public static synchronized IXGGpm getGpm() {
        if (!gpmLooked) {
            gpmLooked = true;
            try {
                gpm = (IXGGpm) Class.forName(GPM_CLASS).newInstance();
            } catch (Throwable t) {
                gpm = null;
            }
        }
        return gpm;
    }
}
