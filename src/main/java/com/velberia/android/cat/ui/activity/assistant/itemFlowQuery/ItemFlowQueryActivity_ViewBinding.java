/*
 * Binds the item flow menu's views onto an ItemFlowQueryActivity and connects six clickable views,
 * the back image and five query rows, to the activity's click methods through debouncing
 * listeners. Three views become activity fields: the back image, the title text and the point card
 * row. The clickable views are also kept here so unbind can detach their listeners; unbind runs
 * once and throws if called again.
 */
package com.velberia.android.cat.ui.activity.assistant.itemFlowQuery;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velberia.android.cat.R;

public class ItemFlowQueryActivity_ViewBinding implements Unbinder {
  private ItemFlowQueryActivity target;

  private View backButtonView;

  /**
   * pointCardView through integralView are kept only so unbind can reach the rows; of these rows,
   * only the point card one is also an activity field.
   */
  private View pointCardView;

  private View goldView;

  private View appearanceView;

  private View tongbaoView;

  private View integralView;

  @UiThread
  public ItemFlowQueryActivity_ViewBinding(ItemFlowQueryActivity target, View source) {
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
    // The point card row is both a field and a click target, and it is stored as a plain View, so
    // no cast is made.
    view = Utils.findRequiredView(source, R.id.item_flow_query_card, "field 'pointCardFlowQuery' and method 'onPointCardFlowQueryClicked'");
    target.pointCardFlowQuery = view;
    pointCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPointCardFlowQueryClicked();
      }
    });
    // Click-only row; a missing id throws IllegalStateException whose message names
    // onGoldFlowQueryClicked.
    view = Utils.findRequiredView(source, R.id.item_flow_query_gold, "method 'onGoldFlowQueryClicked'");
    goldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGoldFlowQueryClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_flow_query_appearance, "method 'onAppearanceFlowQueryClicked'");
    appearanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAppearanceFlowQueryClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_flow_query_tongbao, "method 'onTongbaoFlowQueryClicked'");
    tongbaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTongbaoFlowQueryClicked();
      }
    });
    // The item_flow_query_point row drives onIntegralFlowQueryClicked, which opens
    // IntegralFlowQueryActivity.
    view = Utils.findRequiredView(source, R.id.item_flow_query_point, "method 'onIntegralFlowQueryClicked'");
    integralView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIntegralFlowQueryClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemFlowQueryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButton = null;
    target.actionbarTitle = null;
    // Nulling the fields leaves the views themselves untouched; their listeners are removed below.
    target.pointCardFlowQuery = null;

    backButtonView.setOnClickListener(null);
    backButtonView = null;
    pointCardView.setOnClickListener(null);
    pointCardView = null;
    goldView.setOnClickListener(null);
    goldView = null;
    appearanceView.setOnClickListener(null);
    appearanceView = null;
    tongbaoView.setOnClickListener(null);
    tongbaoView = null;
    integralView.setOnClickListener(null);
    integralView = null;
  }
}
