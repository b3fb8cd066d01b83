/*
 * Connects an AccountSecurityActivity to its layout views and click handling through ButterKnife's
 * Unbinder contract. The constructor looks up each required view under a source view and stores it
 * in the activity's fields. For the five clickable views it also keeps a private reference and
 * installs a debouncing listener that forwards to the activity's onViewClicked. unbind may run
 * only once after construction: it nulls the activity's fields, detaches each listener from the
 * kept views and drops those references, and a second call throws.
 */
package com.velberia.android.cat.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velberia.android.cat.R;

public class AccountSecurityActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views; unbind sets this to null, which is how a repeated unbind is
   * detected.
   */
  private AccountSecurityActivity target;

  /**
   * Kept only so unbind can remove the click listener from this view after the activity's own
   * field has been cleared.
   */
  private View viewActionbarLeftImg;

  private View viewAccountSwitch;

  private View viewDynamicPasswordSwitch;

  private View viewAccountFreezingSwitch;

  private View viewLinearModifyPassword;

  @UiThread
  public AccountSecurityActivity_ViewBinding(AccountSecurityActivity target) {
    // Uses the window's decor view as the lookup root, so every bound id must exist in the
    // activity's current content. Utils.findRequiredView throws when an id is missing, so binding
    // fails at once if the layout lacks any of these views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountSecurityActivity_ViewBinding(final AccountSecurityActivity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the exception message when the view is absent. The view is
    // looked up and cast in two steps because the same View object is also needed for the listener
    // and for the unbind bookkeeping.
    view = Utils.findRequiredView(source, R.id.actionbar_left_img, "field 'actionbarLeftImg' and method 'onViewClicked'");
    target.actionbarLeftImg = Utils.castView(view, R.id.actionbar_left_img, "field 'actionbarLeftImg'", ImageView.class);
    viewActionbarLeftImg = view;
    // DebouncingOnClickListener suppresses a rapid second click, so a double tap reaches
    // onViewClicked once. Every clickable view here forwards to that one method, which tells them
    // apart by the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Display-only views are looked up and cast in a single call, since no listener needs the raw
    // view.
    target.actionbarTitle = Utils.findRequiredViewAsType(source, R.id.actionbar_title, "field 'actionbarTitle'", TextView.class);
    target.texGameAccount = Utils.findRequiredViewAsType(source, R.id.texGameAccount, "field 'texGameAccount'", TextView.class);
    target.accountBindingAndUnbinding = Utils.findRequiredViewAsType(source, R.id.accountBindingAndUnbinding, "field 'accountBindingAndUnbinding'", ImageView.class);
    target.accoutBindingTitle = Utils.findRequiredViewAsType(source, R.id.accoutBindingTitle, "field 'accoutBindingTitle'", TextView.class);
    target.accoutBindingText = Utils.findRequiredViewAsType(source, R.id.accoutBindingText, "field 'accoutBindingText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.accountSwitch, "field 'accountSwitch' and method 'onViewClicked'");
    target.accountSwitch = Utils.castView(view, R.id.accountSwitch, "field 'accountSwitch'", ImageView.class);
    viewAccountSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.accountFreezing = Utils.findRequiredViewAsType(source, R.id.account_freezing, "field 'accountFreezing'", ImageView.class);
    target.accoutFreezingTitle = Utils.findRequiredViewAsType(source, R.id.accoutFreezingTitle, "field 'accoutFreezingTitle'", TextView.class);
    target.accoutFreezingText = Utils.findRequiredViewAsType(source, R.id.accoutFreezingText, "field 'accoutFreezingText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.accountFreezingSwitch, "field 'accountFreezingSwitch' and method 'onViewClicked'");
    target.accountFreezingSwitch = Utils.castView(view, R.id.accountFreezingSwitch, "field 'accountFreezingSwitch'", ImageView.class);
    viewAccountFreezingSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.dynamicPassword = Utils.findRequiredViewAsType(source, R.id.dynamicPassword, "field 'dynamicPassword'", ImageView.class);
    target.dynamicPasswordTitle = Utils.findRequiredViewAsType(source, R.id.dynamicPasswordTitle, "field 'dynamicPasswordTitle'", TextView.class);
    target.dynamicPasswordText = Utils.findRequiredViewAsType(source, R.id.dynamicPasswordText, "field 'dynamicPasswordText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dynamicPasswordSwitch, "field 'dynamicPasswordSwitch' and method 'onViewClicked'");
    target.dynamicPasswordSwitch = Utils.castView(view, R.id.dynamicPasswordSwitch, "field 'dynamicPasswordSwitch'", ImageView.class);
    viewDynamicPasswordSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_modify_password, "field 'linearModifyPassword' and method 'onViewClicked'");
    target.linearModifyPassword = Utils.castView(view, R.id.linear_modify_password, "field 'linearModifyPassword'", RelativeLayout.class);
    viewLinearModifyPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * CallSuper requires any subclass that overrides unbind to call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local before clearing the field, so the remaining steps can still reach
    // the activity while a second unbind already sees null and throws.
    AccountSecurityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields lets the old views be collected along with their layout. Any
    // activity code that touches these fields after unbind gets null.
    target.actionbarLeftImg = null;
    target.actionbarTitle = null;
    target.texGameAccount = null;
    target.accountBindingAndUnbinding = null;
    target.accoutBindingTitle = null;
    target.accoutBindingText = null;
    target.accountSwitch = null;
    target.accountFreezing = null;
    target.accoutFreezingTitle = null;
    target.accoutFreezingText = null;
    target.accountFreezingSwitch = null;
    target.dynamicPassword = null;
    target.dynamicPasswordTitle = null;
    target.dynamicPasswordText = null;
    target.dynamicPasswordSwitch = null;
    target.linearModifyPassword = null;

    // Listeners are removed from the kept views because each one captures the activity through the
    // final target parameter. Leaving them attached would keep the activity reachable from the
    // view hierarchy.
    viewActionbarLeftImg.setOnClickListener(null);
    viewActionbarLeftImg = null;
    viewAccountSwitch.setOnClickListener(null);
    viewAccountSwitch = null;
    viewAccountFreezingSwitch.setOnClickListener(null);
    viewAccountFreezingSwitch = null;
    viewDynamicPasswordSwitch.setOnClickListener(null);
    viewDynamicPasswordSwitch = null;
    viewLinearModifyPassword.setOnClickListener(null);
    viewLinearModifyPassword = null;
  }
}
