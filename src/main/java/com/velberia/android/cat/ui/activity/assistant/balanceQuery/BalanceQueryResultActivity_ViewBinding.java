/*
 * Connects BalanceQueryResultActivity's fourteen annotated fields and three click methods to the
 * views under a given root. The constructor looks up every id with findRequiredView, so a layout
 * missing any of them throws at bind time, and then casts each view to its field type. The back
 * arrow, back-to-assistant and continue views get debouncing listeners that call the activity, and
 * only those three views are kept for unbind. unbind clears all fields, removes the three
 * listeners and throws if run twice.
 */
package com.velberia.android.cat.ui.activity.assistant.balanceQuery;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velberia.android.cat.R;

public class BalanceQueryResultActivity_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind; a null here marks the bindings as already cleared.
     */
    private BalanceQueryResultActivity target;

    /**
     * References to the three clickable views, kept only so unbind can detach their listeners.
     */
    private View backButtonView;
    private View backToAssistantView;
    private View continueOperationView;

    @UiThread
    public BalanceQueryResultActivity_ViewBinding(final BalanceQueryResultActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field and method and appears in the exception when the
        // id is missing.
        view = Utils.findRequiredView(source, R.id.actionbar_left_img, "field 'backButton' and method 'onBackButtonClicked'");
        target.backButton = Utils.castView(view, R.id.actionbar_left_img, "field 'backButton'", ImageView.class);
        backButtonView = view;
        // The debouncing listener drops extra clicks until the main thread has processed the
        // current one, so a quick double tap on back does not go back twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackButtonClicked();
            }
        });

        // Display-only fields are looked up and cast the same way but are not stored, because they
        // have no listener to remove.
        view = Utils.findRequiredView(source, R.id.actionbar_title, "field 'actionbarTitle'");
        target.actionbarTitle = Utils.castView(view, R.id.actionbar_title, "field 'actionbarTitle'", TextView.class);

        view = Utils.findRequiredView(source, R.id.balance_query_result_gameName, "field 'gameName'");
        target.gameName = Utils.castView(view, R.id.balance_query_result_gameName, "field 'gameName'", TextView.class);

        view = Utils.findRequiredView(source, R.id.accountTitle, "field 'accountTitle'");
        target.accountTitle = Utils.castView(view, R.id.accountTitle, "field 'accountTitle'", TextView.class);

        view = Utils.findRequiredView(source, R.id.balance_query_result_account, "field 'account'");
        target.account = Utils.castView(view, R.id.balance_query_result_account, "field 'account'", TextView.class);

        // The layout id named area feeds the field named zone, which initView fills with the zone
        // name.
        view = Utils.findRequiredView(source, R.id.balance_query_result_area, "field 'zone'");
        target.zone = Utils.castView(view, R.id.balance_query_result_area, "field 'zone'", TextView.class);

        view = Utils.findRequiredView(source, R.id.balance_query_result_backToAssistant, "field 'backToAssistant' and method 'onBackToAssistantClicked'");
        // Cast to TextView: the back-to-assistant control is a text view that acts as a button.
        target.backToAssistant = Utils.castView(view, R.id.balance_query_result_backToAssistant, "field 'backToAssistant'", TextView.class);
        backToAssistantView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackToAssistantClicked();
            }
        });

        view = Utils.findRequiredView(source, R.id.balance_query_result_continueOperation, "field 'continueOperation' and method 'onContinueOperationClicked'");
        target.continueOperation = Utils.castView(view, R.id.balance_query_result_continueOperation, "field 'continueOperation'", TextView.class);
        continueOperationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onContinueOperationClicked();
            }
        });

        view = Utils.findRequiredView(source, R.id.balance_query_result_tongbao, "field 'tongbao'");
        target.tongbao = Utils.castView(view, R.id.balance_query_result_tongbao, "field 'tongbao'", TextView.class);

        view = Utils.findRequiredView(source, R.id.balance_query_result_yueka, "field 'yueka'");
        target.yueka = Utils.castView(view, R.id.balance_query_result_yueka, "field 'yueka'", TextView.class);

        view = Utils.findRequiredView(source, R.id.balance_query_result_dianka, "field 'dianka'");
        target.dianka = Utils.castView(view, R.id.balance_query_result_dianka, "field 'dianka'", TextView.class);

        view = Utils.findRequiredView(source, R.id.balance_query_result_jifen, "field 'jifen'");
        target.jifen = Utils.castView(view, R.id.balance_query_result_jifen, "field 'jifen'", TextView.class);

        // The two card rows are LinearLayouts, and initData toggles the visibility of each whole
        // row for the nostalgia version.
        view = Utils.findRequiredView(source, R.id.ll_monthly_card, "field 'll_monthly_card'");
        target.ll_monthly_card = Utils.castView(view, R.id.ll_monthly_card, "field 'll_monthly_card'", LinearLayout.class);

        view = Utils.findRequiredView(source, R.id.ll_point_card, "field 'll_point_card'");
        target.ll_point_card = Utils.castView(view, R.id.ll_point_card, "field 'll_point_card'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BalanceQueryResultActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        // Cleared before anything else, so a second unbind reaches the exception above instead of
        // clearing the fields twice.
        this.target = null;

        // Every one of the fourteen bound fields is reset, so using one after unbind fails with a
        // null reference rather than touching a stale view.
        target.backButton = null;
        target.actionbarTitle = null;
        target.gameName = null;
        target.accountTitle = null;
        target.account = null;
        target.zone = null;
        target.backToAssistant = null;
        target.continueOperation = null;
        target.tongbao = null;
        target.yueka = null;
        target.dianka = null;
        target.jifen = null;
        target.ll_monthly_card = null;
        target.ll_point_card = null;

        // Only the three clickable views carry listeners; removing them drops each anonymous
        // listener's reference to the activity.
        backButtonView.setOnClickListener(null);
        backButtonView = null;
        backToAssistantView.setOnClickListener(null);
        backToAssistantView = null;
        continueOperationView.setOnClickListener(null);
        continueOperationView = null;
    }
}
