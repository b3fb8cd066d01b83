/*
 * Binds TongbaoTransferResultActivity's views from a source view, storing ten of them in the
 * activity's fields by id. The back image, the back-to-assistant button and the continue button
 * also get click listeners that call the activity's matching handlers. Each of these three
 * clickable views is kept in its own field so unbind can detach its listener. unbind clears all
 * ten activity fields and the three listeners, and throws if called a second time.
 */
package com.velberia.android.cat.ui.activity.assistant.tongbaoTransfer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velberia.android.cat.R;

public class TongbaoTransferResultActivity_ViewBinding implements Unbinder {
  private TongbaoTransferResultActivity target;

  /**
   * Each of these three fields holds a view that carries a listener, and stays non-null until
   * unbind.
   */
  private View backButtonView;

  private View backToAssistantView;

  private View continueOperationView;

  @UiThread
  public TongbaoTransferResultActivity_ViewBinding(final TongbaoTransferResultActivity target,
      View source) {
    this.target = target;

    // The local view is reused for each clickable lookup. The cast, the held-field assignment and
    // the listener must follow their own findRequiredView call before the next lookup overwrites
    // the variable.
    View view;
    view = Utils.findRequiredView(source, R.id.actionbar_left_img, "field 'backButton' and method 'onBackButtonClicked'");
    target.backButton = Utils.castView(view, R.id.actionbar_left_img, "field 'backButton'", ImageView.class);
    backButtonView = view;
    // Each listener captures the final target parameter rather than the field. It keeps calling
    // the activity even after this.target is nulled, until unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackButtonClicked();
      }
    });
    target.actionbarTitle = Utils.findRequiredViewAsType(source, R.id.actionbar_title, "field 'actionbarTitle'", TextView.class);
    target.accountTitle = Utils.findRequiredViewAsType(source, R.id.tongbao_transfer_result_account_title, "field 'accountTitle'", TextView.class);
    target.accountText = Utils.findRequiredViewAsType(source, R.id.tongbao_transfer_result_account_text, "field 'accountText'", TextView.class);
    target.transferOutText = Utils.findRequiredViewAsType(source, R.id.tongbao_transfer_result_transferOutArea_text, "field 'transferOutText'", TextView.class);
    target.transferInText = Utils.findRequiredViewAsType(source, R.id.tongbao_transfer_result_transferInArea_text, "field 'transferInText'", TextView.class);
    target.transferTongbaoText = Utils.findRequiredViewAsType(source, R.id.tongbao_transfer_result_transferTongbao_text, "field 'transferTongbaoText'", TextView.class);
    target.operationTimeText = Utils.findRequiredViewAsType(source, R.id.tongbao_transfer_result_operationTime_text, "field 'operationTimeText'", TextView.class);
    // Both buttons are cast to TextView, so the layout views with these ids must be TextViews or
    // subclasses, or castView throws.
    view = Utils.findRequiredView(source, R.id.tongbao_transfer_result_backToAssistant, "field 'backToAssistant' and method 'onBackToAssistantClicked'");
    target.backToAssistant = Utils.castView(view, R.id.tongbao_transfer_result_backToAssistant, "field 'backToAssistant'", TextView.class);
    backToAssistantView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackToAssistantClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tongbao_transfer_result_continueOperation, "field 'continueOperation' and method 'onContinueOperationClicked'");
    target.continueOperation = Utils.castView(view, R.id.tongbao_transfer_result_continueOperation, "field 'continueOperation'", TextView.class);
    continueOperationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContinueOperationClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TongbaoTransferResultActivity target = this.target;
    // A second unbind finds target already null and throws instead of touching fields that were
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButton = null;
    target.actionbarTitle = null;
    target.accountTitle = null;
    target.accountText = null;
    target.transferOutText = null;
    target.transferInText = null;
    target.transferTongbaoText = null;
    target.operationTimeText = null;
    target.backToAssistant = null;
    target.continueOperation = null;

    // The held views are dereferenced without a null check. This relies on the constructor having
    // set all three, which it does whenever it returns normally.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    backToAssistantView.setOnClickListener(null);
    backToAssistantView = null;
    continueOperationView.setOnClickListener(null);
    continueOperationView = null;
  }
}
