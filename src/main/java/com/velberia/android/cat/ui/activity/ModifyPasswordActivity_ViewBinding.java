/*
 * Binds ModifyPasswordActivity's title bar, the two password fields, the modify button and the
 * account label to the views in its layout. Clicks on the back icon and the modify button go to
 * onViewClicked through debouncing listeners. unbind clears all six fields and both listeners, and
 * it may run only once for each binding.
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

public class ModifyPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which lets a second call detect that the binding is already released.
   */
  private ModifyPasswordActivity target;

  /**
   * These two views are held here only so that unbind can remove their click listeners.
   */
  private View viewActionbarLeftImg;

  private View viewModifyButton;

  @UiThread
  public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target) {
    // Without a root view, the search starts at the window's decor view, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPasswordActivity_ViewBinding(final ModifyPasswordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, naming the field and method in the message.
    view = Utils.findRequiredView(source, R.id.actionbar_left_img, "field 'actionbarLeftImg' and method 'onViewClicked'");
    target.actionbarLeftImg = Utils.castView(view, R.id.actionbar_left_img, "field 'actionbarLeftImg'", ImageView.class);
    viewActionbarLeftImg = view;
    // The debouncing listener ignores rapid repeat taps; onViewClicked tells the buttons apart by
    // their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.actionbarTitle = Utils.findRequiredViewAsType(source, R.id.actionbar_title, "field 'actionbarTitle'", TextView.class);
    // Both password views must be EditText, or binding fails here.
    target.newPasswordText = Utils.findRequiredViewAsType(source, R.id.newPasswordText, "field 'newPasswordText'", EditText.class);
    target.reNewPasswordText = Utils.findRequiredViewAsType(source, R.id.reNewPasswordText, "field 'reNewPasswordText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.modifyButton, "field 'modifyButton' and method 'onViewClicked'");
    // The modify button must be a Button, because the field is declared with that type.
    target.modifyButton = Utils.castView(view, R.id.modifyButton, "field 'modifyButton'", Button.class);
    viewModifyButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The account label must be a TextView; the activity writes the passed-in account name into
    // it.
    target.account = Utils.findRequiredViewAsType(source, R.id.account, "field 'account'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPasswordActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbarLeftImg = null;
    target.actionbarTitle = null;
    target.newPasswordText = null;
    target.reNewPasswordText = null;
    target.modifyButton = null;
    target.account = null;

    // Removing the listeners stops the views from keeping the captured activity reachable.
    viewActionbarLeftImg.setOnClickListener(null);
    viewActionbarLeftImg = null;
    viewModifyButton.setOnClickListener(null);
    viewModifyButton = null;
  }
}
