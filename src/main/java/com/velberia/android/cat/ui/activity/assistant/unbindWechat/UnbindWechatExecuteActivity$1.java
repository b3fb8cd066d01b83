/*
 * Handles the positive button of the unbind confirm dialog. It closes the dialog and logs a
 * tracking event. It then asks the activity's presenter to unbind, passing the activity's account
 * and the chosen details' id, token, type and nickname.
 */
package com.velberia.android.cat.ui.activity.assistant.unbindWechat;

import android.content.DialogInterface;

import com.velberia.android.cat.MyApplication;
import com.velberia.android.cat.network.responsemode.WechatDetails;

class UnbindWechatExecuteActivity$1 implements DialogInterface.OnClickListener {
  final UnbindWechatExecuteActivity activity;

  /**
   * The details the dialog was built for, so that a confirm unbinds exactly the row the user
   * tapped.
   */
  final WechatDetails details;

  UnbindWechatExecuteActivity$1(UnbindWechatExecuteActivity activity, WechatDetails details) {
    this.activity = activity;
    this.details = details;
  }

  @Override
  public void onClick(DialogInterface i, int l) {
    activity.dismissDialog();
    // 点击确定
    MyApplication.getEventTracker().onEvent("assistant/UntieWechat/ClickOK", "点击解绑微信/确定");
    // 解绑微信
    activity.presenter.unbindWechat(activity.account, details.id,
        details.token, details.type, details.wechatNickName);
  }
}
