/*
 * Connects a CoinFlowRecordAdapter.ViewHolder to the six views of one coin flow row. The
 * constructor looks up each view by id in the source view and stores it on the holder, and unbind
 * clears those fields again.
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

public class CoinFlowRecordAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CoinFlowRecordAdapter.ViewHolder target;

  @UiThread
  public CoinFlowRecordAdapter$ViewHolder_ViewBinding(CoinFlowRecordAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has another type, so
    // the row layout must contain all six ids.
    target.timeText = Utils.findRequiredViewAsType(source, R.id.item_coin_flow_record_time, "field 'timeText'", TextView.class);
    target.reasonText = Utils.findRequiredViewAsType(source, R.id.item_coin_flow_record_reason, "field 'reasonText'", TextView.class);
    target.metaText = Utils.findRequiredViewAsType(source, R.id.item_coin_flow_record_meta, "field 'metaText'", TextView.class);
    target.changeText = Utils.findRequiredViewAsType(source, R.id.item_coin_flow_record_change, "field 'changeText'", TextView.class);
    target.arrowImage = Utils.findRequiredViewAsType(source, R.id.item_coin_flow_record_arrow, "field 'arrowImage'", ImageView.class);
    target.balanceText = Utils.findRequiredViewAsType(source, R.id.item_coin_flow_record_balance, "field 'balanceText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoinFlowRecordAdapter.ViewHolder target = this.target;
    // A second unbind call throws instead of clearing twice, because the first call sets target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeText = null;
    target.reasonText = null;
    target.metaText = null;
    target.changeText = null;
    target.arrowImage = null;
    target.balanceText = null;
  }
}
