/*
 * Binds the six text fields of a ChargeRecordDetailsAdapter.ContentViewHolder to views in its
 * inflated row, and clears them on unbind. The constructor looks up each id in the source view and
 * casts it to TextView; a layout lacking any of the six fails when the holder is created. unbind
 * drops the target first and then nulls every field, so the binding can be released only once; a
 * second call throws IllegalStateException.
 */
package com.velberia.android.cat.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velberia.android.cat.R;

public class ChargeRecordDetailsAdapter$ContentViewHolder_ViewBinding implements Unbinder {
  private ChargeRecordDetailsAdapter.ContentViewHolder target;

  @UiThread
  public ChargeRecordDetailsAdapter$ContentViewHolder_ViewBinding(
      ChargeRecordDetailsAdapter.ContentViewHolder target, View source) {
    this.target = target;

    // The string passed with each lookup names the field in the error raised when that id is
    // absent from the row layout.
    target.chargeTime = Utils.findRequiredViewAsType(source, R.id.item_charge_details_chargeTime, "field 'chargeTime'", TextView.class);
    target.chargeZone = Utils.findRequiredViewAsType(source, R.id.item_charge_details_chargeZone, "field 'chargeZone'", TextView.class);
    target.chargeType = Utils.findRequiredViewAsType(source, R.id.item_charge_details_chargeType, "field 'chargeType'", TextView.class);
    target.chargeChannel = Utils.findRequiredViewAsType(source, R.id.item_charge_details_chargeChannel, "field 'chargeChannel'", TextView.class);
    target.chargeAmount = Utils.findRequiredViewAsType(source, R.id.item_charge_details_chargeAmount, "field 'chargeAmount'", TextView.class);
    target.chargeState = Utils.findRequiredViewAsType(source, R.id.item_charge_details_chargeState, "field 'chargeState'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChargeRecordDetailsAdapter.ContentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes any later unbind throw at the check above rather than
    // touch a released holder.
    this.target = null;

    target.chargeTime = null;
    target.chargeZone = null;
    target.chargeType = null;
    target.chargeChannel = null;
    target.chargeAmount = null;
    target.chargeState = null;
  }
}
