package com.syverio.client.core.utils;

import android.app.ProgressDialog;
import android.content.Context;

import com.syverio.client.api.utils.RUtils;

/** The one loading dialog of the SDK. */
public class DialogUtils {
    private static ProgressDialog loading;

    public static void showLoading(Context context) {
        hideLoading();
        loading = ProgressDialog.show(context, null, RUtils.getString(context, "syverio_core_loading"), true, false);
    }

    /** Any thread: the dialog dismisses on its own. */
    public static void hideLoading() {
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
    }
}
