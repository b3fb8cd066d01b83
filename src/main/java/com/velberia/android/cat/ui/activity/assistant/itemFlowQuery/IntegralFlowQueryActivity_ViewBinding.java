/*
 * Binds the integral flow query screen's views and click handlers onto an
 * IntegralFlowQueryActivity, in the Butter Knife generated style. The constructor looks up each
 * view in the source hierarchy and writes nine of them into the activity's fields. It also
 * attaches a debouncing click listener to eight views, each forwarding to the matching activity
 * method. Those eight clickable views are kept in this object's own fields so unbind can detach
 * their listeners later; unbind runs once, after which the activity's bound fields are null.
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

public class IntegralFlowQueryActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets this to null, which is how a second unbind call is
   * detected.
   */
  private IntegralFlowQueryActivity target;

  /**
   * Each of these View fields holds a clicked view only so unbind can clear its listener; of these
   * views, only backButton and verifyCodeSend are also exposed as activity fields.
   */
  private View backButtonView;

  private View verifyCodeSendView;

  private View accountSelectView;

  private View areaSelectView;

  private View startTimeView;

  private View endTimeView;

  private View typeSelectView;

  private View nextButtonView;

  @UiThread
  public IntegralFlowQueryActivity_ViewBinding(IntegralFlowQueryActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming the quoted description if the id is
    // missing from the layout, so a renamed id fails at bind time rather than at the first click.
    view = Utils.findRequiredView(source, R.id.actionbar_left_img, "field 'backButton' and method 'onBackButtonClicked'");
    // castView checks the type, and a view that is not an ImageView throws IllegalStateException
    // here instead of a ClassCastException later.
    target.backButton = Utils.castView(view, R.id.actionbar_left_img, "field 'backButton'", ImageView.class);
    backButtonView = view;
    // DebouncingOnClickListener ignores further clicks until a reset it posts to the main thread
    // has run, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackButtonClicked();
      }
    });
    target.actionbarTitle = Utils.findRequiredViewAsType(source, R.id.actionbar_title, "field 'actionbarTitle'", TextView.class);
    target.accountText = Utils.findRequiredViewAsType(source, R.id.item_flow_gold_query_selectAccount_text, "field 'accountText'", TextView.class);
    target.zoneText = Utils.findRequiredViewAsType(source, R.id.item_flow_gold_query_selectArea_text, "field 'zoneText'", TextView.class);
    target.startTimeText = Utils.findRequiredViewAsType(source, R.id.item_flow_gold_query_startTime_text, "field 'startTimeText'", TextView.class);
    target.endTimeText = Utils.findRequiredViewAsType(source, R.id.item_flow_gold_query_endTime_text, "field 'endTimeText'", TextView.class);
    target.typeText = Utils.findRequiredViewAsType(source, R.id.item_flow_gold_query_selectType_text, "field 'typeText'", TextView.class);
    target.verifyCodeEdit = Utils.findRequiredViewAsType(source, R.id.item_flow_gold_query_verifycode_edit, "field 'verifyCodeEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.item_flow_gold_query_verifycode_send, "field 'verifyCodeSend' and method 'onVerifyCodeSendClicked'");
    target.verifyCodeSend = Utils.castView(view, R.id.item_flow_gold_query_verifycode_send, "field 'verifyCodeSend'", TextView.class);
    verifyCodeSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVerifyCodeSendClicked();
      }
    });
    // The whole row layout receives the click; the text view inside it is bound separately as a
    // plain field with no listener.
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
    // The next button is click-only, and the activity has no field for it.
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
    IntegralFlowQueryActivity target = this.target;
    // A second unbind, or one after the bindings were already cleared, throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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

    // Removing the listeners means the views no longer hold anonymous listeners that reference the
    // activity.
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
