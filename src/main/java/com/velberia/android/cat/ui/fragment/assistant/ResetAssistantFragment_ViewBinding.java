/*
 * Connects a ResetAssistantFragment to its inflated layout using ButterKnife's runtime helpers.
 * The constructor looks up eleven clickable RelativeLayouts and one emptyLayout under the given
 * root view, and stores each in a field of the fragment. Each clickable view also gets a
 * debouncing click listener that forwards to a fragment method, and this class keeps its own
 * reference to that view. unbind reverses all of this in one pass: it nulls the fragment's fields,
 * detaches every listener and drops the stored views. It may run only once per binding.
 */
package com.velberia.android.cat.ui.fragment.assistant;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velberia.android.cat.R;

public class ResetAssistantFragment_ViewBinding implements Unbinder {
    /**
     * The bound fragment. unbind sets it to null, and that is how a second unbind call is
     * detected.
     */
    private ResetAssistantFragment target;

    /**
     * Each View field below keeps one clicked view so unbind can remove its listener without
     * searching the layout again. emptyLayout has no such field because it gets no listener.
     */
    private View gameRechargeView;
    private View tongbaoTransferView;
    private View unbindWechatView;
    private View balanceQueryView;
    private View roleDetailsQueryView;
    private View serviceRecordQueryView;
    private View transferRecordQueryView;
    private View serviceRoleQueryView;
    private View loginRecordQueryView;
    private View itemFlowQueryView;
    private View customerServiceView;

