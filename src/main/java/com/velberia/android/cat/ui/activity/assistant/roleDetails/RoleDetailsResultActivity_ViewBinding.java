/*
 * Binds each annotated view and click handler of RoleDetailsResultActivity to a given view tree
 * and later undoes it. The constructor looks up each id, casts the view to the field's type and
 * stores it on the target. For the three clickable views it also installs a debouncing listener
 * that forwards to the matching activity method. Those three views are kept here so unbind can
 * detach their listeners; unbind works once, clearing the target reference, every bound field and
 * the listeners, and a second call throws.
 */
package com.velberia.android.cat.ui.activity.assistant.roleDetails;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velberia.android.cat.R;

public class RoleDetailsResultActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already cleared.
     */
    private RoleDetailsResultActivity target;

    /**
     * Held only so unbind can still reach these views after the target's fields are nulled.
     */
    private View backButonView;
    private View backToAssistantView;
    private View continueOperationView;

    /**
     * Must run on the UI thread. findRequiredView throws IllegalStateException quoting the
     * description text when the layout lacks an id, and the cast helpers throw when a view has
     * another class, so a layout mismatch shows up here rather than as a later null.
     */
    @UiThread
    public RoleDetailsResultActivity_ViewBinding(final RoleDetailsResultActivity target, View source) {
        this.target = target;

        View view;
        // Views with a click method are fetched untyped first so the same instance can be cast
        // into the field, kept for unbind and given a listener.
        view = Utils.findRequiredView(source, R.id.actionbar_left_img, "field 'backButon' and method 'onBackButonClicked'");
        target.backButon = Utils.castView(view, R.id.actionbar_left_img, "field 'backButon'", ImageView.class);
        backButonView = view;
        // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
        // thread, so a rapid double tap runs onBackButonClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onBackButonClicked();
            }
        });
        target.actionbarTitle = Utils.findRequiredViewAsType(source, R.id.actionbar_title, "field 'actionbarTitle'", TextView.class);
        target.titleMessageText = Utils.findRequiredViewAsType(source, R.id.role_details_result_titleMsg, "field 'titleMessageText'", TextView.class);
        target.roleName = Utils.findRequiredViewAsType(source, R.id.role_details_result_roleName, "field 'roleName'", TextView.class);
        target.roleFigure = Utils.findRequiredViewAsType(source, R.id.role_details_result_roleFigure, "field 'roleFigure'", TextView.class);
        target.roleLevel = Utils.findRequiredViewAsType(source, R.id.role_details_result_roleLevel, "field 'roleLevel'", TextView.class);
        target.partyName = Utils.findRequiredViewAsType(source, R.id.role_details_result_partyName, "field 'partyName'", TextView.class);
        target.camp = Utils.findRequiredViewAsType(source, R.id.role_details_result_camp, "field 'camp'", TextView.class);
        target.achievementPoint = Utils.findRequiredViewAsType(source, R.id.role_details_result_achievementPoint, "field 'achievementPoint'", TextView.class);
        target.createTime = Utils.findRequiredViewAsType(source, R.id.role_details_result_createTime, "field 'createTime'", TextView.class);
        target.onlineTime = Utils.findRequiredViewAsType(source, R.id.role_details_result_onlineTime, "field 'onlineTime'", TextView.class);
        target.roleState = Utils.findRequiredViewAsType(source, R.id.role_details_result_roleState, "field 'roleState'", TextView.class);
        target.accountUnfreezeTimeText = Utils.findRequiredViewAsType(source, R.id.role_details_result_accountUnfreezeTime_text, "field 'accountUnfreezeTimeText'", TextView.class);
        target.accountUnfreezeTimeLayout = Utils.findRequiredViewAsType(source, R.id.role_details_result_accountUnfreezeTime_layout, "field 'accountUnfreezeTimeLayout'", LinearLayout.class);
        target.speakFreezeStateText = Utils.findRequiredViewAsType(source, R.id.role_details_result_speakFreezeState_text, "field 'speakFreezeStateText'", TextView.class);
        target.speakUnfreezeTimeText = Utils.findRequiredViewAsType(source, R.id.role_details_result_speakUnfreezeTime_text, "field 'speakUnfreezeTimeText'", TextView.class);
        target.speakUnfreezeTimeLayout = Utils.findRequiredViewAsType(source, R.id.role_details_result_speakUnfreezeTime_layout, "field 'speakUnfreezeTimeLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.role_details_result_backToAssistant, "field 'backToAssistant' and method 'onBackToAssistantClicked'");
        target.backToAssistant = Utils.castView(view, R.id.role_details_result_backToAssistant, "field 'backToAssistant'", TextView.class);
        backToAssistantView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onBackToAssistantClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.role_details_result_continueOperation, "field 'continueOperation' and method 'onContinueOperationClicked'");
        target.continueOperation = Utils.castView(view, R.id.role_details_result_continueOperation, "field 'continueOperation'", TextView.class);
        continueOperationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onContinueOperationClicked();
            }
        });
        // Typed as RelativeLayout here, while the activity casts its layout params to
        // LinearLayout.LayoutParams; that cast depends on the parent, not on this type.
        target.buttonLayout = Utils.findRequiredViewAsType(source, R.id.role_details_result_buttonLayout, "field 'buttonLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RoleDetailsResultActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backButon = null;
        target.actionbarTitle = null;
        target.titleMessageText = null;
        target.roleName = null;
        target.roleFigure = null;
        target.roleLevel = null;
        target.partyName = null;
        target.camp = null;
        target.achievementPoint = null;
        target.createTime = null;
        target.onlineTime = null;
        target.roleState = null;
        target.accountUnfreezeTimeText = null;
        target.accountUnfreezeTimeLayout = null;
        target.speakFreezeStateText = null;
        target.speakUnfreezeTimeText = null;
        target.speakUnfreezeTimeLayout = null;
        target.backToAssistant = null;
        target.continueOperation = null;
        target.buttonLayout = null;

        // The stored views still exist after the fields are cleared; removing their listeners
        // stops them holding the anonymous listeners and, through those, the activity.
        backButonView.setOnClickListener(null);
        backButonView = null;
        backToAssistantView.setOnClickListener(null);
        backToAssistantView = null;
        continueOperationView.setOnClickListener(null);
        continueOperationView = null;
    }
}
