/*
 * Binds the views of GoldFlowResultActivity from a source view. Each required view is looked up by
 * id and cast into the activity's field. The back image also gets a debounced click listener that
 * calls onBackButtonClicked. unbind reverses this by nulling the fields and removing the listener,
 * and it can run only once.
 */
package com.velberia.android.cat.ui.activity.assistant.itemFlowQuery;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.velberia.android.cat.R;

public class GoldFlowResultActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected and rejected.
   */
  private GoldFlowResultActivity target;

  /**
   * Kept here so unbind can still detach the click listener after the activity's backButton field
   * has been nulled.
   */
  private View backButtonView;

  @UiThread
  public GoldFlowResultActivity_ViewBinding(final GoldFlowResultActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from source, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.actionbar_left_img, "field 'backButton' and method 'onBackButtonClicked'");
    target.backButton = Utils.castView(view, R.id.actionbar_left_img, "field 'backButton'", ImageView.class);
    backButtonView = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a fast double
    // tap does not call onBackButtonClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackButtonClicked();
      }
    });
    target.actionbarTitle = Utils.findRequiredViewAsType(source, R.id.actionbar_title, "field 'actionbarTitle'", TextView.class);
    target.recordRecyclerView = Utils.findRequiredViewAsType(source, R.id.item_flow_gold_result_recordList, "field 'recordRecyclerView'", XRecyclerView.class);
    target.normalLayout = Utils.findRequiredViewAsType(source, R.id.item_flow_gold_result_normalLayout, "field 'normalLayout'", RelativeLayout.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.item_flow_gold_result_emptyLayout, "field 'emptyLayout'", RelativeLayout.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.item_flow_gold_result_emptyText, "field 'emptyText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoldFlowResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are released, so any later unbind fails the check above instead of
    // touching the activity.
    this.target = null;

    target.backButton = null;
    target.actionbarTitle = null;
    target.recordRecyclerView = null;
    target.normalLayout = null;
    target.emptyLayout = null;
    target.emptyText = null;

    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
