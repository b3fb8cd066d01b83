/*
 * Connects BalanceChargeConsumeActivity's annotated fields and click methods to the views under a
 * given root. The constructor looks up each id and casts it to the field's type. For the four
 * clickable views it installs a debouncing listener that calls the matching activity method, and
 * it keeps those four views so unbind can detach their listeners. unbind clears every field and
 * listener once, and a second call throws.
 */
package com.velberia.android.cat.ui.activity.assistant.balanceQuery;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velberia.android.cat.R;

public class BalanceChargeConsumeActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private BalanceChargeConsumeActivity target;

    /**
     * Held only so unbind can remove the click listeners; the title view needs none and is not
     * stored.
     */
    private View backButtonView;
    private View rechargeRecordView;
    private View queryBalanceView;
    private View consumeAmountView;

    @UiThread
    public BalanceChargeConsumeActivity_ViewBinding(final BalanceChargeConsumeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent under source, and this text names the field
        // and method in that error.
        view = Utils.findRequiredView(source, R.id.actionbar_left_img, "field 'backButton' and method 'onBackButtonClicked'");
        // castView throws if the view found is not an ImageView.
        target.backButton = Utils.castView(view, R.id.actionbar_left_img, "field 'backButton'", ImageView.class);
        backButtonView = view;
        // The debouncing listener ignores further clicks on debounced views until the main thread
        // has handled the current one, so a double tap does not start two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackButtonClicked();
            }
        });

        // No click method targets the title, so a single lookup-and-cast call is enough and no
        // reference is kept.
        target.actionbarTitle = Utils.findRequiredViewAsType(source, R.id.actionbar_title, "field 'actionbarTitle'", TextView.class);

        view = Utils.findRequiredView(source, R.id.balance_charge_consume_queryBalance, "field 'queryBalance' and method 'onQueryBalanceClicked'");
        target.queryBalance = Utils.castView(view, R.id.balance_charge_consume_queryBalance, "field 'queryBalance'", RelativeLayout.class);
        queryBalanceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onQueryBalanceClicked();
            }
        });

        view = Utils.findRequiredView(source, R.id.balance_charge_consume_rechargeRecord, "field 'rechargeRecord' and method 'onRechargeRecordClicked'");
        target.rechargeRecord = Utils.castView(view, R.id.balance_charge_consume_rechargeRecord, "field 'rechargeRecord'", RelativeLayout.class);
        rechargeRecordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRechargeRecordClicked();
            }
        });

        view = Utils.findRequiredView(source, R.id.balance_charge_consume_consumeAmount, "field 'consumeAmount' and method 'onConsumeAmountClicked'");
        target.consumeAmount = Utils.castView(view, R.id.balance_charge_consume_consumeAmount, "field 'consumeAmount'", RelativeLayout.class);
        consumeAmountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onConsumeAmountClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BalanceChargeConsumeActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        // Cleared before the fields, so any later unbind hits the exception above.
        this.target = null;

        target.backButton = null;
        target.actionbarTitle = null;
        target.queryBalance = null;
        target.rechargeRecord = null;
        target.consumeAmount = null;

        // Removing each listener drops the anonymous class's reference to the activity, so a view
        // that outlives the activity does not keep it reachable.
        backButtonView.setOnClickListener(null);
        backButtonView = null;
        queryBalanceView.setOnClickListener(null);
        queryBalanceView = null;
        rechargeRecordView.setOnClickListener(null);
        rechargeRecordView = null;
        consumeAmountView.setOnClickListener(null);
        consumeAmountView = null;
    }
}
