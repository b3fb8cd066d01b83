/*
 * Wires the views of an account-adding screen into an AddAcountActivity. The constructor looks up
 * each view by resource id in the inflated source, stores typed references in the activity's
 * fields, and attaches debounced click listeners that call the activity's methods. It keeps each
 * clicked view in a private field. unbind reverses this by clearing the activity's fields and
 * detaching every listener, and it can succeed only once per binding. Butter Knife's required
 * lookups throw if a view is missing or has the wrong type, so the layout must already contain
 * every id.
 */
package com.velberia.android.cat.ui.activity.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velberia.android.cat.R;

public class AddAcountActivity_ViewBinding implements Unbinder {
  /**
   * The activity receiving the bindings. unbind sets it to null, which is how a second unbind call
   * is detected.
   */
  private AddAcountActivity target;

  private View viewActionbarLeftImg;

  private View viewAddButton;

  private View viewAddWegameAccount;

  private View viewCaptheButton;

  /**
   * Every view that gets a listener is held here, even the help button that has no activity field,
   * so unbind can detach all five listeners.
   */
  private View viewHelpButton;

  @UiThread
  public AddAcountActivity_ViewBinding(final AddAcountActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception message when the id is absent from the
    // layout.
    view = Utils.findRequiredView(source, R.id.actionbar_left_img, "field 'actionbarLeftImg' and method 'backPressed'");
    target.actionbarLeftImg = Utils.castView(view, R.id.actionbar_left_img, "field 'actionbarLeftImg'", ImageView.class);
    viewActionbarLeftImg = view;
    // DebouncingOnClickListener coalesces rapid repeat taps, so a quick double tap calls
    // backPressed once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backPressed();
      }
    });
    target.actionbarTitle = Utils.findRequiredViewAsType(source, R.id.actionbar_title, "field 'actionbarTitle'", TextView.class);
    target.accountTitle = Utils.findRequiredViewAsType(source, R.id.accountTitle, "field 'accountTitle'", TextView.class);
    target.accountText = Utils.findRequiredViewAsType(source, R.id.accountText, "field 'accountText'", EditText.class);
    target.captheText = Utils.findRequiredViewAsType(source, R.id.captheText, "field 'captheText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.addButton, "field 'addButton' and method 'login'");
    target.addButton = Utils.castView(view, R.id.addButton, "field 'addButton'", Button.class);
    viewAddButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // login is the only handler here that receives the clicked view; the others take no
        // argument.
        target.login(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.addWegameAccountBtn, "field 'addWegameAccount' and method 'getWeGameLoginUrl'");
    target.addWegameAccount = Utils.castView(view, R.id.addWegameAccountBtn, "field 'addWegameAccount'", RelativeLayout.class);
    viewAddWegameAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getWeGameLoginUrl();
      }
    });
    view = Utils.findRequiredView(source, R.id.captheButton, "field 'captheButton' and method 'sendCaptcha'");
    target.captheButton = Utils.castView(view, R.id.captheButton, "field 'captheButton'", Button.class);
    viewCaptheButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendCaptcha();
      }
    });
    // The help button is looked up only to attach its listener, because the activity keeps no
    // field for it.
    view = Utils.findRequiredView(source, R.id.helpButton, "method 'openHelpView'");
    viewHelpButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openHelpView();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAcountActivity target = this.target;
    // A repeated unbind fails here with a clear message instead of dereferencing the view fields
    // that were nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields drops its references to the views, so the layout is no longer
    // reachable through them.
    target.actionbarLeftImg = null;
    target.actionbarTitle = null;
    target.accountTitle = null;
    target.accountText = null;
    target.captheText = null;
    target.addButton = null;
    target.addWegameAccount = null;
    target.captheButton = null;

    // Each listener is removed before its reference is dropped, so a view that outlives the
    // binding no longer calls into the old activity.
    viewActionbarLeftImg.setOnClickListener(null);
    viewActionbarLeftImg = null;
    viewAddButton.setOnClickListener(null);
    viewAddButton = null;
    viewAddWegameAccount.setOnClickListener(null);
    viewAddWegameAccount = null;
    viewCaptheButton.setOnClickListener(null);
    viewCaptheButton = null;
    viewHelpButton.setOnClickListener(null);
    viewHelpButton = null;
  }
}
