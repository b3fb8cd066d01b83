/*
 * Connects a LoginRecordDetailsAdapter.ContentViewHolder to its login time, zone and location text
 * views by id, and clears those fields in unbind.
 */
package com.velberia.android.cat.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velberia.android.cat.R;

public class LoginRecordDetailsAdapter$ContentViewHolder_ViewBinding implements Unbinder {
  private LoginRecordDetailsAdapter.ContentViewHolder target;

  @UiThread
  public LoginRecordDetailsAdapter$ContentViewHolder_ViewBinding(
      LoginRecordDetailsAdapter.ContentViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view is not a TextView.
    target.loginTime = Utils.findRequiredViewAsType(source, R.id.login_details_loginTime, "field 'loginTime'", TextView.class);
    target.loginZone = Utils.findRequiredViewAsType(source, R.id.login_details_loginZone, "field 'loginZone'", TextView.class);
    target.loginLocation = Utils.findRequiredViewAsType(source, R.id.login_details_loginLocation, "field 'loginLocation'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginRecordDetailsAdapter.ContentViewHolder target = this.target;
    // A repeated unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginTime = null;
    target.loginZone = null;
    target.loginLocation = null;
  }
}
