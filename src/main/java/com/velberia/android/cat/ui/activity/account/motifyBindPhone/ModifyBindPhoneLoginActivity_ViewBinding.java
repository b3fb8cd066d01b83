/*
 * Wires ModifyBindPhoneLoginActivity's annotated fields and click handlers to views under the
 * given layout root, and undoes that wiring. The constructor looks up each id and casts it to the
 * field's type. For the four clickable views it also attaches a DebouncingOnClickListener that
 * calls the activity's handler, and keeps each view so unbind can detach it. unbind may run only
 * once: it nulls the activity's fields, which the activity's countdown code checks for, and
 * removes the listeners.
 */
package com.velberia.android.cat.ui.activity.account.motifyBindPhone;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velberia.android.cat.R;

public class ModifyBindPhoneLoginActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private ModifyBindPhoneLoginActivity target;

  /**
   * The four view references exist only so unbind can remove their click listeners; the activity's
   * own fields are nulled separately.
   */
  private View backButtonView;

  private View captheButtonView;

  private View helpButtonView;

  private View nextButtonView;

  @UiThread
  public ModifyBindPhoneLoginActivity_ViewBinding(final ModifyBindPhoneLoginActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException quoting this description when the id is
    // missing from the layout, so a mismatch fails at bind time.
    view = Utils.findRequiredView(source, R.id.actionbar_left_img, "field 'backButton' and method 'onBackButtonClicked'");
    target.backButton = Utils.castView(view, R.id.actionbar_left_img, "field 'backButton'", ImageView.class);
    backButtonView = view;
    // The debouncing listener filters rapid repeat clicks, so a quick double tap normally reaches
    // onBackButtonClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackButtonClicked();
      }
    });
    // Views without click handlers are looked up and cast in a single call.
    target.actionbarTitle = Utils.findRequiredViewAsType(source, R.id.actionbar_title, "field 'actionbarTitle'", TextView.class);
    target.titleMessage = Utils.findRequiredViewAsType(source, R.id.motify_phone_login_titleMessage, "field 'titleMessage'", TextView.class);
    target.phoneEditText = Utils.findRequiredViewAsType(source, R.id.motify_phone_login_phoneText, "field 'phoneEditText'", EditText.class);
    target.captheEditText = Utils.findRequiredViewAsType(source, R.id.motify_phone_login_captheText, "field 'captheEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.motify_phone_login_captheButton, "field 'captheButton' and method 'onCaptheButtonClicked'");
    target.captheButton = Utils.castView(view, R.id.motify_phone_login_captheButton, "field 'captheButton'", Button.class);
    captheButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCaptheButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.motify_phone_login_nextButton, "field 'nextButton' and method 'onNextButtonClicked'");
    target.nextButton = Utils.castView(view, R.id.motify_phone_login_nextButton, "field 'nextButton'", Button.class);
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.motify_phone_login_helpButton, "field 'helpButton' and method 'onHelpButtonClicked'");
    target.helpButton = Utils.castView(view, R.id.motify_phone_login_helpButton, "field 'helpButton'", TextView.class);
    helpButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHelpButtonClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyBindPhoneLoginActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButton = null;
    target.actionbarTitle = null;
    target.titleMessage = null;
    target.phoneEditText = null;
    target.captheEditText = null;
    target.captheButton = null;
    target.nextButton = null;
    target.helpButton = null;

    // Removing the listeners stops the views from holding the anonymous classes that reference the
    // activity.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    captheButtonView.setOnClickListener(null);
    captheButtonView = null;
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
    helpButtonView.setOnClickListener(null);
    helpButtonView = null;
  }
}
