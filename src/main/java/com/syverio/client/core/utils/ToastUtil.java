/*
 * Shows messages to the user, either as a short or long system toast or as a tip dialog with a
 * confirm button.
 */
package com.syverio.client.core.utils;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.syverio.client.api.utils.RUtils;
import com.syverio.client.core.dialog.ToastDialog;

public class ToastUtil {
    /**
     * The only difference from showNormalToast is the duration: SHORT here, LONG there.
     */
    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showNormalToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    /** A tip dialog with the message; its button closes it, then calls the listener. */
    public static void showToastDialog(Context context, String msg, View.OnClickListener listener) {
        ToastDialog dialog = new ToastDialog(context);
        // show() is called first, so the content and listener are set on a dialog that is already
        // visible.
        dialog.show();
        dialog.setDialogContent(RUtils.getString(context, "syverio_core_new_tips"), msg, RUtils.getString(context, "syverio_core_new_confirm"), false);
        dialog.setConfirmBtnClickListener(listener);
    }
}
