/*
 * Handles the negative button of the unbind confirm dialog. It only closes the dialog, so no
 * unbind request is sent.
 */
package com.velberia.android.cat.ui.activity.assistant.unbindWechat;

import android.content.DialogInterface;

class UnbindWechatExecuteActivity$2 implements DialogInterface.OnClickListener {
  final UnbindWechatExecuteActivity activity;

  UnbindWechatExecuteActivity$2(UnbindWechatExecuteActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface i, int l) {
    activity.dismissDialog();
  }
}
