/*
 * Binds UnbindWechatResultActivity's nine view fields to the layout. It connects the back arrow,
 * back-to-assistant and continue buttons to the activity's handlers with debounced listeners. A
 * missing or mistyped view fails the constructor with its field description. The three clickable
 * views are kept so unbind can remove their listeners. unbind nulls every bound field and listener
 * and throws if it runs twice.
 */
package com.velberia.android.cat.ui.activity.assistant.unbindWechat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velberia.android.cat.R;

public class UnbindWechatResultActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind, which then refuses a second call.
   */
  private UnbindWechatResultActivity target;

  /**
   * Kept only so unbind can detach the click listeners from these views.
   */
  private View backButtonView;
  private View backToAssistantView;
  private View continueOperationView;

  @UiThread
  public UnbindWechatResultActivity_ViewBinding(final UnbindWechatResultActivity target, View source) {
    this.target = target;

    View view;
    // Text views without a listener are found and cast in one call; reminderText is bound the same
    // way at the end.
    target.actionbarTitle = Utils.findRequiredViewAsType(source, R.id.actionbar_title, "field 'actionbarTitle'", TextView.class);
    target.accountTitle = Utils.findRequiredViewAsType(source, R.id.unbind_wechat_finish_account_title, "field 'accountTitle'", TextView.class);
    target.accountText = Utils.findRequiredViewAsType(source, R.id.unbind_wechat_finish_account_text, "field 'accountText'", TextView.class);
    target.wecharIdText = Utils.findRequiredViewAsType(source, R.id.unbind_wechat_finish_wechatId_text, "field 'wecharIdText'", TextView.class);
    target.operationTimeText = Utils.findRequiredViewAsType(source, R.id.unbind_wechat_finish_operationTime_text, "field 'operationTimeText'", TextView.class);
    // Clickable views are found first, then cast into the field, kept, and given a listener.
    view = Utils.findRequiredView(source, R.id.actionbar_left_img, "field 'backButton' and method 'onBackButtonClicked'");
    target.backButton = Utils.castView(view, R.id.actionbar_left_img, "field 'backButton'", ImageView.class);
    backButtonView = view;
    // The debounced listener ignores a click that follows too closely on another, so one tap
    // finishes the screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.unbind_wechat_finish_backToAssistant, "field 'backToAssistant' and method 'onBackToAssistantClicked'");
    target.backToAssistant = Utils.castView(view, R.id.unbind_wechat_finish_backToAssistant, "field 'backToAssistant'", TextView.class);
    backToAssistantView = view;
    // Clicking back to assistant sets result type 201 and finishes the screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackToAssistantClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.unbind_wechat_finish_continueOperation, "field 'continueOperation' and method 'onContinueOperationClicked'");
    target.continueOperation = Utils.castView(view, R.id.unbind_wechat_finish_continueOperation, "field 'continueOperation'", TextView.class);
    continueOperationView = view;
    // Clicking continue sets result type 202 and finishes the screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContinueOperationClicked();
      }
    });
    target.reminderText = Utils.findRequiredViewAsType(source, R.id.unbind_wechat_finish_reminder_text, "field 'reminderText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnbindWechatResultActivity target = this.target;
    // Clearing the target first makes a repeated unbind fail here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbarTitle = null;
    target.accountTitle = null;
    target.accountText = null;
    target.wecharIdText = null;
    target.operationTimeText = null;
    target.backButton = null;
    target.backToAssistant = null;
    target.continueOperation = null;
    target.reminderText = null;

    // Removing the listeners stops the views from calling back into the activity once bindings are
    // cleared.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    backToAssistantView.setOnClickListener(null);
    backToAssistantView = null;
    continueOperationView.setOnClickListener(null);
    continueOperationView = null;
  }
}
