/*
 * Connects the result screen's layout to a PointCardFlowResultActivity. The constructor stores the
 * back image, title, record list and the two state layouts in the activity's fields, and routes
 * back-image taps to onBackButtonClicked. unbind clears those fields and the single listener, and
 * works once per binder.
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

public class PointCardFlowResultActivity_ViewBinding implements Unbinder{
    private PointCardFlowResultActivity target;

    /**
     * This is the only view with a listener, so it is the only one this binder has to keep for
     * unbind.
     */
    private View backButtonView;

    @UiThread
    public PointCardFlowResultActivity_ViewBinding(final PointCardFlowResultActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.actionbar_left_img,
                "field 'backButton' and method 'onBackButtonClicked'");
        target.backButton = Utils.castView(view, R.id.actionbar_left_img, "field 'backButton'", ImageView.class);
        backButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackButtonClicked();
            }
        });

        target.actionbarTitle = Utils.findRequiredViewAsType(source, R.id.actionbar_title, "field 'actionbarTitle'", TextView.class);
        // findRequiredViewAsType casts the view to XRecyclerView, so a layout with another view
        // type at this id fails when binding rather than later.
        target.recordRecyclerView = Utils.findRequiredViewAsType(source, R.id.item_flow_point_card_result_recordList,
                "field 'recordRecyclerView'", XRecyclerView.class);
        target.normalLayout = Utils.findRequiredViewAsType(source, R.id.item_flow_point_card_result_normalLayout, "field 'normalLayout'", RelativeLayout.class);
        target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.item_flow_point_card_result_emptyLayout, "field 'emptyLayout'", RelativeLayout.class);
        target.emptyText = Utils.findRequiredViewAsType(source, R.id.item_flow_point_card_result_emptyText, "field 'emptyText'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        PointCardFlowResultActivity target = this.target;
        // A second unbind throws here instead of calling setOnClickListener on the already-cleared
        // back view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backButton = null;
        target.actionbarTitle = null;
        target.recordRecyclerView = null;
        target.normalLayout = null;
        target.emptyLayout = null;
        target.emptyText = null;

        backButtonView.setOnClickListener(null);
        backButtonView = null;
    }
}
