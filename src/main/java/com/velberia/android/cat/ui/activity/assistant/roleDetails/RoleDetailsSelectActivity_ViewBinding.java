/*
 * Connects RoleDetailsSelectActivity's views to its fields and click handlers. The constructor
 * looks up each view by id, stores typed references on the activity and gives each clickable view
 * a debouncing listener that calls the matching handler. It also keeps its own reference to each
 * clickable view, so unbind can remove those listeners, clear the activity's fields and make a
 * second unbind call fail.
 */
package com.velberia.android.cat.ui.activity.assistant.roleDetails;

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

public class RoleDetailsSelectActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already cleared.
     */
    private RoleDetailsSelectActivity activity;

    /**
     * References kept only so that unbind can detach the listeners; the activity has no field for
     * the account layout.
     */
    private View backButtonView;
    private View areaSelectView;
    private View serviceSelectView;
    private View roleSelectView;
    private View queryButtonView;
    private View accountSelectView;

    @UiThread
    public RoleDetailsSelectActivity_ViewBinding(RoleDetailsSelectActivity target, View source) {
        activity = target;

        View view;
        // findRequiredView throws when the id is missing, and the description string names the
        // field and method for that error message.
        view = Utils.findRequiredView(source, R.id.actionbar_left_img, "field 'backButton' and method 'onBackButtonClicked'");
        target.backButton = Utils.castView(view, R.id.actionbar_left_img, "field 'backButton'", ImageView.class);
        backButtonView = view;
        // ButterKnife's DebouncingOnClickListener drops further clicks until the current one has
        // been handled, which limits repeated taps on the pickers and the query button.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBackButtonClicked();
            }
        });

        // Label-only views need a typed reference but no listener.
        target.actionbarTitle = Utils.findRequiredViewAsType(source, R.id.actionbar_title, "field 'actionbarTitle'", TextView.class);
        target.accountText = Utils.findRequiredViewAsType(source, R.id.role_details_select_selectAccount_text, "field 'accountText'", TextView.class);
        target.zoneText = Utils.findRequiredViewAsType(source, R.id.role_details_select_selectArea_text, "field 'zoneText'", TextView.class);

        view = Utils.findRequiredView(source, R.id.role_details_select_selectArea_layout, "field 'areaSelectButton' and method 'onAreaSelectButtonClicked'");
        target.areaSelectButton = Utils.castView(view, R.id.role_details_select_selectArea_layout, "field 'areaSelectButton'", RelativeLayout.class);
        areaSelectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onAreaSelectButtonClicked();
            }
        });

        target.serverText = Utils.findRequiredViewAsType(source, R.id.role_details_select_selectService_text, "field 'serverText'", TextView.class);

        view = Utils.findRequiredView(source, R.id.role_details_select_selectService_layout, "field 'serviceSelectButton' and method 'onServiceSelectButtonClicked'");
        target.serviceSelectButton = Utils.castView(view, R.id.role_details_select_selectService_layout, "field 'serviceSelectButton'", RelativeLayout.class);
        serviceSelectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onServiceSelectButtonClicked();
            }
        });

        target.roleText = Utils.findRequiredViewAsType(source, R.id.role_details_select_selectRole_text, "field 'roleText'", TextView.class);

        view = Utils.findRequiredView(source, R.id.role_details_select_selectRole_layout, "field 'roleSelectButton' and method 'onRoleSelectButtonClicked'");
        target.roleSelectButton = Utils.castView(view, R.id.role_details_select_selectRole_layout, "field 'roleSelectButton'", RelativeLayout.class);
        roleSelectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onRoleSelectButtonClicked();
            }
        });

        view = Utils.findRequiredView(source, R.id.role_details_select_query_button, "field 'queryButton' and method 'onQueryButtonClicked'");
        target.queryButton = Utils.castView(view, R.id.role_details_select_query_button, "field 'queryButton'", TextView.class);
        queryButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onQueryButtonClicked();
            }
        });

        // The account layout gets only a listener, because the activity declares no field for it.
        accountSelectView = Utils.findRequiredView(source, R.id.role_details_select_selectAccount_layout, "method 'onAccountSelectButtonClicked'");
        accountSelectView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onAccountSelectButtonClicked();
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind call throws, because activity is already null.
        RoleDetailsSelectActivity target = activity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so that any later unbind call is rejected before other work is done.
        activity = null;

        // Nulls only the fields the constructor set, releasing the activity's view references.
        target.backButton = null;
        target.actionbarTitle = null;
        target.accountText = null;
        target.zoneText = null;
        target.areaSelectButton = null;
        target.serverText = null;
        target.serviceSelectButton = null;
        target.roleText = null;
        target.roleSelectButton = null;
        target.queryButton = null;

        // Removes each listener before dropping the view reference, so no click can reach the
        // activity after unbind.
        backButtonView.setOnClickListener(null);
        backButtonView = null;
        areaSelectView.setOnClickListener(null);
        areaSelectView = null;
        serviceSelectView.setOnClickListener(null);
        serviceSelectView = null;
        roleSelectView.setOnClickListener(null);
        roleSelectView = null;
        queryButtonView.setOnClickListener(null);
        queryButtonView = null;
        accountSelectView.setOnClickListener(null);
        accountSelectView = null;

    }
}
