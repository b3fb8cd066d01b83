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

public class TongbaoFlowResultActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(), so a second call is detected.
   */
  private TongbaoFlowResultActivity target;

  /**
   * The back button is the only view on this screen with a click listener. This reference lets
   * unbind() detach it.
   */
  private View backButtonView;

  @UiThread
  public TongbaoFlowResultActivity_ViewBinding(TongbaoFlowResultActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.actionbar_left_img, "field 'backButton' and method 'onBackButtonClicked'");
    target.backButton = Utils.castView(view, R.id.actionbar_left_img, "field 'backButton'", ImageView.class);
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackButtonClicked();
      }
    });
    target.actionbarTitle = Utils.findRequiredViewAsType(source, R.id.actionbar_title, "field 'actionbarTitle'", TextView.class);
    target.recordRecyclerView = Utils.findRequiredViewAsType(source, R.id.item_flow_tongbao_result_recordList, "field 'recordRecyclerView'", XRecyclerView.class);
    target.normalLayout = Utils.findRequiredViewAsType(source, R.id.item_flow_tongbao_result_normalLayout, "field 'normalLayout'", RelativeLayout.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.item_flow_tongbao_result_emptyLayout, "field 'emptyLayout'", RelativeLayout.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.item_flow_tongbao_result_emptyText, "field 'emptyText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TongbaoFlowResultActivity target = this.target;
    // A repeated unbind() throws instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are null, the activity's own null check on recordRecyclerView makes late
    // presenter callbacks return without touching views.
    target.backButton = null;
    target.actionbarTitle = null;
    target.recordRecyclerView = null;
    target.normalLayout = null;
    target.emptyLayout = null;
    target.emptyText = null;

    // The listener captures the activity, so removing it drops that reference from the view.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
