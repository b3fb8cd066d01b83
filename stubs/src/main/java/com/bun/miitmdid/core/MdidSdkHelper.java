package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IPermissionCallbackListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.util.Collections;

/**
 * Stand-in for the OAID SDK (com.bun.miitmdid, served by no registry). The identifiers come from
 * a vendor service of the device; this host has none, so the device reports them unsupported.
 */
public class MdidSdkHelper {
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        listener.onSupport(new IdSupplier() {
            public boolean isSupported() { return false; }
            public boolean isLimited() { return false; }
            public String getOAID() { return ""; }
            public String getVAID() { return ""; }
            public String getAAID() { return ""; }
        });
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }

    public static void requestOAIDPermission(Context context, IPermissionCallbackListener listener) {
        listener.onDenied(Collections.singletonList("com.asus.msa.SupplementaryDID.ACCESS"));
    }
}
