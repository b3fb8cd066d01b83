/*
 * Binds AccountActivity's view fields to the views found under a root view and sends clicks on
 * three of them to the activity's handlers. The constructor looks up each view by ID, and a
 * missing required view fails with the description string passed in. The three clickable views are
 * kept in their own fields so unbind can remove their listeners. unbind then nulls the activity's
 * fields and can run only once.
 */
package com.velberia.android.cat.ui.activity.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velberia.android.cat.R;

public class AccountActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null means the bindings are cleared.
     */
    private AccountActivity target;

    private View actionbarLeftView;
    private View actionbarRightView;
    private View addAccountView;

    @UiThread
    public AccountActivity_ViewBinding(AccountActivity target, View source) {
        this.target = target;

        // Fails with a message naming this field and method if the layout has no view with this
        // ID.
        View view =
                Utils.findRequiredView(source, R.id.actionbar_left_img, "field 'actionbarLeftImg' and method 'finishActivity'");
        target.actionbarLeftImg = Utils.castView(view, R.id.actionbar_left_img, "field 'actionbarLeftImg'", ImageView.class);
        actionbarLeftView = view;
        // The debouncing listener drops rapid repeat taps before calling finishActivity.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.finishActivity(p0);
            }
        });

        // The title is only bound and gets no click listener.
        target.actionbarTitle =
                Utils.findRequiredViewAsType(source, R.id.actionbar_title, "field 'actionbarTitle'", TextView.class);

        view = Utils.findRequiredView(source, R.id.actionbar_right_img, "field 'actionbarRightImg' and method 'openMessageView'");
        target.actionbarRightImg = Utils.castView(view, R.id.actionbar_right_img, "field 'actionbarRightImg'", ImageView.class);
        actionbarRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.openMessageView(p0);
            }
        });

        // The red point is bound by type alone; AccountActivity toggles its visibility in
        // onResume.
        target.actionbarRightRedPoint = Utils.findRequiredViewAsType(source, R.id.actionbar_right_red_point,
                "field 'actionbarRightRedPoint'", ImageView.class);

        view = Utils.findRequiredView(source, R.id.addAccountLayout, "field 'addAccount' and method 'addAccount'");
        target.addAccount = Utils.castView(view, R.id.addAccountLayout, "field 'addAccount'", LinearLayout.class);
        addAccountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.addAccount(p0);
            }
        });

        // The list titles and RecyclerViews have no handlers; the activity sets their adapters and
        // visibility.
        target.xsjAccountTitle = Utils.findRequiredViewAsType(source, R.id.xsjAccountTitle, "field 'xsjAccountTitle'",
                TextView.class);
        target.xsjAccountListView = Utils.findRequiredViewAsType(source, R.id.xsjAccountList, "field 'xsjAccountListView'",
                RecyclerView.class);

        target.wegameAccountTitle = Utils.findRequiredViewAsType(source, R.id.wegameAccountTitle, "field 'wegameAccountTitle'",
                TextView.class);
        target.wegameAccountListView = Utils.findRequiredViewAsType(source, R.id.wegameAccountList, "field 'wegameAccountListView'",
                RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // Reading and nulling target first makes a second unbind throw instead of clearing twice.
        AccountActivity _target = target;
        if (_target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        // Every bound activity field becomes null, so the activity must not touch these views
        // after unbind.
        _target.actionbarLeftImg = null;
        _target.actionbarTitle = null;
        _target.actionbarRightImg = null;
        _target.actionbarRightRedPoint = null;
        _target.addAccount = null;

        _target.xsjAccountTitle = null;
        _target.xsjAccountListView = null;
        _target.wegameAccountTitle = null;
        _target.wegameAccountListView = null;

        // Listeners are removed so the views no longer reference this binding or its activity.
        actionbarLeftView.setOnClickListener(null);
        actionbarLeftView = null;
        actionbarRightView.setOnClickListener(null);
        actionbarRightView = null;
        addAccountView.setOnClickListener(null);
        addAccountView = null;
    }
}
