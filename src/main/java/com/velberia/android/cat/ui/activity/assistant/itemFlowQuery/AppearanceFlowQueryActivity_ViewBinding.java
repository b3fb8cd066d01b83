/*
 * Connects the appearance flow-query form to AppearanceFlowQueryActivity. The constructor stores
 * thirteen views in the activity's fields and attaches ten debounced click listeners that call the
 * activity's handlers. Three clickable views are also stored as fields: the back image, the role
 * selector and the verify-code sender. The other seven exist only here, where they are kept just
 * so unbind can remove their listeners. unbind nulls the fields first and then detaches every
 * listener, and it throws if called twice.
 */
package com.velberia.android.cat.ui.activity.assistant.itemFlowQuery;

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

public class AppearanceFlowQueryActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private AppearanceFlowQueryActivity target;

  /**
   * One field per listener attached in the constructor, ten in all, so unbind can detach each of
   * them.
   */
  private View backButtonView;

  private View roleSelectView;

  private View verifyCodeSendView;

  private View accountSelectView;

  private View areaSelectView;

  private View serviceSelectView;

  private View startTimeView;

  private View endTimeView;

  private View typeSelectView;

  private View nextButtonView;

  @UiThread
  public AppearanceFlowQueryActivity_ViewBinding(final AppearanceFlowQueryActivity target,
      View source) {
    this.target = target;

    View view;
    // Lookups fail at once when an id is missing, and the message names the field and method that
    // expected it.
    view = Utils.findRequiredView(source, R.id.actionbar_left_img, "field 'backButton' and method 'onBackButtonClicked'");
    target.backButton = Utils.castView(view, R.id.actionbar_left_img, "field 'backButton'", ImageView.class);
    backButtonView = view;
    // The debouncing listener drops taps that come in quick succession, so one burst calls the
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackButtonClicked();
      }
    });
    target.actionbarTitle = Utils.findRequiredViewAsType(source, R.id.actionbar_title, "field 'actionbarTitle'", TextView.class);
    // The account, zone, server and role text views are bound separately from the layouts that
    // take the clicks, so the activity can write the chosen values into them.
    target.accountText = Utils.findRequiredViewAsType(source, R.id.item_flow_gold_query_selectAccount_text, "field 'accountText'", TextView.class);
    target.zoneText = Utils.findRequiredViewAsType(source, R.id.item_flow_gold_query_selectArea_text, "field 'zoneText'", TextView.class);
    target.serverText = Utils.findRequiredViewAsType(source, R.id.item_flow_gold_query_selectService_text, "field 'serverText'", TextView.class);
    target.roleText = Utils.findRequiredViewAsType(source, R.id.item_flow_gold_query_selectRole_text, "field 'roleText'", TextView.class);
    // The role layout is both a field and a click target, unlike the account, area and service
    // layouts below.
    view = Utils.findRequiredView(source, R.id.item_flow_gold_query_selectRole_layout, "field 'roleSelectButton' and method 'onRoleSelectButtonClicked'");
    target.roleSelectButton = Utils.castView(view, R.id.item_flow_gold_query_selectRole_layout, "field 'roleSelectButton'", RelativeLayout.class);
    roleSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRoleSelectButtonClicked();
      }
    });
    // The item-name input is the only view here bound from an item_flow_appearance_query id; the
    // other form views use item_flow_gold_query ids.
    target.itemNameEdit = Utils.findRequiredViewAsType(source, R.id.item_flow_appearance_query_itemName_edit, "field 'itemNameEdit'", EditText.class);
    target.startTimeText = Utils.findRequiredViewAsType(source, R.id.item_flow_gold_query_startTime_text, "field 'startTimeText'", TextView.class);
    target.endTimeText = Utils.findRequiredViewAsType(source, R.id.item_flow_gold_query_endTime_text, "field 'endTimeText'", TextView.class);
    target.typeText = Utils.findRequiredViewAsType(source, R.id.item_flow_gold_query_selectType_text, "field 'typeText'", TextView.class);
    // Bound for the activity to read the typed verification code; no listener is attached to it.
    target.verifyCodeEdit = Utils.findRequiredViewAsType(source, R.id.item_flow_gold_query_verifycode_edit, "field 'verifyCodeEdit'", EditText.class);
    // The send view is stored as a field as well as clicked, so the activity can change it
    // directly.
    view = Utils.findRequiredView(source, R.id.item_flow_gold_query_verifycode_send, "field 'verifyCodeSend' and method 'onVerifyCodeSendClicked'");
    target.verifyCodeSend = Utils.castView(view, R.id.item_flow_gold_query_verifycode_send, "field 'verifyCodeSend'", TextView.class);
    verifyCodeSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVerifyCodeSendClicked();
      }
    });
    // Bound only for its click: the description names just the method, and no activity field
    // receives the view.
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
    view = Utils.findRequiredView(source, R.id.item_flow_gold_query_selectService_layout, "method 'onServiceSelectButtonClicked'");
    serviceSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onServiceSelectButtonClicked();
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
    // The next button likewise has no field in the activity; only onNextButtonClicked is wired to
    // it.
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
    AppearanceFlowQueryActivity target = this.target;
    // A second unbind throws here, before it could reach the already-nulled listener views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The thirteen activity fields are cleared first; the seven listener-only views never had
    // activity fields to clear.
    target.backButton = null;
    target.actionbarTitle = null;
    target.accountText = null;
    target.zoneText = null;
    target.serverText = null;
    target.roleText = null;
    target.roleSelectButton = null;
    target.itemNameEdit = null;
    target.startTimeText = null;
    target.endTimeText = null;
    target.typeText = null;
    target.verifyCodeEdit = null;
    target.verifyCodeSend = null;

    // Removing all ten listeners drops their references to the activity and keeps late taps from
    // reaching a cleared target.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    roleSelectView.setOnClickListener(null);
    roleSelectView = null;
    verifyCodeSendView.setOnClickListener(null);
    verifyCodeSendView = null;
    accountSelectView.setOnClickListener(null);
    accountSelectView = null;
    areaSelectView.setOnClickListener(null);
    areaSelectView = null;
    serviceSelectView.setOnClickListener(null);
    serviceSelectView = null;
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
