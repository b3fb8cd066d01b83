/*
 * Connects ServiceRoleDetailsActivity's view fields to the views found by id under the source
 * view. It also hooks three of those views to the activity's click handlers. The constructor does
 * the lookups and sets the listeners. unbind later clears the fields and listeners and drops the
 * activity reference, and a second unbind is refused.
 */
package com.velberia.android.cat.ui.activity.assistant.serviceRoleQuery;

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

/**
 * Holds the activity and the clickable views between the constructor and unbind, so that unbind
 * can undo what the constructor set.
 */
public class ServiceRoleDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind. The null check at the start of unbind relies on this to spot a repeat
     * call.
     */
    private ServiceRoleDetailsActivity target;

    /**
     * These views are kept only so unbind can remove their click listeners. Field references alone
     * would not be enough, because unbind nulls those first.
     */
    private View backButtonView;
    private View backToAssistantView;
    private View continueQueryView;

    @UiThread
    public ServiceRoleDetailsActivity_ViewBinding(final ServiceRoleDetailsActivity target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the backButton field and its click handler. The description
        // string only names both in any lookup error.
        view = Utils.findRequiredView(source, R.id.actionbar_left_img, "field 'backButton' and method 'onBackButtonClicked'");
        target.backButton = Utils.castView(view, R.id.actionbar_left_img, "field 'backButton'", ImageView.class);
        backButtonView = view;
        // Each debouncing listener drops clicks that come in rapid succession before calling the
        // matching activity method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackButtonClicked();
            }
        });
        // Views without a click handler are looked up and typed in one call.
        target.actionbarTitle = Utils.findRequiredViewAsType(source, R.id.actionbar_title, "field 'actionbarTitle'", TextView.class);
        target.titleMessage = Utils.findRequiredViewAsType(source, R.id.service_role_details_message, "field 'titleMessage'", TextView.class);
        target.detailsRecycleView = Utils.findRequiredViewAsType(source, R.id.service_role_details_detailList, "field 'detailsRecycleView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.service_role_details_backToAssistant, "field 'backToAssistant' and method 'onBackToAssistantClicked'");
        target.backToAssistant = Utils.castView(view, R.id.service_role_details_backToAssistant, "field 'backToAssistant'", TextView.class);
        backToAssistantView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackToAssistantClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.service_role_details_continueQuery, "field 'continueQuery' and method 'onContinueQueryClicked'");
        target.continueQuery = Utils.castView(view, R.id.service_role_details_continueQuery, "field 'continueQuery'", TextView.class);
        continueQueryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onContinueQueryClicked();
            }
        });
        target.buttonLayout = Utils.findRequiredViewAsType(source, R.id.service_role_details_button, "field 'buttonLayout'", RelativeLayout.class);
        target.normalLayout = Utils.findRequiredViewAsType(source, R.id.service_role_details_normalLayout, "field 'normalLayout'", RelativeLayout.class);
        target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.service_role_details_emptyLayout, "field 'emptyLayout'", RelativeLayout.class);
        target.emptyText = Utils.findRequiredViewAsType(source, R.id.service_role_details_emptyText, "field 'emptyText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ServiceRoleDetailsActivity target = this.target;
        // Unbinding twice throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The activity reference is cleared before its fields, so this binding no longer holds the
        // activity even though the local copy is still used below.
        this.target = null;
        target.backButton = null;
        target.actionbarTitle = null;
        target.titleMessage = null;
        target.detailsRecycleView = null;
        target.backToAssistant = null;
        target.continueQuery = null;
        target.buttonLayout = null;
        target.normalLayout = null;
        target.emptyLayout = null;
        target.emptyText = null;
        // The anonymous listeners capture target, so removing them stops the views from keeping
        // the activity reachable.
        backButtonView.setOnClickListener(null);
        backButtonView = null;
        backToAssistantView.setOnClickListener(null);
        backToAssistantView = null;
        continueQueryView.setOnClickListener(null);
        continueQueryView = null;
    }
}
