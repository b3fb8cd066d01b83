/*
 * Connects LoginRecordDetailsActivity's annotated fields and click methods to the views under a
 * root view, as ButterKnife.bind does for that class. The constructor looks up every view and
 * fails when one is absent. It stores each view on the activity; for the three clickable views it
 * also keeps its own reference and installs a listener that forwards to the matching activity
 * method. unbind reverses this exactly once: it clears the activity fields and detaches the
 * listeners, and a second call throws.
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

public class LoginRecordDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind and null afterwards, which is how a repeated unbind is detected.
     */
    private LoginRecordDetailsActivity target;

    /**
     * Kept apart from the activity fields so unbind can still remove the listeners after those
     * fields are nulled.
     */
    private View backButtonView;
    private View backToAssistantView;
    private View continueQueryView;

    @UiThread
    public LoginRecordDetailsActivity_ViewBinding(LoginRecordDetailsActivity target, View root) {
        this.target = target;
        View view;
        // findRequiredView throws when the id is not in the layout, and its message uses this
        // description of the field and method.
        view = Utils.findRequiredView(root, R.id.actionbar_left_img, "field 'backButton' and method 'onBackButtonClicked'");
        target.backButton = Utils.castView(view, R.id.actionbar_left_img, "field 'backButton'", ImageView.class);
        backButtonView = view;
        // DebouncingOnClickListener drops a click that follows another too closely, so a double
        // tap calls onBackButtonClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onBackButtonClicked();
            }
        });

        // Views that have no click method are found and cast in a single step.
        target.actionbarTitle = Utils.findRequiredViewAsType(root, R.id.actionbar_title, "field 'actionbarTitle'", TextView.class);

        target.titleMessage = Utils.findRequiredViewAsType(root, R.id.login_record_details_message, "field 'titleMessage'", TextView.class);
        view = Utils.findRequiredView(root, R.id.login_record_details_backToAssistant, "field 'backToAssistant' and method 'onBackToAssistantClicked'");
        target.backToAssistant = Utils.castView(view, R.id.login_record_details_backToAssistant, "field 'backToAssistant'", TextView.class);
        backToAssistantView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onBackToAssistantClicked();
            }
        });

        view = Utils.findRequiredView(root, R.id.login_record_details_continueQuery, "field 'continueQuery' and method 'onContinueQueryClicked'");
        target.continueQuery = Utils.castView(view, R.id.login_record_details_continueQuery, "field 'continueQuery'", TextView.class);
        continueQueryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onContinueQueryClicked();
            }
        });

        target.buttonLayout = Utils.findRequiredViewAsType(root, R.id.login_record_details_button, "field 'buttonLayout'", RelativeLayout.class);

        target.loginRecordView = Utils.findRequiredViewAsType(root, R.id.login_record_details_detailList, "field 'loginRecordView'", RecyclerView.class);

        target.normalLayout = Utils.findRequiredViewAsType(root, R.id.login_record_details_normalLayout, "field 'normalLayout'", RelativeLayout.class);
        target.emptyText = Utils.findRequiredViewAsType(root, R.id.login_record_details_emptyText, "field 'emptyText'", TextView.class);
        target.emptyLayout = Utils.findRequiredViewAsType(root, R.id.login_record_details_emptyLayout, "field 'emptyLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginRecordDetailsActivity target = this.target;
        // A second unbind fails here with a clear message instead of a NullPointerException on
        // target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backButton = null;
        target.actionbarTitle = null;
        target.titleMessage = null;
        target.backToAssistant = null;
        target.continueQuery = null;
        target.buttonLayout = null;
        target.loginRecordView = null;
        target.normalLayout = null;
        target.emptyText = null;
        target.emptyLayout = null;

        // Removing the listeners drops their references to the activity, which the views would
        // otherwise keep.
        backButtonView.setOnClickListener(null);
        backButtonView = null;
        backToAssistantView.setOnClickListener(null);
        backToAssistantView = null;
        continueQueryView.setOnClickListener(null);
        continueQueryView = null;
    }
}
