/*
 * Binds the query form's views into the fields of TongbaoFlowQueryActivity and routes clicks on
 * eight views to its handler methods. The constructor looks up each view under the root passed in
 * as source, stores it in the activity field when one exists, and attaches a debounced click
 * listener that calls the matching handler. unbind() reverses this: it nulls every activity field
 * and detaches every listener. It may be called only once per binding.
 */
package com.velberia.android.cat.ui.activity.assistant.itemFlowQuery;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velberia.android.cat.R;

public class TongbaoFlowQueryActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(). A null value here is how unbind() detects a
   * second call.
   */
  private TongbaoFlowQueryActivity target;

  /**
   * These references exist only so unbind() can remove the click listeners. Four of them point at
   * row layouts that have no field on the activity, so this binding is the only holder of those
   * views.
   */
  private View backButtonView;

  private View verifyCodeSendView;

  private View accountSelectView;

  private View areaSelectView;

  private View startTimeView;

  private View endTimeView;

  private View typeSelectView;

  private View nextButtonView;

  /**
   * Each findRequiredView call fails with an exception naming the field or method in its
   * description string if the layout lacks that id. A missing or renamed view therefore fails
   * here, at bind time, not later as a null field.
   */
  @UiThread
  public TongbaoFlowQueryActivity_ViewBinding(TongbaoFlowQueryActivity target, View source) {
    this.target = target;

    View view;
    // Lookup and cast are separate steps because this view is needed both as a typed ImageView
    // field and as the view that receives the listener.
    view = Utils.findRequiredView(source, R.id.actionbar_left_img, "field 'backButton' and method 'onBackButtonClicked'");
    target.backButton = Utils.castView(view, R.id.actionbar_left_img, "field 'backButton'", ImageView.class);
    backButtonView = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so a double tap triggers one back navigation.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackButtonClicked();
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one call, because these display views
    // get a field but no listener.
    target.actionbarTitle = Utils.findRequiredViewAsType(source, R.id.actionbar_title, "field 'actionbarTitle'", TextView.class);
    target.accountText = Utils.findRequiredViewAsType(source, R.id.item_flow_gold_query_selectAccount_text, "field 'accountText'", TextView.class);
    target.zoneText = Utils.findRequiredViewAsType(source, R.id.item_flow_gold_query_selectArea_text, "field 'zoneText'", TextView.class);
    target.startTimeText = Utils.findRequiredViewAsType(source, R.id.item_flow_gold_query_startTime_text, "field 'startTimeText'", TextView.class);
    target.endTimeText = Utils.findRequiredViewAsType(source, R.id.item_flow_gold_query_endTime_text, "field 'endTimeText'", TextView.class);
    target.typeText = Utils.findRequiredViewAsType(source, R.id.item_flow_gold_query_selectType_text, "field 'typeText'", TextView.class);
    target.verifyCodeEdit = Utils.findRequiredViewAsType(source, R.id.item_flow_gold_query_verifycode_edit, "field 'verifyCodeEdit'", EditText.class);
    // The send view is both a TextView field, so the activity can change its label or state, and a
    // click target that calls onVerifyCodeSendClicked().
    view = Utils.findRequiredView(source, R.id.item_flow_gold_query_verifycode_send, "field 'verifyCodeSend' and method 'onVerifyCodeSendClicked'");
    target.verifyCodeSend = Utils.castView(view, R.id.item_flow_gold_query_verifycode_send, "field 'verifyCodeSend'", TextView.class);
    verifyCodeSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVerifyCodeSendClicked();
      }
    });
    // The whole row layout is the click target, not the text inside it. A tap anywhere on the row
    // calls the handler, while accountText, bound above, only shows the chosen value.
    view = Utils.findRequiredView(source, R.id.item_flow_gold_query_selectAccount_layout, "method 'onAccountSelectButtonClicked'");
    accountSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAccountSelectButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_flow_gold_query_selectArea_layout, "method 'onAreaSelectButtonClicked'");
    areaSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAreaSelectButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_flow_gold_query_startTime_layout, "method 'onStartTimeClicked'");
    startTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStartTimeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_flow_gold_query_endTime_layout, "method 'onEndTimeClicked'");
    endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEndTimeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_flow_gold_query_selectType_layout, "method 'onTypeSelectClicked'");
    typeSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTypeSelectClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_flow_gold_query_next_button, "method 'onNextButtonClicked'");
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
    TongbaoFlowQueryActivity target = this.target;
    // A second unbind() throws instead of silently succeeding, because the listener references
    // below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so the binding marks itself finished before it touches any
    // fields.
    this.target = null;

    target.backButton = null;
    target.actionbarTitle = null;
    target.accountText = null;
    target.zoneText = null;
    target.startTimeText = null;
    target.endTimeText = null;
    target.typeText = null;
    target.verifyCodeEdit = null;
    target.verifyCodeSend = null;

    // Each anonymous listener captures the activity through the constructor's target parameter.
    // Removing the listeners stops these views from keeping the activity reachable.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    verifyCodeSendView.setOnClickListener(null);
    verifyCodeSendView = null;
    accountSelectView.setOnClickListener(null);
    accountSelectView = null;
    areaSelectView.setOnClickListener(null);
    areaSelectView = null;
    startTimeView.setOnClickListener(null);
    startTimeView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;
    typeSelectView.setOnClickListener(null);
    typeSelectView = null;
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
  }
}
