/*
 * Binds ModifyPasswordCaptcheActivity's seven annotated fields from its layout. It gives the back
 * image, the resend button and the next button their own click handlers, each calling a
 * no-argument method on the activity. A lookup fails with a message naming the field and method if
 * a view is missing or of the wrong type. unbind clears the fields and listeners and may run only
 * once.
 */
package com.velberia.android.cat.ui.activity.account;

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

public class ModifyPasswordCaptcheActivity_ViewBinding implements Unbinder {

  private ModifyPasswordCaptcheActivity target;

  /**
   * The three clickable views are kept so unbind can detach their listeners.
   */
  private View                          actionbarLeftImgView;
  private View                          btnModifyBindResultView;
  private View                          btnModifyBindPhoneNextView;

  @UiThread
  public ModifyPasswordCaptcheActivity_ViewBinding(ModifyPasswordCaptcheActivity target,
                                                   View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.actionbar_left_img, "field 'actionbarLeftImg' and method 'onActionbarLeftImgClicked'");
    target.actionbarLeftImg = Utils.castView(view, R.id.actionbar_left_img, "field 'actionbarLeftImg'", ImageView.class);
    actionbarLeftImgView = view;
    // Debounced listeners drop repeated taps in quick succession, so a quick double tap reaches
    // the activity's handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onActionbarLeftImgClicked();
      }
    });
    target.actionbarTitle = Utils.findRequiredViewAsType(source, R.id.actionbar_title, "field 'actionbarTitle'", TextView.class);
    target.tvBindAccountPhone = Utils.findRequiredViewAsType(source, R.id.tv_bind_account_value, "field 'tvBindAccountPhone'", TextView.class);
    target.tvBindAccountTitle = Utils.findRequiredViewAsType(source, R.id.tv_account_title, "field 'tvBindAccountTitle'", TextView.class);
    target.captheText = Utils.findRequiredViewAsType(source, R.id.captheText, "field 'captheText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_modify_bind_result, "field 'btnModifyBindResult' and method 'onBtnModifyBindResultClicked'");
    target.btnModifyBindResult = Utils.castView(view, R.id.btn_modify_bind_result, "field 'btnModifyBindResult'", Button.class);
    btnModifyBindResultView = view;
    // This button starts the slider captcha. While the countdown runs, the activity keeps it
    // disabled, and a disabled view delivers no clicks here.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnModifyBindResultClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_modify_bind_phone_next, "field 'btnModifyBindPhoneNext' and method 'onBtnModifyBindPhoneNextClicked'");
    target.btnModifyBindPhoneNext = Utils.castView(view, R.id.btn_modify_bind_phone_next, "field 'btnModifyBindPhoneNext'", Button.class);
    btnModifyBindPhoneNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnModifyBindPhoneNextClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPasswordCaptcheActivity target = this.target;
    // Bindings can be cleared only once. target is set to null before the fields are cleared, so a
    // repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbarLeftImg = null;
    target.actionbarTitle = null;
    target.tvBindAccountPhone = null;
    target.tvBindAccountTitle = null;
    target.captheText = null;
    target.btnModifyBindResult = null;
    target.btnModifyBindPhoneNext = null;

    // Listeners are removed through the saved view references, because the activity's fields are
    // already null at this point.
    actionbarLeftImgView.setOnClickListener(null);
    actionbarLeftImgView = null;
    btnModifyBindResultView.setOnClickListener(null);
    btnModifyBindResultView = null;
    btnModifyBindPhoneNextView.setOnClickListener(null);
    btnModifyBindPhoneNextView = null;
  }
}
