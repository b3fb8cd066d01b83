/*
 * Connects the year-selection screen's layout to ChargeRecordYearSelectActivity. It copies seven
 * views into the activity's fields and sends clicks on the back image and the next-step layout to
 * the activity's handlers. The constructor finds each view by id under the source view, casts it
 * to the field's type and stores it. unbind then clears those fields and removes both listeners,
 * so it pairs with exactly one construction.
 */
package com.velberia.android.cat.ui.activity.assistant.balanceQuery;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velberia.android.cat.R;

public class ChargeRecordYearSelectActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the activity's fields; unbind sets it to null, which marks the
   * bindings as cleared.
   */
  private ChargeRecordYearSelectActivity target;

  /**
   * Holds the clickable view itself so unbind can still remove its listener after the activity's
   * backButton field is nulled.
   */
  private View backButtonView;

  private View nextStepView;

  @UiThread
  public ChargeRecordYearSelectActivity_ViewBinding(final ChargeRecordYearSelectActivity target,
      View source) {
    this.target = target;

    View view;
    // If the id is missing from the layout, the lookup fails and its message names both the field
    // and the handler that depend on it.
    view = Utils.findRequiredView(source, R.id.actionbar_left_img, "field 'backButton' and method 'onBackButtonClicked'");
    target.backButton = Utils.castView(view, R.id.actionbar_left_img, "field 'backButton'", ImageView.class);
    backButtonView = view;
    // The debouncing listener ignores taps that come in quick succession, so a burst of taps
    // reaches onBackButtonClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackButtonClicked();
      }
    });
    target.actionbarTitle = Utils.findRequiredViewAsType(source, R.id.actionbar_title, "field 'actionbarTitle'", TextView.class);
    target.normalLayout = Utils.findRequiredViewAsType(source, R.id.recharge_record_year_list_normal_Layout, "field 'normalLayout'", RelativeLayout.class);
    target.yearListRecyclerView = Utils.findRequiredViewAsType(source, R.id.recharge_record_year_list_yearList, "field 'yearListRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.recharge_record_year_list_nextStep_layout, "field 'nextStep' and method 'onNextStepClicked'");
    target.nextStep = Utils.castView(view, R.id.recharge_record_year_list_nextStep_layout, "field 'nextStep'", RelativeLayout.class);
    nextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextStepClicked();
      }
    });
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.recharge_record_year_list_emptyText, "field 'emptyText'", TextView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.recharge_record_year_list_empty_Layout, "field 'emptyLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChargeRecordYearSelectActivity target = this.target;
    // A second unbind throws instead of running again, because the listener views below would
    // already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButton = null;
    target.actionbarTitle = null;
    target.normalLayout = null;
    target.yearListRecyclerView = null;
    target.nextStep = null;
    target.emptyText = null;
    target.emptyLayout = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so the views
    // no longer reach it.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    nextStepView.setOnClickListener(null);
    nextStepView = null;
  }
}
