/*
 * Connects AppearanceFlowResultActivity's view fields to the views with matching ids in source,
 * and routes back-button clicks to onBackButtonClicked. Each lookup fails if the id is missing or
 * the view has the wrong type. unbind nulls the fields and removes the listener, and may only be
 * called once.
 */
package com.velberia.android.cat.ui.activity.assistant.itemFlowQuery;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.velberia.android.cat.R;

public class AppearanceFlowResultActivity_ViewBinding implements Unbinder {
    private AppearanceFlowResultActivity target;

    /**
     * Kept only so unbind can remove the click listener set on it.
     */
    private View backButtonView;

    @UiThread
    public AppearanceFlowResultActivity_ViewBinding(final AppearanceFlowResultActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field and the handler; it is used in the error if the
        // id is absent from source.
        view = Utils.findRequiredView(source, R.id.actionbar_left_img, "field 'backButton' and method 'onBackButtonClicked'");
        target.backButton = Utils.castView(view, R.id.actionbar_left_img, "field 'backButton'", ImageView.class);
        backButtonView = view;
        // The debouncing listener drops taps that follow another one too quickly.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackButtonClicked();
            }
        });
        target.actionbarTitle = Utils.findRequiredViewAsType(source, R.id.actionbar_title, "field 'actionbarTitle'", TextView.class);
        target.recordRecyclerView = Utils.findRequiredViewAsType(source, R.id.item_flow_appearance_result_recordList, "field 'recordRecyclerView'", XRecyclerView.class);
        target.normalLayout = Utils.findRequiredViewAsType(source, R.id.item_flow_appearance_result_normalLayout, "field 'normalLayout'", RelativeLayout.class);
        target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.item_flow_appearance_result_emptyLayout, "field 'emptyLayout'", RelativeLayout.class);
        target.emptyText = Utils.findRequiredViewAsType(source, R.id.item_flow_appearance_result_emptyText, "field 'emptyText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppearanceFlowResultActivity target = this.target;
        // A second call throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backButton = null;
        target.actionbarTitle = null;
        // After this, the activity's recordRecyclerView is null, and completeLoading checks for
        // that before using it.
        target.recordRecyclerView = null;
        target.normalLayout = null;
        target.emptyLayout = null;
        target.emptyText = null;

        backButtonView.setOnClickListener(null);
        backButtonView = null;
    }
}
