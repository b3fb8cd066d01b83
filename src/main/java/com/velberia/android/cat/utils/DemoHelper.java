/*
 * getDeviceIds stores the Android id at once, then starts the MSA SDK with this object as its
 * listener. The SDK later calls onSupport, which records whether ids are supported and limited and
 * stores the three ids in MyApplication's static fields. It then passes the ids as one JSON text
 * to the AppIdsUpdater. The getters report the flags from the last onSupport and are false before
 * it runs.
 */
package com.velberia.android.cat.utils;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IPermissionCallbackListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.velberia.android.cat.MyApplication;

import org.json.JSONException;
import org.json.JSONObject;

/** Reads the device's advertising identifiers (OAID, VAID, AAID) into MyApplication. */
public class DemoHelper implements IIdentifierListener {
    private final AppIdsUpdater appIdsUpdater;
    private boolean supported;
    private boolean limited;

    public interface AppIdsUpdater {
        void onUnlockRequested(String ids);
    }

    public DemoHelper(AppIdsUpdater appIdsUpdater) {
        this.appIdsUpdater = appIdsUpdater;
    }

    public void getDeviceIds(Context context) {
        MyApplication.deviceId = UtilTools.getAndroidId(context);
        MdidSdkHelper.InitSdk(context, true, this);
    }

    @Override
    public void onSupport(IdSupplier supplier) {
        supported = supplier.isSupported();
        limited = supplier.isLimited();
        // The ids are stored before the JSON is built, so MyApplication keeps them even if
        // building the text throws.
        MyApplication.oaid = supplier.getOAID();
        MyApplication.vaid = supplier.getVAID();
        MyApplication.aaid = supplier.getAAID();
        try {
            // JSONObject.put with a null value removes the key, so an id the supplier could not
            // give is absent from the text rather than written as null.
            appIdsUpdater.onUnlockRequested(new JSONObject().put("oaid", MyApplication.oaid)
                    .put("vaid", MyApplication.vaid).put("aaid", MyApplication.aaid).toString());
        } catch (JSONException e) {
            LinglongLog.errorWithException("ids", e);
        }
    }

    public boolean isSupported() {
        return supported;
    }

    public boolean isLimited() {
        return limited;
    }

    public boolean isSupportRequestPermission() {
        return supported && limited;
    }

    public void requestPermission(Context context, IPermissionCallbackListener listener) {
        MdidSdkHelper.requestOAIDPermission(context, listener);
    }
}
