package com.syverio.client.core.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

/** The SDK's dialogs: a title-less window whose subclass sets its layout, then finds its views (no arguments are read from paramBundle). */
public abstract class BaseDialog extends Dialog {
    protected Context context;

    public BaseDialog(Context context, Bundle paramBundle) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setLayout();
        initView();
    }

    protected abstract void setLayout();

    protected void initView() {
    }
}
