/*
 * Connects the icon, name text and selection image of a ServiceRoleSelectAdapter account row to
 * its ContentViewHolder fields and releases them again. Construction must come before unbind, and
 * unbind may run only once.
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

public class ServiceRoleSelectAdapter$ContentViewHolder_ViewBinding implements Unbinder {
  private ServiceRoleSelectAdapter.ContentViewHolder target;

  @UiThread
  public ServiceRoleSelectAdapter$ContentViewHolder_ViewBinding(ServiceRoleSelectAdapter.ContentViewHolder target,
      View source) {
    this.target = target;

    // Required lookups throw when the id is absent or holds a different view class, so the row
    // layout must keep all three ids.
    target.accountIcon = Utils.findRequiredViewAsType(source, R.id.item_service_role_selectAccount_icon, "field 'accountIcon'", ImageView.class);
    target.accountText = Utils.findRequiredViewAsType(source, R.id.item_service_role_selectAccount_text, "field 'accountText'", TextView.class);
    target.selectedImg = Utils.findRequiredViewAsType(source, R.id.item_service_role_selectAccount_selectedImg, "field 'selectedImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceRoleSelectAdapter.ContentViewHolder target = this.target;
    // A second unbind finds target already null and throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accountIcon = null;
    target.accountText = null;
    target.selectedImg = null;
  }
}
