package com.velberia.android.cat.customview;

import android.app.Dialog;
import android.content.Context;

/** The waiting dialog: its content view (a message and a turning picture) is set by the caller. */
public class LoadingProgressDialog extends Dialog {

    public LoadingProgressDialog(Context context, int theme) {
        super(context, theme);
    }
}
