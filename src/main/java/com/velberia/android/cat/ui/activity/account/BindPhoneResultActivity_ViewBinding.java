/*
 * Binds BindPhoneResultActivity's annotated views from the inflated layout. It routes clicks on
 * the back image, the send button and the modify-phone button to onViewClicked, which switches on
 * the view id. The constructor requires every view and throws if one is missing or has the wrong
 * type. unbind clears the fields and all three listeners and can succeed only once.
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

public class BindPhoneResultActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second call is detected.
   */
  private BindPhoneResultActivity target;

  /**
   * These views are kept so unbind can remove the three listeners it set.
   */
  private View viewActionbarLeftImg;

  private View viewBtnBindSendResult;

  private View viewBtnModifyNewPhone;

  @UiThread
  public BindPhoneResultActivity_ViewBinding(final BindPhoneResultActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.actionbar_left_img, "field 'actionbarLeftImg' and method 'onViewClicked'");
    target.actionbarLeftImg = Utils.castView(view, R.id.actionbar_left_img, "field 'actionbarLeftImg'", ImageView.class);
    viewActionbarLeftImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // captheText and edtBindPhone get no listeners; the activity reads their text when a button is
    // clicked.
    target.actionbarTitle = Utils.findRequiredViewAsType(source, R.id.actionbar_title, "field 'actionbarTitle'", TextView.class);
    target.edtBindPhone = Utils.findRequiredViewAsType(source, R.id.edt_bind_phone, "field 'edtBindPhone'", EditText.class);
    target.captheText = Utils.findRequiredViewAsType(source, R.id.captheText, "field 'captheText'", EditText.class);
    // btnBindSendResult is also the view the countdown handler disables and relabels, so it must
    // be bound before any countdown starts.
    view = Utils.findRequiredView(source, R.id.btn_bind_send_result, "field 'btnBindSendResult' and method 'onViewClicked'");
    target.btnBindSendResult = Utils.castView(view, R.id.btn_bind_send_result, "field 'btnBindSendResult'", Button.class);
    viewBtnBindSendResult = view;
    // Rapid repeat taps are coalesced before they reach onViewClicked, so one quick double tap
    // opens one captcha.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This button shares the handler; its id selects the retryBindPhone path.
    view = Utils.findRequiredView(source, R.id.btn_modify_new_phone, "field 'btnModifyNewPhone' and method 'onViewClicked'");
    target.btnModifyNewPhone = Utils.castView(view, R.id.btn_modify_new_phone, "field 'btnModifyNewPhone'", Button.class);
    viewBtnModifyNewPhone = view;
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
    BindPhoneResultActivity target = this.target;
    // A repeated unbind fails here instead of dereferencing listener views that were already
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared first so the activity drops its references to this layout's views.
    target.actionbarLeftImg = null;
    target.actionbarTitle = null;
    target.edtBindPhone = null;
    target.captheText = null;
    target.btnBindSendResult = null;
    target.btnModifyNewPhone = null;

    // Listeners are removed before their references are dropped, so taps on surviving views no
    // longer reach the old activity.
    viewActionbarLeftImg.setOnClickListener(null);
    viewActionbarLeftImg = null;
    viewBtnBindSendResult.setOnClickListener(null);
    viewBtnBindSendResult = null;
    viewBtnModifyNewPhone.setOnClickListener(null);
    viewBtnModifyNewPhone = null;
  }
}
