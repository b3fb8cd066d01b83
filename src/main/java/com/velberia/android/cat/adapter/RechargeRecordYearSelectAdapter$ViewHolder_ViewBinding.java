/*
 * Attaches the year icon, year text and selection marker views of a
 * RechargeRecordYearSelectAdapter.ViewHolder by id lookup in the row view, and clears those three
 * fields on unbind.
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

public class RechargeRecordYearSelectAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RechargeRecordYearSelectAdapter.ViewHolder target;

  @UiThread
  public RechargeRecordYearSelectAdapter$ViewHolder_ViewBinding(
      RechargeRecordYearSelectAdapter.ViewHolder target, View source) {
    this.target = target;

    // A missing id or wrong view class throws here, when the holder is created rather than at
    // first use.
    target.yearIcon = Utils.findRequiredViewAsType(source, R.id.item_assistant_selectYear_icon, "field 'yearIcon'", ImageView.class);
    target.yearText = Utils.findRequiredViewAsType(source, R.id.item_assistant_selectYear_text, "field 'yearText'", TextView.class);
    target.selectedImg = Utils.findRequiredViewAsType(source, R.id.item_assistant_selectYear_selectedImg, "field 'selectedImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeRecordYearSelectAdapter.ViewHolder target = this.target;
    // The target is nulled before the fields, so a repeated unbind hits this check and throws
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.yearIcon = null;
    target.yearText = null;
    target.selectedImg = null;
  }
}
