/*
 * Binds the sixteen view fields of a ServiceRecordAdapter.ViewHolder by id lookup in the row view
 * and sets them all back to null on unbind. Apart from the service name and the action button, the
 * fields come in text and layout pairs, one pair per record attribute. The adapter fills each text
 * and can show or hide the whole row through its layout. The constructor must run before the
 * holder's fields are used, and unbind releases the views and the target once.
 */
package com.velberia.android.cat.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velberia.android.cat.R;

public class ServiceRecordAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ServiceRecordAdapter.ViewHolder target;

  @UiThread
  public ServiceRecordAdapter$ViewHolder_ViewBinding(ServiceRecordAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the found view is not of the requested class,
    // naming the field through the quoted string, so a layout missing any of these sixteen ids
    // fails when the holder is built.
    target.serviceName = Utils.findRequiredViewAsType(source, R.id.item_service_serviceName, "field 'serviceName'", TextView.class);
    target.serviceButton = Utils.findRequiredViewAsType(source, R.id.item_service_button, "field 'serviceButton'", TextView.class);
    target.progressText = Utils.findRequiredViewAsType(source, R.id.item_service_record_progressText, "field 'progressText'", TextView.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.item_service_record_progressLayout, "field 'progressLayout'", LinearLayout.class);
    // The adapter only fills the role, current account and apply time texts, while it also hides
    // or shows the target account, server and zone layouts depending on whether their text is
    // empty.
    target.separateRoleText = Utils.findRequiredViewAsType(source, R.id.item_service_record_separateRoleText, "field 'separateRoleText'", TextView.class);
    target.separateRoleLayout = Utils.findRequiredViewAsType(source, R.id.item_service_record_separateRoleLayout, "field 'separateRoleLayout'", LinearLayout.class);
    target.currentAccountText = Utils.findRequiredViewAsType(source, R.id.item_service_record_currentAccountText, "field 'currentAccountText'", TextView.class);
    target.currentAccountLayout = Utils.findRequiredViewAsType(source, R.id.item_service_record_currentAccountLayout, "field 'currentAccountLayout'", LinearLayout.class);
    target.targetAccountText = Utils.findRequiredViewAsType(source, R.id.item_service_record_targetAccountText, "field 'targetAccountText'", TextView.class);
    target.targetAccountLayout = Utils.findRequiredViewAsType(source, R.id.item_service_record_targetAccountLayout, "field 'targetAccountLayout'", LinearLayout.class);
    target.targetServerText = Utils.findRequiredViewAsType(source, R.id.item_service_record_targetServerText, "field 'targetServerText'", TextView.class);
    target.targetServerLayout = Utils.findRequiredViewAsType(source, R.id.item_service_record_targetServerLayout, "field 'targetServerLayout'", LinearLayout.class);
    target.targetZoneText = Utils.findRequiredViewAsType(source, R.id.item_service_record_targetZoneText, "field 'targetZoneText'", TextView.class);
    target.targetZoneLayout = Utils.findRequiredViewAsType(source, R.id.item_service_record_targetZoneLayout, "field 'targetZoneLayout'", LinearLayout.class);
    target.applyTimeText = Utils.findRequiredViewAsType(source, R.id.item_service_record_applyTimeText, "field 'applyTimeText'", TextView.class);
    target.applyTimeLayout = Utils.findRequiredViewAsType(source, R.id.item_service_record_applyTimeLayout, "field 'applyTimeLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceRecordAdapter.ViewHolder target = this.target;
    // Clearing target first makes unbind one-shot: a second call sees null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the row views, so none of them is
    // reachable through the holder after unbind.
    target.serviceName = null;
    target.serviceButton = null;
    target.progressText = null;
    target.progressLayout = null;
    target.separateRoleText = null;
    target.separateRoleLayout = null;
    target.currentAccountText = null;
    target.currentAccountLayout = null;
    target.targetAccountText = null;
    target.targetAccountLayout = null;
    target.targetServerText = null;
    target.targetServerLayout = null;
    target.targetZoneText = null;
    target.targetZoneLayout = null;
    target.applyTimeText = null;
    target.applyTimeLayout = null;
  }
}