    /**
     * Must run on the main thread. Every id must exist under source and be a RelativeLayout, or
     * Utils throws IllegalStateException and the fragment is left with only the fields assigned
     * before the failing lookup.
     */
    @UiThread
    public ResetAssistantFragment_ViewBinding(final ResetAssistantFragment target, View source) {
        this.target = target;

        // Reused for each lookup. The copy kept in the matching View field is what unbind later
        // detaches.
        View view;
        // The description string only feeds the exception message when the id is missing. It names
        // both the field and the click method that depend on this view.
        view = Utils.findRequiredView(source, R.id.fragment_assistant_shortcutChannel_gameRecharge, "field 'gameRecharge' and method 'onGameRechargeClicked'");
        // castView checks the type. A view with this id that is not a RelativeLayout raises
        // IllegalStateException here instead of failing later with a ClassCastException.
        target.gameRecharge = Utils.castView(view, R.id.fragment_assistant_shortcutChannel_gameRecharge, "field 'gameRecharge'", RelativeLayout.class);
        gameRechargeView = view;
        // DebouncingOnClickListener drops extra clicks that arrive before ButterKnife re-enables
        // clicks on the next main-thread pass, so a double tap runs doClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The anonymous listener captures target, so while it is attached the view tree
                // keeps the fragment reachable. unbind detaches it for that reason.
                target.onGameRechargeClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_assistant_shortcutChannel_tongbaoTransfer, "field 'tongbaoTransfer' and method 'onTongbaoTransferClicked'");
        target.tongbaoTransfer = Utils.castView(view, R.id.fragment_assistant_shortcutChannel_tongbaoTransfer, "field 'tongbaoTransfer'", RelativeLayout.class);
        tongbaoTransferView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTongbaoTransferClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_assistant_shortcutChannel_unbindWechat, "field 'unbindWechat' and method 'onUnbindWechatClicked'");
        target.unbindWechat = Utils.castView(view, R.id.fragment_assistant_shortcutChannel_unbindWechat, "field 'unbindWechat'", RelativeLayout.class);
        unbindWechatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onUnbindWechatClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_assistant_query_balanceQuery, "field 'balanceQuery' and method 'onBalanceQueryClicked'");
        target.balanceQuery = Utils.castView(view, R.id.fragment_assistant_query_balanceQuery, "field 'balanceQuery'", RelativeLayout.class);
        balanceQueryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBalanceQueryClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_assistant_query_roleDetails, "field 'roleDetailsQuery' and method 'onRoleDetailsQueryClicked'");
        target.roleDetailsQuery = Utils.castView(view, R.id.fragment_assistant_query_roleDetails, "field 'roleDetailsQuery'", RelativeLayout.class);
        roleDetailsQueryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRoleDetailsQueryClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_assistant_query_serviceRecord, "field 'serviceRecordQuery' and method 'onServiceRecordQueryClicked'");
        target.serviceRecordQuery = Utils.castView(view, R.id.fragment_assistant_query_serviceRecord, "field 'serviceRecordQuery'", RelativeLayout.class);
        serviceRecordQueryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onServiceRecordQueryClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_assistant_query_transferRecord, "field 'transferRecordQuery' and method 'onTransferRecordQueryClicked'");
        target.transferRecordQuery = Utils.castView(view, R.id.fragment_assistant_query_transferRecord, "field 'transferRecordQuery'", RelativeLayout.class);
        transferRecordQueryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTransferRecordQueryClicked();
            }
        });
        // This view's click goes to onViewClicked rather than to a method named after the field.
        // The description string records the same pairing.
        view = Utils.findRequiredView(source, R.id.fragment_assistant_query_serverRole, "field 'serviceRoleQuery' and method 'onViewClicked'");
        target.serviceRoleQuery = Utils.castView(view, R.id.fragment_assistant_query_serverRole, "field 'serviceRoleQuery'", RelativeLayout.class);
        serviceRoleQueryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_assistant_query_loginRecord, "field 'loginRecordQuery' and method 'onLoginRecordQueryClicked'");
        target.loginRecordQuery = Utils.castView(view, R.id.fragment_assistant_query_loginRecord, "field 'loginRecordQuery'", RelativeLayout.class);
        loginRecordQueryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLoginRecordQueryClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_assistant_query_itemFlowQuery, "field 'itemFlowQuery' and method 'onItemFlowQueryClicked'");
        target.itemFlowQuery = Utils.castView(view, R.id.fragment_assistant_query_itemFlowQuery, "field 'itemFlowQuery'", RelativeLayout.class);
        itemFlowQueryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onItemFlowQueryClicked();
            }
        });
        // Likewise routed to the fragment's onClick method.
        view = Utils.findRequiredView(source, R.id.fragment_assistant_customerService, "field 'customerService' and method 'onClick'");
        target.customerService = Utils.castView(view, R.id.fragment_assistant_customerService, "field 'customerService'", RelativeLayout.class);
        customerServiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        // Found and type-checked in one call. It gets no listener and no stored view, so unbind
        // only nulls the fragment field.
        target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", RelativeLayout.class);
    }

    /**
     * Subclasses that override this must call it too, as required by CallSuper.
     */
    @Override
    @CallSuper
    public void unbind() {
        ResetAssistantFragment target = this.target;
        // A second call finds target already null and throws, so each binding must be unbound
        // exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else so that the null check above rejects every later call.
        this.target = null;

        // Drops the fragment's references to the old layout's views.
        target.gameRecharge = null;
        target.tongbaoTransfer = null;
        target.unbindWechat = null;
        target.balanceQuery = null;
        target.roleDetailsQuery = null;
        target.serviceRecordQuery = null;
        target.transferRecordQuery = null;
        target.serviceRoleQuery = null;
        target.loginRecordQuery = null;
        target.itemFlowQuery = null;
        target.customerService = null;
        target.emptyLayout = null;

        // Removing each listener releases the fragment reference it captured, and then the stored
        // view is dropped.
        gameRechargeView.setOnClickListener(null);
        gameRechargeView = null;
        tongbaoTransferView.setOnClickListener(null);
        tongbaoTransferView = null;
        unbindWechatView.setOnClickListener(null);
        unbindWechatView = null;
        balanceQueryView.setOnClickListener(null);
        balanceQueryView = null;
        roleDetailsQueryView.setOnClickListener(null);
        roleDetailsQueryView = null;
        serviceRecordQueryView.setOnClickListener(null);
        serviceRecordQueryView = null;
        transferRecordQueryView.setOnClickListener(null);
        transferRecordQueryView = null;
        serviceRoleQueryView.setOnClickListener(null);
        serviceRoleQueryView = null;
        loginRecordQueryView.setOnClickListener(null);
        loginRecordQueryView = null;
        itemFlowQueryView.setOnClickListener(null);
        itemFlowQueryView = null;
        customerServiceView.setOnClickListener(null);
        customerServiceView = null;
    }
}
