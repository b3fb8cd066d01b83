/*
 * Connects ServiceRoleSelectActivity's view fields to the views found by id under the source view.
 * It also sends clicks on the back image and the next-step button to the activity's handlers.
 * unbind clears those fields, removes both listeners and drops the activity reference, and it
 * refuses a second call.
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
 * Lives from the constructor until unbind and holds what unbind needs to undo the bindings.
 */
public class ServiceRoleSelectActivity_ViewBinding implements Unbinder {
    private ServiceRoleSelectActivity target;

    /**
     * The two clickable views are kept so their listeners can still be removed after the
     * activity's fields are nulled.
     */
    private View backButtonView;
    private View queryButtonView;

    @UiThread
    public ServiceRoleSelectActivity_ViewBinding(final ServiceRoleSelectActivity target, View source) {
        this.target = target;

        View view;
        // A single lookup fills the backButton field and is also the view that gets the click
        // listener.
        view = Utils.findRequiredView(source, R.id.actionbar_left_img, "field 'backButton' and method 'onBackButtonClicked'");
        target.backButton = Utils.castView(view, R.id.actionbar_left_img, "field 'backButton'", ImageView.class);
        backButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackButtonClicked();
            }
        });
        target.actionbarTitle = Utils.findRequiredViewAsType(source, R.id.actionbar_title, "field 'actionbarTitle'", TextView.class);
        target.accountRecycleView = Utils.findRequiredViewAsType(source, R.id.service_role_select_accountList, "field 'accountRecycleView'", RecyclerView.class);
        target.queryLayout = Utils.findRequiredViewAsType(source, R.id.service_role_select_nextStep_layout, "field 'queryLayout'", RelativeLayout.class);
        // The button is bound here, but whether an account was chosen is only checked inside
        // onQueryButtonClicked.
        view = Utils.findRequiredView(source, R.id.service_role_select_nextStep, "field 'queryButton' and method 'onQueryButtonClicked'");
        target.queryButton = Utils.castView(view, R.id.service_role_select_nextStep, "field 'queryButton'", TextView.class);
        queryButtonView = view;
        // Rapid repeat clicks are filtered here before onQueryButtonClicked runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onQueryButtonClicked();
            }
        });
        target.normalLayout = Utils.findRequiredViewAsType(source, R.id.service_role_select_normal_Layout, "field 'normalLayout'", RelativeLayout.class);
        target.emptyText = Utils.findRequiredViewAsType(source, R.id.service_role_select_emptyText, "field 'emptyText'", TextView.class);
        target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.service_role_select_emptyLayout, "field 'emptyLayout'", RelativeLayout.class);
        target.notifyText = Utils.findRequiredViewAsType(source, R.id.service_role_select_notifyText, "field 'notifyText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ServiceRoleSelectActivity target = this.target;
        // A repeated unbind throws IllegalStateException instead of clearing things again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.backButton = null;
        target.actionbarTitle = null;
        target.accountRecycleView = null;
        target.queryLayout = null;
        target.queryButton = null;
        target.normalLayout = null;
        target.emptyText = null;
        target.emptyLayout = null;
        target.notifyText = null;
        // Removing the listeners drops the anonymous classes that capture the activity.
        backButtonView.setOnClickListener(null);
        backButtonView = null;
        queryButtonView.setOnClickListener(null);
        queryButtonView = null;
    }
}
