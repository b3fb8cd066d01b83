/*
 * Binds the views of ChargeRecordDetailsActivity's layout into that activity's fields and routes
 * four of them to its click handlers, then undoes all of it in unbind. The constructor looks up
 * each id under the given root view, casts the view to the field's type and stores it on the
 * target. The four clickable views are also kept in this object so unbind can strip their
 * listeners. unbind may run only once, after which the activity's bound view fields are all null.
 */
package com.velberia.android.cat.ui.activity.assistant.balanceQuery;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velberia.android.cat.R;

public class ChargeRecordDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; unbind sets it to null, which is also how a second unbind
     * is detected.
     */
    private ChargeRecordDetailsActivity target;
    /**
     * These four fields hold the clickable views only so unbind can remove their listeners; they
     * are separate from the activity's own fields, which unbind clears first.
     */
    private View viewBackButton;
    private View viewBackToAssistant;
    private View viewContinueQuery;
    private View viewSwitchYearButton;

    @UiThread
    public ChargeRecordDetailsActivity_ViewBinding(final ChargeRecordDetailsActivity chargeRecordDetailsActivity, View view) {
        this.target = chargeRecordDetailsActivity;
        // findRequiredView throws if the id is absent, and the quoted text names the field and
        // method in that error; castView then checks the view's type.
        View findRequiredView = Utils.findRequiredView(view, R.id.actionbar_left_img, "field 'backButton' and method 'onBackButtonClicked'");
        chargeRecordDetailsActivity.backButton = Utils.castView(findRequiredView, R.id.actionbar_left_img, "field 'backButton'", ImageView.class);
        this.viewBackButton = findRequiredView;
        // The debouncing listener collapses rapid repeat taps, so a double tap reaches the handler
        // once.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                chargeRecordDetailsActivity.onBackButtonClicked();
            }
        });
        chargeRecordDetailsActivity.actionbarTitle = Utils.findRequiredViewAsType(view, R.id.actionbar_title, "field 'actionbarTitle'", TextView.class);
        chargeRecordDetailsActivity.titleMessage = Utils.findRequiredViewAsType(view, R.id.charge_record_details_message, "field 'titleMessage'", TextView.class);
        chargeRecordDetailsActivity.detailRecycleView = Utils.findRequiredViewAsType(view, R.id.charge_record_details_detailList, "field 'detailRecycleView'", RecyclerView.class);
        View findRequiredView2 = Utils.findRequiredView(view, R.id.charge_record_details_backToAssistant, "field 'backToAssistant' and method 'onBackToAssistantClicked'");
        chargeRecordDetailsActivity.backToAssistant = Utils.castView(findRequiredView2, R.id.charge_record_details_backToAssistant, "field 'backToAssistant'", TextView.class);
        this.viewBackToAssistant = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                chargeRecordDetailsActivity.onBackToAssistantClicked();
            }
        });
        View findRequiredView3 = Utils.findRequiredView(view, R.id.charge_record_details_continueQuery, "field 'continueQuery' and method 'onContinueQueryClicked'");
        chargeRecordDetailsActivity.continueQuery = Utils.castView(findRequiredView3, R.id.charge_record_details_continueQuery, "field 'continueQuery'", TextView.class);
        this.viewContinueQuery = findRequiredView3;
        findRequiredView3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                chargeRecordDetailsActivity.onContinueQueryClicked();
            }
        });
        chargeRecordDetailsActivity.buttonLayout = Utils.findRequiredViewAsType(view, R.id.charge_record_details_button, "field 'buttonLayout'", RelativeLayout.class);
        // The right-hand action bar text is the year switch, and its click is routed to
        // onViewClicked.
        View findRequiredView4 = Utils.findRequiredView(view, R.id.actionbar_right_Text, "field 'switchYearButton' and method 'onViewClicked'");
        chargeRecordDetailsActivity.switchYearButton = Utils.castView(findRequiredView4, R.id.actionbar_right_Text, "field 'switchYearButton'", TextView.class);
        this.viewSwitchYearButton = findRequiredView4;
        findRequiredView4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                chargeRecordDetailsActivity.onViewClicked();
            }
        });
        chargeRecordDetailsActivity.normalLayout = Utils.findRequiredViewAsType(view, R.id.charge_record_details_normalLayout, "field 'normalLayout'", RelativeLayout.class);
        chargeRecordDetailsActivity.emptyText = Utils.findRequiredViewAsType(view, R.id.charge_record_details_emptyText, "field 'emptyText'", TextView.class);
        chargeRecordDetailsActivity.emptyLayout = Utils.findRequiredViewAsType(view, R.id.charge_record_details_emptyLayout, "field 'emptyLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChargeRecordDetailsActivity chargeRecordDetailsActivity = this.target;
        // A null target means unbind already ran, so a second call fails fast instead of working
        // on cleared references.
        if (chargeRecordDetailsActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        chargeRecordDetailsActivity.backButton = null;
        chargeRecordDetailsActivity.actionbarTitle = null;
        chargeRecordDetailsActivity.titleMessage = null;
        chargeRecordDetailsActivity.detailRecycleView = null;
        chargeRecordDetailsActivity.backToAssistant = null;
        chargeRecordDetailsActivity.continueQuery = null;
        chargeRecordDetailsActivity.buttonLayout = null;
        chargeRecordDetailsActivity.switchYearButton = null;
        chargeRecordDetailsActivity.normalLayout = null;
        chargeRecordDetailsActivity.emptyText = null;
        chargeRecordDetailsActivity.emptyLayout = null;
        // Removing each listener drops the anonymous listener that captures the activity, so the
        // views no longer keep the activity reachable.
        this.viewBackButton.setOnClickListener(null);
        this.viewBackButton = null;
        this.viewBackToAssistant.setOnClickListener(null);
        this.viewBackToAssistant = null;
        this.viewContinueQuery.setOnClickListener(null);
        this.viewContinueQuery = null;
        this.viewSwitchYearButton.setOnClickListener(null);
        this.viewSwitchYearButton = null;
    }
}
