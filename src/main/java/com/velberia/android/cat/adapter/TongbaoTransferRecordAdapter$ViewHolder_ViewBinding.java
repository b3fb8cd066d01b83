/*
 * Links the title text, time text and details image of a TongbaoTransferRecordAdapter row to its
 * ViewHolder fields and clears them again in unbind, which may be called only once after
 * construction.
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

public class TongbaoTransferRecordAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TongbaoTransferRecordAdapter.ViewHolder target;

  @UiThread
  public TongbaoTransferRecordAdapter$ViewHolder_ViewBinding(TongbaoTransferRecordAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.recordTitle = Utils.findRequiredViewAsType(source, R.id.item_service_record_title, "field 'recordTitle'", TextView.class);
    target.operatingTime = Utils.findRequiredViewAsType(source, R.id.item_service_record_operatingTime, "field 'operatingTime'", TextView.class);
    // The details view is looked up as an ImageView, unlike the two TextViews, so the layout must
    // declare that id on an image view or the lookup throws.
    target.recordDetailsImg = Utils.findRequiredViewAsType(source, R.id.item_service_record_details, "field 'recordDetailsImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TongbaoTransferRecordAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind hit the exception above.
    this.target = null;

    target.recordTitle = null;
    target.operatingTime = null;
    target.recordDetailsImg = null;
  }
}
