/*
 * Connects the gold flow query form to GoldFlowQueryActivity. Twelve views are looked up by id,
 * cast to their types and stored in the activity's fields. Ten clickable views get debounced
 * listeners that call the matching handler on the activity. Seven of those ten are not stored in
 * the activity and are held only here: the account, area, service, start time, end time and type
 * layouts, and the next button. unbind clears the activity fields and every listener, and throws
 * if the bindings were already cleared.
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

public class GoldFlowQueryActivity_ViewBinding implements Unbinder {
    private GoldFlowQueryActivity target;

    /**
     * Each clickable view is kept here so unbind can remove its listener, whether or not the
     * activity also stores it.
     */
    private View backButtonView;
    private View roleSelectView;
    private View typeSelectView;
    private View endTimeView;
    private View serviceSelectView;
    private View verifyCodeSendView;
    private View accountSelectView;
    private View startTimeView;
    private View areaSelectView;
    private View nextButtonView;

    @UiThread
    public GoldFlowQueryActivity_ViewBinding(final GoldFlowQueryActivity target, View source) {
        this.target = target;

        View view;
        // The description strings name the field and the handler; they appear in the error if an
        // id is missing from source or a view has the wrong type.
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
        // These text views are only assigned to fields and get no listener here.
        target.accountText = Utils.findRequiredViewAsType(source, R.id.item_flow_gold_query_selectAccount_text, "field 'accountText'", TextView.class);
        target.zoneText = Utils.findRequiredViewAsType(source, R.id.item_flow_gold_query_selectArea_text, "field 'zoneText'", TextView.class);
        target.serverText = Utils.findRequiredViewAsType(source, R.id.item_flow_gold_query_selectService_text, "field 'serverText'", TextView.class);
        target.roleText = Utils.findRequiredViewAsType(source, R.id.item_flow_gold_query_selectRole_text, "field 'roleText'", TextView.class);
        // The role layout is both stored on the activity as roleSelectButton and made clickable.
        view = Utils.findRequiredView(source, R.id.item_flow_gold_query_selectRole_layout, "field 'roleSelectButton' and method 'onRoleSelectButtonClicked'");
        target.roleSelectButton = Utils.castView(view, R.id.item_flow_gold_query_selectRole_layout, "field 'roleSelectButton'", RelativeLayout.class);
        roleSelectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRoleSelectButtonClicked();
            }
        });
        target.startTimeText = Utils.findRequiredViewAsType(source, R.id.item_flow_gold_query_startTime_text, "field 'startTimeText'", TextView.class);
        target.endTimeText = Utils.findRequiredViewAsType(source, R.id.item_flow_gold_query_endTime_text, "field 'endTimeText'", TextView.class);
        target.typeText = Utils.findRequiredViewAsType(source, R.id.item_flow_gold_query_selectType_text, "field 'typeText'", TextView.class);
        target.verifyCodeEdit = Utils.findRequiredViewAsType(source, R.id.item_flow_gold_query_verifycode_edit, "field 'verifyCodeEdit'", EditText.class);
        // verifyCodeSend is stored as a TextView and also routes clicks to
        // onVerifyCodeSendClicked.
        view = Utils.findRequiredView(source, R.id.item_flow_gold_query_verifycode_send, "field 'verifyCodeSend' and method 'onVerifyCodeSendClicked'");
        target.verifyCodeSend = Utils.castView(view, R.id.item_flow_gold_query_verifycode_send, "field 'verifyCodeSend'", TextView.class);
        verifyCodeSendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onVerifyCodeSendClicked();
            }
        });
        // From here on, views are bound only for clicks: each description names just the handler,
        // and no activity field is set.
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
        // Like the others, this is a debouncing listener, so taps that follow another one too
        // quickly are dropped.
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
        GoldFlowQueryActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The same twelve fields the constructor assigned are nulled, so none of these views can
        // be reached from the activity after unbinding.
        target.backButton = null;
        target.actionbarTitle = null;
        target.accountText = null;
        target.zoneText = null;
        target.serverText = null;
        target.roleText = null;
        target.roleSelectButton = null;
        target.startTimeText = null;
        target.endTimeText = null;
        target.typeText = null;
        target.verifyCodeEdit = null;
        target.verifyCodeSend = null;

        // Listeners are removed from all ten kept views, including the seven the activity never
        // held.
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
