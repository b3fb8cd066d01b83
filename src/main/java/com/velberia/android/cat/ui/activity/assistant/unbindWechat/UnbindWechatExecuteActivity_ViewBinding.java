/*
 * Connects UnbindWechatExecuteActivity's eight view fields to the layout. Clicks on the back,
 * subscription and service buttons go to the activity's handlers through debounced listeners. The
 * constructor looks up each view by id and fails with the given field description if a view is
 * missing or of the wrong type. The three clickable views are kept so that unbind can detach their
 * listeners. unbind clears every bound field and listener and may run only once.
 */
package com.velberia.android.cat.ui.activity.assistant.unbindWechat;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velberia.android.cat.R;

public class UnbindWechatExecuteActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind; a second unbind call then throws.
   */
  private UnbindWechatExecuteActivity target;

  /**
   * These are kept only so that unbind can remove their click listeners.
   */
  private View backButtonView;
  private View subIdButtonView;
  private View serviceIdButtonView;

  @UiThread
  public UnbindWechatExecuteActivity_ViewBinding(final UnbindWechatExecuteActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.actionbar_left_img, "field 'backButton' and method 'onBackButtonClicked'");
    target.backButton = Utils.castView(view, R.id.actionbar_left_img, "field 'backButton'", ImageView.class);
    backButtonView = view;
    // The debounced listener ignores a click that follows too closely on another, so a quick
    // double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackButtonClicked();
      }
    });
    // Views that need no listener are found and cast in one step.
    target.actionbarTitle = Utils.findRequiredViewAsType(source, R.id.actionbar_title, "field 'actionbarTitle'", TextView.class);
    target.subIdText = Utils.findRequiredViewAsType(source, R.id.unbind_wechat_execute_subId_text, "field 'subIdText'", TextView.class);
    // The subscription and service buttons are bound like the back button, each with its own
    // handler.
    view = Utils.findRequiredView(source, R.id.unbind_wechat_execute_subId_btn, "field 'subIdBtn' and method 'onSubIdBtnClicked'");
    target.subIdBtn = Utils.castView(view, R.id.unbind_wechat_execute_subId_btn, "field 'subIdBtn'", TextView.class);
    subIdButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubIdBtnClicked();
      }
    });
    target.subIdLayout = Utils.findRequiredViewAsType(source, R.id.unbind_wechat_execute_subId_layout, "field 'subIdLayout'", RelativeLayout.class);
    target.serviceIdText = Utils.findRequiredViewAsType(source, R.id.unbind_wechat_execute_serviceId_text, "field 'serviceIdText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.unbind_wechat_execute_serviceId_btn, "field 'serviceIdBtn' and method 'onServiceIdBtnClicked'");
    target.serviceIdBtn = Utils.castView(view, R.id.unbind_wechat_execute_serviceId_btn, "field 'serviceIdBtn'", TextView.class);
    serviceIdButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onServiceIdBtnClicked();
      }
    });
    target.serviceIdLayout = Utils.findRequiredViewAsType(source, R.id.unbind_wechat_execute_serviceId_layout, "field 'serviceIdLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnbindWechatExecuteActivity target = this.target;
    // The target is cleared before the fields, so a repeated call fails here instead of touching
    // fields already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButton = null;
    target.actionbarTitle = null;
    target.subIdText = null;
    target.subIdBtn = null;
    target.subIdLayout = null;
    target.serviceIdText = null;
    target.serviceIdBtn = null;
    target.serviceIdLayout = null;

    // Removing the listeners stops the views from calling back into the activity after unbinding.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    subIdButtonView.setOnClickListener(null);
    subIdButtonView = null;
    serviceIdButtonView.setOnClickListener(null);
    serviceIdButtonView = null;
  }
}
