/*
 * Connects the query screen's layout to a PointCardFlowQueryActivity. The constructor looks up
 * each required view under the given root view and stores typed references in the activity's
 * fields. It also attaches click listeners that forward taps to the activity's handler methods.
 * The eight clickable views are kept in this binder's own fields so that unbind can detach their
 * listeners later. unbind clears the activity's view fields, removes the listeners and drops the
 * target, so it works once per binder; a second call throws IllegalStateException.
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

public class PointCardFlowQueryActivity_ViewBinding implements Unbinder{
    /**
     * Holds the activity until unbind; a null value marks the bindings as already cleared.
     */
    private PointCardFlowQueryActivity target;

    /**
     * Every view with a click listener is kept here so unbind can remove it. The six row layouts
     * and the next button have no matching field in the activity, so these fields are the only
     * references to them.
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
    public PointCardFlowQueryActivity_ViewBinding(final PointCardFlowQueryActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing from the layout; the description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.actionbar_left_img, "field 'backButton' and method 'onBackButtonClicked'");
        target.backButton = Utils.castView(view, R.id.actionbar_left_img, "field 'backButton'", ImageView.class);
        backButtonView = view;
        // DebouncingOnClickListener drops extra clicks that arrive before the previous click has
        // been handled, so a double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackButtonClicked();
            }
        });
        // These text and edit views are only stored for the activity to read or write; they get no
        // listeners.
        target.actionbarTitle = Utils.findRequiredViewAsType(source, R.id.actionbar_title, "field 'actionbarTitle'", TextView.class);
        target.accountText = Utils.findRequiredViewAsType(source, R.id.item_flow_gold_query_selectAccount_text, "field 'accountText'", TextView.class);
        target.zoneText = Utils.findRequiredViewAsType(source, R.id.item_flow_gold_query_selectArea_text, "field 'zoneText'", TextView.class);
        target.startTimeText = Utils.findRequiredViewAsType(source, R.id.item_flow_gold_query_startTime_text, "field 'startTimeText'", TextView.class);
        target.endTimeText = Utils.findRequiredViewAsType(source, R.id.item_flow_gold_query_endTime_text, "field 'endTimeText'", TextView.class);
        target.typeText = Utils.findRequiredViewAsType(source, R.id.item_flow_gold_query_selectType_text, "field 'typeText'", TextView.class);
        target.verifyCodeEdit = Utils.findRequiredViewAsType(source, R.id.item_flow_gold_query_verifycode_edit, "field 'verifyCodeEdit'", EditText.class);

        // This view is both a field and a click target, so it is found once, cast into the field,
        // and then given its listener.
        view = Utils.findRequiredView(source, R.id.item_flow_gold_query_verifycode_send,
                "field 'verifyCodeSend' and method 'onVerifyCodeSendClicked'");
        target.verifyCodeSend = Utils.castView(view, R.id.item_flow_gold_query_verifycode_send, "field 'verifyCodeSend'",
                TextView.class);
        verifyCodeSendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onVerifyCodeSendClicked();
            }
        });

        // The row layouts are bound only to route taps to the activity; the activity keeps no
        // reference to them.
        view = Utils.findRequiredView(source, R.id.item_flow_gold_query_selectAccount_layout,
                "method 'onAccountSelectButtonClicked'");
        accountSelectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAccountSelectButtonClicked();
            }
        });


        view = Utils.findRequiredView(source, R.id.item_flow_gold_query_selectArea_layout,
                "method 'onAreaSelectButtonClicked'");
        areaSelectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAreaSelectButtonClicked();
            }
        });


        view = Utils.findRequiredView(source, R.id.item_flow_gold_query_startTime_layout,
                "method 'onStartTimeClicked'");
        startTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View v) {
                target.onStartTimeClicked();
            }
        });


        view = Utils.findRequiredView(source, R.id.item_flow_gold_query_endTime_layout,
                "method 'onEndTimeClicked'");
        endTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onEndTimeClicked();
            }
        });


        view = Utils.findRequiredView(source, R.id.item_flow_gold_query_selectType_layout,
                "method 'onTypeSelectClicked'");
        typeSelectView = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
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

    @CallSuper
    @Override
    public void unbind() {
        PointCardFlowQueryActivity target = this.target;
        // Guards against a second unbind, which would otherwise null already-cleared fields and
        // call setOnClickListener on null views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first means any later call hits the guard above.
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

        // Removing each listener breaks the link from the view to the anonymous listener, which
        // holds a reference to the activity.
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
