/*
 * Wires ModifyPasswordActivity's layout to its fields. The constructor looks up six views in the
 * source view and fails with a message naming the field if one is missing or of the wrong type. It
 * also attaches click handlers to the back image and the submit button. unbind reverses this and
 * may be called only once.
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

public class ModifyPasswordActivity_ViewBinding implements Unbinder {

  private ModifyPasswordActivity target;

  /**
   * Kept only so unbind can remove the click listeners set on these views.
   */
  private View                     actionbarLeftImgView;
  private View                     btnModifyNewPhoneView;

  @UiThread
  public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.actionbar_left_img, "field 'actionbarLeftImg' and method 'onViewClicked'");
    target.actionbarLeftImg = Utils.castView(view, R.id.actionbar_left_img, "field 'actionbarLeftImg'", ImageView.class);
    actionbarLeftImgView = view;
    // Both clickable views route to the same onViewClicked, which tells them apart by view id.
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.actionbarTitle = Utils.findRequiredViewAsType(source, R.id.actionbar_title, "field 'actionbarTitle'", TextView.class);
    target.tvAccountTitle = Utils.findRequiredViewAsType(source, R.id.tv_account_title, "field 'tvAccountTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_modify_new_phone, "field 'btnModifyNewPhone' and method 'onViewClicked'");
    target.btnModifyNewPhone = Utils.castView(view, R.id.btn_modify_new_phone, "field 'btnModifyNewPhone'", Button.class);
    btnModifyNewPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.edtPwd = Utils.findRequiredViewAsType(source, R.id.edt_pwd, "field 'edtPwd'", EditText.class);
    target.edtNewPwd = Utils.findRequiredViewAsType(source, R.id.edt_new_pwd, "field 'edtNewPwd'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPasswordActivity target = this.target;
    // A second call throws, because target is set to null right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbarLeftImg = null;
    target.actionbarTitle = null;
    target.tvAccountTitle = null;
    target.btnModifyNewPhone = null;
    target.edtPwd = null;
    target.edtNewPwd = null;

    // Removing the listeners drops the anonymous listener objects, which hold references to the
    // activity.
    actionbarLeftImgView.setOnClickListener(null);
    actionbarLeftImgView = null;
    btnModifyNewPhoneView.setOnClickListener(null);
    btnModifyNewPhoneView = null;
  }
}
