/*
 * Wires the three text views of a ServiceRoleDetailsAdapter row into its ViewHolder fields and
 * later detaches them. The constructor fills the fields from the row view and unbind clears them,
 * so construction comes first and unbind runs once.
 */
package com.velberia.android.cat.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velberia.android.cat.R;

public class ServiceRoleDetailsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ServiceRoleDetailsAdapter.ViewHolder target;

  @UiThread
  public ServiceRoleDetailsAdapter$ViewHolder_ViewBinding(ServiceRoleDetailsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from the row layout or is not a TextView,
    // so a layout change that drops one fails when the holder is built.
    target.zoneText = Utils.findRequiredViewAsType(source, R.id.item_service_role_details_zoneText, "field 'zoneText'", TextView.class);
    target.serverText = Utils.findRequiredViewAsType(source, R.id.item_service_role_details_serverText, "field 'serverText'", TextView.class);
    target.roleText = Utils.findRequiredViewAsType(source, R.id.item_service_role_details_roleText, "field 'roleText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceRoleDetailsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.zoneText = null;
    target.serverText = null;
    target.roleText = null;
  }
}
