/*
 * Wires the views of a NostalgiaAssistantFragment layout into the fragment's fields and sends
 * their taps to its handler methods. The constructor looks up eight clickable RelativeLayouts and
 * one LinearLayout inside the given source view and assigns each to the fragment. It also keeps
 * its own reference to every clickable view, so unbind can later detach their listeners. unbind
 * must be called once; after it, the fragment's view fields are null and no listener points back
 * at the fragment.
 */
package com.velberia.android.cat.ui.fragment.assistant;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velberia.android.cat.R;

public class NostalgiaAssistantFragment_ViewBinding implements Unbinder {
  /**
   * The fragment that receives the bindings. unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private NostalgiaAssistantFragment target;

  /**
   * Kept only so unbind can clear this view's click listener; the fragment's own field is nulled
   * separately.
   */
  private View viewGameRecharge;

  private View viewBalanceQuery;

  private View viewCustomerService;

  private View viewRoleDetailsQuery;

  private View viewServiceRecordQuery;

  private View viewServiceRoleQuery;

  private View viewLoginRecordQuery;

  private View viewItemFlowQuery;

  /**
   * Must run on the UI thread after the layout has been inflated into source, because every lookup
   * searches source's view hierarchy.
   */
  @UiThread
  public NostalgiaAssistantFragment_ViewBinding(final NostalgiaAssistantFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id. The description string, which
    // names both the field and the handler method, goes into that error message.
    view = Utils.findRequiredView(source, R.id.fragment_assistant_shortcutChannel_gameRecharge, "field 'gameRecharge' and method 'onGameRechargeClicked'");
    // castView throws an IllegalStateException naming the field if the found view is not a
    // RelativeLayout.
    target.gameRecharge = Utils.castView(view, R.id.fragment_assistant_shortcutChannel_gameRecharge, "field 'gameRecharge'", RelativeLayout.class);
    viewGameRecharge = view;
    // A DebouncingOnClickListener ignores taps on any debounced view that arrive before its posted
    // re-enable runs, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGameRechargeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_assistant_query_balanceQuery, "field 'balanceQuery' and method 'onBalanceQueryClicked'");
    target.balanceQuery = Utils.castView(view, R.id.fragment_assistant_query_balanceQuery, "field 'balanceQuery'", RelativeLayout.class);
    viewBalanceQuery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBalanceQueryClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_assistant_query_roleDetails, "field 'roleDetailsQuery' and method 'onRoleDetailsQueryClicked'");
    target.roleDetailsQuery = Utils.castView(view, R.id.fragment_assistant_query_roleDetails, "field 'roleDetailsQuery'", RelativeLayout.class);
    viewRoleDetailsQuery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRoleDetailsQueryClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_assistant_query_serviceRecord, "field 'serviceRecordQuery' and method 'onServiceRecordQueryClicked'");
    target.serviceRecordQuery = Utils.castView(view, R.id.fragment_assistant_query_serviceRecord, "field 'serviceRecordQuery'", RelativeLayout.class);
    viewServiceRecordQuery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onServiceRecordQueryClicked();
      }
    });
    // This row's tap goes to onViewClicked rather than a handler named after the row, so renaming
    // that method in the fragment means changing this call too.
    view = Utils.findRequiredView(source, R.id.fragment_assistant_query_serverRole, "field 'serviceRoleQuery' and method 'onViewClicked'");
    target.serviceRoleQuery = Utils.castView(view, R.id.fragment_assistant_query_serverRole, "field 'serviceRoleQuery'", RelativeLayout.class);
    viewServiceRoleQuery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_assistant_query_loginRecord, "field 'loginRecordQuery' and method 'onLoginRecordQueryClicked'");
    target.loginRecordQuery = Utils.castView(view, R.id.fragment_assistant_query_loginRecord, "field 'loginRecordQuery'", RelativeLayout.class);
    viewLoginRecordQuery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLoginRecordQueryClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_assistant_query_itemFlowQuery, "field 'itemFlowQuery' and method 'onItemFlowQueryClicked'");
    target.itemFlowQuery = Utils.castView(view, R.id.fragment_assistant_query_itemFlowQuery, "field 'itemFlowQuery'", RelativeLayout.class);
    viewItemFlowQuery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemFlowQueryClicked();
      }
    });
    // The customer-service row dispatches to the fragment's no-argument onClick.
    view = Utils.findRequiredView(source, R.id.fragment_assistant_customerService, "field 'customerService' and method 'onClick'");
    target.customerService = Utils.castView(view, R.id.fragment_assistant_customerService, "field 'customerService'", RelativeLayout.class);
    viewCustomerService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    // chargeTopLayout has no click handler, so no separate reference is stored and unbind only
    // nulls the fragment field.
    target.chargeTopLayout = Utils.findRequiredViewAsType(source, R.id.charge_top_layout, "field 'chargeTopLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NostalgiaAssistantFragment target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields lets the destroyed view hierarchy be freed even if the
    // fragment instance lives on.
    target.gameRecharge = null;
    target.balanceQuery = null;
    target.roleDetailsQuery = null;
    target.serviceRecordQuery = null;
    target.serviceRoleQuery = null;
    target.loginRecordQuery = null;
    target.itemFlowQuery = null;
    target.customerService = null;
    target.chargeTopLayout = null;

    // Each anonymous listener captures the fragment, so removing it from its view breaks that
    // reference.
    viewGameRecharge.setOnClickListener(null);
    viewGameRecharge = null;
    viewBalanceQuery.setOnClickListener(null);
    viewBalanceQuery = null;
    viewRoleDetailsQuery.setOnClickListener(null);
    viewRoleDetailsQuery = null;
    viewServiceRecordQuery.setOnClickListener(null);
    viewServiceRecordQuery = null;
    viewServiceRoleQuery.setOnClickListener(null);
    viewServiceRoleQuery = null;
    viewLoginRecordQuery.setOnClickListener(null);
    viewLoginRecordQuery = null;
    viewItemFlowQuery.setOnClickListener(null);
    viewItemFlowQuery = null;
    viewCustomerService.setOnClickListener(null);
    viewCustomerService = null;
  }
}
