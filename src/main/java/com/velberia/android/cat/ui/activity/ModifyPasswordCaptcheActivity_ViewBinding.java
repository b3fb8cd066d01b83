/*
 * Connects a ModifyPasswordCaptcheActivity to its inflated views. The constructor looks up eight
 * views by resource ID and stores them in the activity's fields. Clicks on the back image, captcha
 * button and verify button are routed to the activity's onViewClicked. This class keeps its own
 * references to those three clickable views so unbind can detach their listeners later. Binding
 * happens on the UI thread, and unbind may run only once per binding; afterwards the activity's
 * view fields are null.
 */
package com.velberia.android.cat.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velberia.android.cat.R;

public class ModifyPasswordCaptcheActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind runs; a null value is how a second unbind call is
   * detected.
   */
  private ModifyPasswordCaptcheActivity target;

  /**
   * Kept apart from the activity's field so the listener can still be removed after that field has
   * been set to null.
   */
  private View viewActionbarLeftImg;

  private View viewCaptheButton;

  private View viewVerifyButton;

  @UiThread
  public ModifyPasswordCaptcheActivity_ViewBinding(ModifyPasswordCaptcheActivity target) {
    // Uses the window's decor view as the search root, so the IDs are looked up across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPasswordCaptcheActivity_ViewBinding(final ModifyPasswordCaptcheActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the quoted field if the ID is absent; the
    // typed variant also fails when the found view is not of the given class.
    target.actionbarTitle = Utils.findRequiredViewAsType(source, R.id.actionbar_title, "field 'actionbarTitle'", TextView.class);
    target.account = Utils.findRequiredViewAsType(source, R.id.account, "field 'account'", TextView.class);
    target.captheTitle = Utils.findRequiredViewAsType(source, R.id.capthe_title, "field 'captheTitle'", TextView.class);
    target.captheText = Utils.findRequiredViewAsType(source, R.id.capthe_text, "field 'captheText'", EditText.class);
    target.toastExplainText = Utils.findRequiredViewAsType(source, R.id.toast_explain_text, "field 'toastExplainText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.actionbar_left_img, "field 'actionbarLeftImg' and method 'onViewClicked'");
    target.actionbarLeftImg = Utils.castView(view, R.id.actionbar_left_img, "field 'actionbarLeftImg'", ImageView.class);
    viewActionbarLeftImg = view;
    // ButterKnife's debouncing listener ignores a repeat click that arrives before it resets. All
    // three clickable views share the single onViewClicked handler, which has to tell them apart
    // by view ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.captheButton, "field 'captheButton' and method 'onViewClicked'");
    target.captheButton = Utils.castView(view, R.id.captheButton, "field 'captheButton'", TextView.class);
    viewCaptheButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.verifyButton, "field 'verifyButton' and method 'onViewClicked'");
    target.verifyButton = Utils.castView(view, R.id.verifyButton, "field 'verifyButton'", Button.class);
    viewVerifyButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPasswordCaptcheActivity target = this.target;
    // Guards against a second unbind; target is cleared before the other fields, so the binding
    // counts as cleared from this point on.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbarTitle = null;
    target.account = null;
    target.captheTitle = null;
    target.captheText = null;
    target.toastExplainText = null;
    target.actionbarLeftImg = null;
    target.captheButton = null;
    target.verifyButton = null;

    // Removing the listeners lets the views drop the anonymous listener objects, which capture the
    // activity.
    viewActionbarLeftImg.setOnClickListener(null);
    viewActionbarLeftImg = null;
    viewCaptheButton.setOnClickListener(null);
    viewCaptheButton = null;
    viewVerifyButton.setOnClickListener(null);
    viewVerifyButton = null;
  }
}
