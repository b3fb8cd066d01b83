/*
 * Connects a LoginRecordSelectAdapter.ViewHolder to its account text, account icon and selection
 * mark views by id, and clears those fields in unbind.
 */
package com.velberia.android.cat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velberia.android.cat.R;

public class LoginRecordSelectAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LoginRecordSelectAdapter.ViewHolder target;

  @UiThread
  public LoginRecordSelectAdapter$ViewHolder_ViewBinding(LoginRecordSelectAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws with the field name if the id is missing or the view has another type, so
    // the row layout must define all three ids.
    target.accountText = Utils.findRequiredViewAsType(source, R.id.item_service_role_selectAccount_text, "field 'accountText'", TextView.class);
    target.accountIcon = Utils.findRequiredViewAsType(source, R.id.item_service_role_selectAccount_icon, "field 'accountIcon'", ImageView.class);
    target.selectedImg = Utils.findRequiredViewAsType(source, R.id.item_service_role_selectAccount_selectedImg, "field 'selectedImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginRecordSelectAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accountText = null;
    target.accountIcon = null;
    target.selectedImg = null;
  }
}
