/*
 * Binds BindPhoneActivity's annotated fields to views in the inflated layout. It sends clicks on
 * the back image and the next button to the single onViewClicked handler, which tells them apart
 * by view id. Every lookup is required, so a missing id or a wrong view type throws while binding.
 * unbind clears the fields and both listeners and throws if it is called again.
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

public class BindPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already released.
   */
  private BindPhoneActivity target;

  /**
   * Only the two clickable views are kept, because unbind needs them to remove their listeners.
   */
  private View viewActionbarLeftImg;

  private View viewBtnAccountBindNext;

  @UiThread
  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click binding for the back image, so the view is
    // cast only after it is found.
    view = Utils.findRequiredView(source, R.id.actionbar_left_img, "field 'actionbarLeftImg' and method 'onViewClicked'");
    target.actionbarLeftImg = Utils.castView(view, R.id.actionbar_left_img, "field 'actionbarLeftImg'", ImageView.class);
    viewActionbarLeftImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on so the shared handler can switch on its id.
        target.onViewClicked(v);
      }
    });
    target.actionbarTitle = Utils.findRequiredViewAsType(source, R.id.actionbar_title, "field 'actionbarTitle'", TextView.class);
    target.tvGameAccountValue = Utils.findRequiredViewAsType(source, R.id.tv_game_account_value, "field 'tvGameAccountValue'", TextView.class);
    target.edtAccountbindPwdValue = Utils.findRequiredViewAsType(source, R.id.edt_accountbind_pwd_value, "field 'edtAccountbindPwdValue'", EditText.class);
    target.edtBindAccountAuthNameValue = Utils.findRequiredViewAsType(source, R.id.edt_bind_account_auth_name_value, "field 'edtBindAccountAuthNameValue'", EditText.class);
    target.edtBindAccountAuthIdValue = Utils.findRequiredViewAsType(source, R.id.edt_bind_account_auth_id_value, "field 'edtBindAccountAuthIdValue'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_account_bind_next, "field 'btnAccountBindNext' and method 'onViewClicked'");
    target.btnAccountBindNext = Utils.castView(view, R.id.btn_account_bind_next, "field 'btnAccountBindNext'", Button.class);
    viewBtnAccountBindNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // rlBindPwd gets no listener; the activity only toggles its visibility in initView.
    target.rlBindPwd = Utils.findRequiredViewAsType(source, R.id.rl_bind_pwd, "field 'rlBindPwd'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindPhoneActivity target = this.target;
    // A second unbind fails fast here instead of hitting the already-nulled listener views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields means the activity no longer references views from this layout.
    target.actionbarLeftImg = null;
    target.actionbarTitle = null;
    target.tvGameAccountValue = null;
    target.edtAccountbindPwdValue = null;
    target.edtBindAccountAuthNameValue = null;
    target.edtBindAccountAuthIdValue = null;
    target.btnAccountBindNext = null;
    target.rlBindPwd = null;

    // Listeners are detached before the references are dropped, so taps on surviving views no
    // longer reach the old activity.
    viewActionbarLeftImg.setOnClickListener(null);
    viewActionbarLeftImg = null;
    viewBtnAccountBindNext.setOnClickListener(null);
    viewBtnAccountBindNext = null;
  }
}
