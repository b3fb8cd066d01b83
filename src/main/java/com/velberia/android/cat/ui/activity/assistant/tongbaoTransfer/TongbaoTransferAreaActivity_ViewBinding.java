/*
 * Wires TongbaoTransferAreaActivity's views into its fields and routes taps on five of them to the
 * activity's handlers, then undoes all of it in unbind. The constructor finds each view by id in
 * the source view and casts it to the field's type. For the back button, both area layouts, the
 * select-all text and the next button, it also keeps the view in a field of its own. Those kept
 * views let unbind remove their listeners later. unbind must run once after the constructor: it
 * clears the target's fields and the five listeners, and a second call throws.
 */
package com.velberia.android.cat.ui.activity.assistant.tongbaoTransfer;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velberia.android.cat.R;

/**
 * Binds the transfer-area screen's fields and its five click handlers, as ButterKnife's processor
 * would have generated it.
 */
public class TongbaoTransferAreaActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; unbind checks it to refuse a second call.
   */
  private TongbaoTransferAreaActivity target;
  /**
   * The five clickable views are kept only so unbind can remove their listeners; the target's own
   * fields are cleared separately.
   */
  private View backButtonView;
  private View transferOutLayoutView;
  private View transferInLayoutView;
  private View selectAllButtonView;
  private View nextButtonView;

  @UiThread
  public TongbaoTransferAreaActivity_ViewBinding(final TongbaoTransferAreaActivity target, View source) {
    this.target = target;
    View view;
    // findRequiredView fails at bind time when the id is absent from source, with a message naming
    // the field and the method, so a layout without this view breaks here rather than on a later
    // tap.
    view = Utils.findRequiredView(source, R.id.actionbar_left_img, "field 'backButton' and method 'onBackButtonClicked'");
    target.backButton = Utils.castView(view, R.id.actionbar_left_img, "field 'backButton'", ImageView.class);
    backButtonView = view;
    // DebouncingOnClickListener ignores further taps, on this or any other debouncing listener,
    // until the main thread has run the re-enable it posts after the current click, so a quick
    // double tap on back calls onBackButtonClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackButtonClicked();
      }
    });
    // Views without a click handler are found and cast in one step, and the binding does not keep
    // its own reference to them.
    target.actionbarTitle = Utils.findRequiredViewAsType(source, R.id.actionbar_title, "field 'actionbarTitle'", TextView.class);
    target.transferOutText = Utils.findRequiredViewAsType(source, R.id.tongbao_transfer_area_transferOut_text, "field 'transferOutText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tongbao_transfer_area_transferOut_layout, "field 'transferOutLayout' and method 'onTransferOutLayoutClicked'");
    target.transferOutLayout = Utils.castView(view, R.id.tongbao_transfer_area_transferOut_layout, "field 'transferOutLayout'", RelativeLayout.class);
    transferOutLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTransferOutLayoutClicked();
      }
    });
    target.transferInText = Utils.findRequiredViewAsType(source, R.id.tongbao_transfer_area_transferIn_text, "field 'transferInText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tongbao_transfer_area_transferIn_layout, "field 'transferInLayout' and method 'onTransferInLayoutClicked'");
    target.transferInLayout = Utils.castView(view, R.id.tongbao_transfer_area_transferIn_layout, "field 'transferInLayout'", RelativeLayout.class);
    transferInLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTransferInLayoutClicked();
      }
    });
    target.tongbaoAmountText = Utils.findRequiredViewAsType(source, R.id.tongbao_transfer_area_availableTongbao_text, "field 'tongbaoAmountText'", TextView.class);
    target.transferTongbaoTitleText = Utils.findRequiredViewAsType(source, R.id.tongbao_transfer_area_availableTongbao_title, "field 'transferTongbaoTitleText'", TextView.class);
    target.tongbaoEdit = Utils.findRequiredViewAsType(source, R.id.tongbao_transfer_area_transferTongbao_edit, "field 'tongbaoEdit'", EditText.class);
    target.warningText = Utils.findRequiredViewAsType(source, R.id.tongbao_transfer_area_warning, "field 'warningText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tongbao_transfer_area_transferTongbao_all, "field 'selectAllButton' and method 'onSelectAllButtonClicked'");
    target.selectAllButton = Utils.castView(view, R.id.tongbao_transfer_area_transferTongbao_all, "field 'selectAllButton'", TextView.class);
    selectAllButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectAllButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tongbao_transfer_area_next_button, "field 'nextButton' and method 'onNextButtonClicked'");
    target.nextButton = Utils.castView(view, R.id.tongbao_transfer_area_next_button, "field 'nextButton'", TextView.class);
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextButtonClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TongbaoTransferAreaActivity target = this.target;
    // The first unbind nulls target, so any later call throws here instead of touching views that
    // were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the target's fields lets the old views be collected, and a late access then hits a
    // null instead of a stale view.
    target.backButton = null;
    target.actionbarTitle = null;
    target.transferOutText = null;
    target.transferOutLayout = null;
    target.transferInText = null;
    target.transferInLayout = null;
    target.tongbaoAmountText = null;
    target.transferTongbaoTitleText = null;
    target.tongbaoEdit = null;
    target.warningText = null;
    target.selectAllButton = null;
    target.nextButton = null;

    // Each listener is removed before its view reference is dropped, because each anonymous
    // listener holds the target and would otherwise keep the activity reachable from that view.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    transferOutLayoutView.setOnClickListener(null);
    transferOutLayoutView = null;
    transferInLayoutView.setOnClickListener(null);
    transferInLayoutView = null;
    selectAllButtonView.setOnClickListener(null);
    selectAllButtonView = null;
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
  }
}
