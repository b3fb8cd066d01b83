/*
 * Binds LoginRecordSelectActivity's annotated views and its two click methods to the views under a
 * root view. The constructor finds each required view, failing if one is missing, and assigns it
 * to the activity. It wraps the back and next-step clicks in debouncing listeners that call the
 * activity methods. unbind may run once: it nulls the activity fields and removes both listeners,
 * and it throws if called again.
 */
package com.velberia.android.cat.ui.activity.assistant.loginRecord;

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

public class LoginRecordSelectActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the binding as already released.
     */
    private LoginRecordSelectActivity target;

    private View backButtonView;
    /**
     * Kept so unbind can detach the click listener after the activity fields are nulled.
     */
    private View nextStepView;

    @UiThread
    public LoginRecordSelectActivity_ViewBinding(LoginRecordSelectActivity target, View root) {
        this.target = target;
        View view;
        view = Utils.findRequiredView(root, R.id.actionbar_left_img, "field 'backButton' and method 'onBackButtonClicked'");
        target.backButton = Utils.castView(view, R.id.actionbar_left_img, "field 'backButton'", ImageView.class);
        backButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onBackButtonClicked();
            }
        });
        target.actionbarTitle = Utils.findRequiredViewAsType(root, R.id.actionbar_title, "field 'actionbarTitle'", TextView.class);
        // This description text is what findRequiredView puts in its exception when the id is
        // absent from the layout.
        view = Utils.findRequiredView(root, R.id.login_record_select_nextStep, "field 'nextStepButton' and method 'onNextStepButtonClicked'");
        target.nextStepButton = Utils.castView(view, R.id.login_record_select_nextStep, "field 'nextStepButton'", TextView.class);
        nextStepView = view;
        // Taps that come too close together are dropped by DebouncingOnClickListener before
        // onNextStepButtonClicked runs its own repeat check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onNextStepButtonClicked();
            }
        });
        target.nextStepLayout = Utils.findRequiredViewAsType(root, R.id.login_record_select_nextStep_layout, "field 'nextStepLayout'", RelativeLayout.class);
        target.accountRecycleView = Utils.findRequiredViewAsType(root, R.id.login_record_select_accountList, "field 'accountRecycleView'", RecyclerView.class);
        target.normalLayout = Utils.findRequiredViewAsType(root, R.id.login_record_select_normal_Layout, "field 'normalLayout'", RelativeLayout.class);
        target.emptyText = Utils.findRequiredViewAsType(root, R.id.login_record_select_emptyText, "field 'emptyText'", TextView.class);
        target.emptyLayout = Utils.findRequiredViewAsType(root, R.id.login_record_select_emptyLayout, "field 'emptyLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginRecordSelectActivity target = this.target;
        // A second call fails here with a clear message instead of a NullPointerException on
        // target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backButton = null;
        target.actionbarTitle = null;
        target.nextStepButton = null;
        target.nextStepLayout = null;
        target.accountRecycleView = null;
        target.normalLayout = null;
        target.emptyText = null;
        target.emptyLayout = null;

        // Detaching the listeners stops the views from holding the activity through them.
        backButtonView.setOnClickListener(null);
        backButtonView = null;
        nextStepView.setOnClickListener(null);
        nextStepView = null;
    }
}
