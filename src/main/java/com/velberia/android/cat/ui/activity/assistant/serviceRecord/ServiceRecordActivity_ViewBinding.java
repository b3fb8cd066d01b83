/*
 * Connects ServiceRecordActivity's annotated fields to views found under a source view, and routes
 * clicks on the back button and the three filter buttons to the activity's handlers. The
 * constructor looks up every view, failing when a required id is missing or has the wrong type. It
 * keeps its own references to the four clickable views so that unbind can remove their listeners.
 * unbind clears the activity's view fields and those listeners, and it works only once per
 * binding.
 */
package com.velberia.android.cat.ui.activity.assistant.serviceRecord;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velberia.android.cat.R;

public class ServiceRecordActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind treats null as the marker that the bindings
     * are already cleared.
     */
    private ServiceRecordActivity target;

    /**
     * Only the four views that get click listeners are kept here, so unbind can remove those
     * listeners again.
     */
    private View backButton;
    private View inProgress;
    private View onFinished;
    private View viewAll;

    @UiThread
    public ServiceRecordActivity_ViewBinding(final ServiceRecordActivity target, View source) {
        this.target = target;

        View view;
        // Butter Knife throws if the id is absent; the description string names the field and
        // method for that error message.
        view = Utils.findRequiredView(source, R.id.actionbar_left_img, "field 'backButton' and method 'onBackButtonClicked'");
        target.backButton = Utils.castView(view, R.id.actionbar_left_img, "field 'backButton'", ImageView.class);
        backButton = view;
        // Butter Knife's debouncing listener ignores a click that arrives while an earlier click
        // is still inside its debounce window.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackButtonClicked();
            }
        });
        // Views without click handlers are found and type-checked in one call, with no local
        // reference kept.
        target.actionbarTitle = Utils.findRequiredViewAsType(source, R.id.actionbar_title, "field 'actionbarTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.service_record_progress, "field 'inProgress' and method 'onInProgressClicked'");
        target.inProgress = Utils.castView(view, R.id.service_record_progress, "field 'inProgress'", RadioButton.class);
        inProgress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onInProgressClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.service_record_finish, "field 'onFinished' and method 'onOnFinishedClicked'");
        target.onFinished = Utils.castView(view, R.id.service_record_finish, "field 'onFinished'", RadioButton.class);
        onFinished = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOnFinishedClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.service_record_all, "field 'viewAll' and method 'onViewAllClicked'");
        target.viewAll = Utils.castView(view, R.id.service_record_all, "field 'viewAll'", RadioButton.class);
        viewAll = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewAllClicked();
            }
        });
        target.recordRecyclerView = Utils.findRequiredViewAsType(source, R.id.service_record_serviceRecordRecyclerView, "field 'recordRecyclerView'", RecyclerView.class);
        target.normalLayout = Utils.findRequiredViewAsType(source, R.id.service_record_normal_layout, "field 'normalLayout'", LinearLayout.class);
        target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.service_record_empty_layout, "field 'emptyLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ServiceRecordActivity serviceRecordActivity = this.target;
        // A second call to unbind throws instead of silently doing nothing.
        if (serviceRecordActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before any other step, so a repeated call is detected even if a later step
        // throws.
        this.target = null;
        serviceRecordActivity.backButton = null;
        serviceRecordActivity.actionbarTitle = null;
        serviceRecordActivity.inProgress = null;
        serviceRecordActivity.onFinished = null;
        serviceRecordActivity.viewAll = null;
        serviceRecordActivity.recordRecyclerView = null;
        serviceRecordActivity.normalLayout = null;
        serviceRecordActivity.emptyLayout = null;
        // The anonymous listeners hold the target activity, so removing them lets the activity be
        // released along with the views.
        this.backButton.setOnClickListener((View.OnClickListener) null);
        this.backButton = null;
        this.inProgress.setOnClickListener((View.OnClickListener) null);
        this.inProgress = null;
        this.onFinished.setOnClickListener((View.OnClickListener) null);
        this.onFinished = null;
        this.viewAll.setOnClickListener((View.OnClickListener) null);
        this.viewAll = null;
    }
}
