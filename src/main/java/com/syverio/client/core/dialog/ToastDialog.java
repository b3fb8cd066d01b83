/*
 * Provides a simple confirm dialog on top of BaseDialog: setLayout supplies the tips layout,
 * initView binds the title, body and confirm button, and callers then fill in the texts and may
 * replace the confirm action.
 */
package com.syverio.client.core.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.syverio.client.core.utils.RUtil;

public class ToastDialog extends BaseDialog {


    private TextView title;
    private TextView content;
    private Button bt_confirm;

    public ToastDialog(Context context) {
        super(context, null);
    }

    public ToastDialog(Context context, Bundle paramBundle) {
        super(context, paramBundle);
    }

    protected void initView() {
        super.initView();
        title = (TextView) findViewById(RUtil.getId(context, "syverio_actionbar_title"));
        content = (TextView) findViewById(RUtil.getId(context, "dialog_content"));
        bt_confirm = (Button) findViewById(RUtil.getId(context, "bt_confirm"));
        // By default the confirm button only dismisses the dialog.
        bt_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }


    /**
     * Replaces the default dismiss-only handler and does nothing if initView has not yet bound
     * bt_confirm; the dialog is dismissed before the given listener runs.
     */
    public void setConfirmBtnClickListener(final View.OnClickListener listener){
        if (bt_confirm != null){
            bt_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    listener.onClick(v);
                }
            });
        }
    }

    /**
     * 设置dialog内容
     *
     * @param title          标题文字
     * @param mContent       正文内容
     * @param mBtnText       按钮文字
     * @param isCancelable   是否可以取消
     */
    public void setDialogContent(
            String title,
            String mContent,
            String mBtnText,
            boolean isCancelable
    ) {
        // Requires initView to have run first, because these views are null until then.
        this.title.setText(title);
        this.content.setText(mContent);
        this.bt_confirm.setText(mBtnText);
        setCancelable(isCancelable);
    }

    @Override
    protected void setLayout() {
        setContentView(RUtil.getLayout(context, "syverio_core_tips_dialog"));
    }

}
