/*
 * Binds ModifyBindPhoneResultActivity's five view fields from the layout root and routes back and
 * confirm clicks to its handlers through DebouncingOnClickListener. unbind, allowed once, nulls
 * those fields and detaches both listeners using the view references kept for that purpose.
 */
package com.velberia.android.cat.ui.activity.account.motifyBindPhone;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velberia.android.cat.R;

public class ModifyBindPhoneResultActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a repeated unbind is detected.
   */
  private ModifyBindPhoneResultActivity target;

  /**
   * Held only so unbind can remove this view's click listener.
   */
  private View backButtonView;

  private View confirmButtonView;

  @UiThread
  public ModifyBindPhoneResultActivity_ViewBinding(final ModifyBindPhoneResultActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id throws an IllegalStateException quoting this description, so a layout mismatch
    // shows up when the activity binds.
    view = Utils.findRequiredView(source, R.id.actionbar_left_img, "field 'backButton' and method 'onBackButtonClicked'");
    target.backButton = Utils.castView(view, R.id.actionbar_left_img, "field 'backButton'", ImageView.class);
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackButtonClicked();
      }
    });
    target.actionbarTitle = Utils.findRequiredViewAsType(source, R.id.actionbar_title, "field 'actionbarTitle'", TextView.class);
    target.phoneText = Utils.findRequiredViewAsType(source, R.id.motify_phone_result_phoneText, "field 'phoneText'", TextView.class);
    target.messageText = Utils.findRequiredViewAsType(source, R.id.motify_phone_result_message, "field 'messageText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.motify_phone_result_confirmButton, "field 'confirmButton' and method 'onConfirmButtonClicked'");
    target.confirmButton = Utils.castView(view, R.id.motify_phone_result_confirmButton, "field 'confirmButton'", Button.class);
    confirmButtonView = view;
    // Debounced clicks add to the repeated-call check inside onConfirmButtonClicked, so a burst of
    // taps rarely reaches the presenter twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirmButtonClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyBindPhoneResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButton = null;
    target.actionbarTitle = null;
    target.phoneText = null;
    target.messageText = null;
    target.confirmButton = null;

    // Detaching the listeners drops the views' references to the anonymous classes that hold the
    // activity.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
  }
}
