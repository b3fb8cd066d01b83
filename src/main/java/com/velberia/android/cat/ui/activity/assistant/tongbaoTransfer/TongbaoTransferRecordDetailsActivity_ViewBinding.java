/*
 * Binds TongbaoTransferRecordDetailsActivity's back image, title and seven detail text views from
 * a source view by id. Clicks on the back image are routed to onViewClicked. Only the back image
 * gets a listener, so it is the only view whose reference is held here. unbind nulls every field
 * the constructor assigned and detaches that listener, and calling it twice throws.
 */
package com.velberia.android.cat.ui.activity.assistant.tongbaoTransfer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velberia.android.cat.R;

public class TongbaoTransferRecordDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which reads it to detect a repeated call.
   */
  private TongbaoTransferRecordDetailsActivity target;

  private View backButtonView;

  @UiThread
  public TongbaoTransferRecordDetailsActivity_ViewBinding(
      final TongbaoTransferRecordDetailsActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so the error message for a missing view
    // points at each of them.
    view = Utils.findRequiredView(source, R.id.actionbar_left_img, "field 'backButton' and method 'onViewClicked'");
    // castView checks that the found view is an ImageView before the assignment, and fails with
    // the description text otherwise.
    target.backButton = Utils.castView(view, R.id.actionbar_left_img, "field 'backButton'", ImageView.class);
    backButtonView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.actionbarTitle = Utils.findRequiredViewAsType(source, R.id.actionbar_title, "field 'actionbarTitle'", TextView.class);
    // The two in-area views are looked up by distinct ids, matching the two places where the
    // activity shows inZoneName.
    target.titleTransferInArea = Utils.findRequiredViewAsType(source, R.id.transfer_record_details_transferInArea, "field 'titleTransferInArea'", TextView.class);
    target.tongbaoAmount = Utils.findRequiredViewAsType(source, R.id.transfer_record_details_tongbaoAmount, "field 'tongbaoAmount'", TextView.class);
    target.applyAccountTitle = Utils.findRequiredViewAsType(source, R.id.transfer_record_details_details_applyAccountTitle, "field 'applyAccountTitle'", TextView.class);
    target.applyAccount = Utils.findRequiredViewAsType(source, R.id.transfer_record_details_details_applyAccount, "field 'applyAccount'", TextView.class);
    target.transferOutArea = Utils.findRequiredViewAsType(source, R.id.transfer_record_details_details_transferOutArea, "field 'transferOutArea'", TextView.class);
    target.transferInArea = Utils.findRequiredViewAsType(source, R.id.transfer_record_details_details_transferInArea, "field 'transferInArea'", TextView.class);
    target.applyTime = Utils.findRequiredViewAsType(source, R.id.transfer_record_details_details_applyTime, "field 'applyTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TongbaoTransferRecordDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButton = null;
    target.actionbarTitle = null;
    target.titleTransferInArea = null;
    target.tongbaoAmount = null;
    target.applyAccountTitle = null;
    target.applyAccount = null;
    target.transferOutArea = null;
    target.transferInArea = null;
    target.applyTime = null;

    // Removing the listener drops the anonymous listener's reference to the target activity.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
