/*
 * Connects the privacy dialog's checkbox, buttons, text links and web view to its fields and
 * handler methods, and releases them in unbind. The constructor finds each required view in the
 * source hierarchy and assigns it to the dialog. It attaches a checked-change listener to the
 * checkbox and debounced click listeners to the two buttons and two text views, and each listener
 * forwards its event to the matching dialog method. The views with listeners are also held here so
 * unbind can detach them, while the web view gets only a field. unbind nulls everything and may
 * run only once.
 */
package com.velberia.android.cat.ui.dialog;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velberia.android.cat.R;

public class PrivacyDialog_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared first in unbind, so null means the bindings are gone.
     */
    private PrivacyDialog target;

    /**
     * Kept only so unbind can remove the checked-change listener.
     */
    private View viewCbAgreePrivacy;

    private View viewTvThirdSdkPrivacy;

    private View viewBtAgree;

    private View viewBtDisagree;

    private View viewTvAgreePrivacy;

    @UiThread
    public PrivacyDialog_ViewBinding(final PrivacyDialog target, View source) {
        this.target = target;

        View view;
        // A missing view throws at lookup, so the dialog's layout must contain every id bound
        // here.
        view = Utils.findRequiredView(source, R.id.cb_agree_privacy, "field 'cb_agreePrivacy' and method 'onCheckedChangedAgreePrivacy'");
        target.cb_agreePrivacy = Utils.castView(view, R.id.cb_agree_privacy, "field 'cb_agreePrivacy'", CheckBox.class);
        viewCbAgreePrivacy = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.onCheckedChangedAgreePrivacy(buttonView, isChecked);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_agree, "field 'bt_agree' and method 'onClickAgreeButton'");
        target.bt_agree = Utils.castView(view, R.id.bt_agree, "field 'bt_agree'", Button.class);
        viewBtAgree = view;
        // Passes the clicked view through to the handler, unlike the other click handlers, which
        // take no arguments.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickAgreeButton(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_disagree, "field 'bt_disagree' and method 'onClickDisagreeButton'");
        target.bt_disagree = Utils.castView(view, R.id.bt_disagree, "field 'bt_disagree'", Button.class);
        viewBtDisagree = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickDisagreeButton();
            }
        });
        // The handler method is named tv_agree_privacy, the same as the field, and both are
        // reached separately on the target.
        view = Utils.findRequiredView(source, R.id.tv_agree_privacy, "field 'tv_agree_privacy' and method 'tv_agree_privacy'");
        target.tv_agree_privacy = Utils.castView(view, R.id.tv_agree_privacy, "field 'tv_agree_privacy'", TextView.class);
        viewTvAgreePrivacy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tv_agree_privacy();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_third_sdk_privacy, "field 'tv_third_sdk_privacy' and method 'tv_third_sdk_agree_privacy'");
        target.tv_third_sdk_privacy = Utils.castView(view, R.id.tv_third_sdk_privacy, "field 'tv_third_sdk_privacy'", TextView.class);
        viewTvThirdSdkPrivacy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tv_third_sdk_agree_privacy();
            }
        });
        // The web view is looked up and type-checked in one call with no listener, so unbind only
        // nulls its field.
        target.wv_agreement = Utils.findRequiredViewAsType(source, R.id.wv_agreement, "field 'wv_agreement'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PrivacyDialog target = this.target;
        // A second unbind throws here instead of failing on the already-nulled view references
        // below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cb_agreePrivacy = null;
        target.bt_agree = null;
        target.bt_disagree = null;
        target.tv_agree_privacy = null;
        target.tv_third_sdk_privacy = null;
        target.wv_agreement = null;

        ((CompoundButton) viewCbAgreePrivacy).setOnCheckedChangeListener(null);
        viewCbAgreePrivacy = null;
        // Clearing each listener detaches from the view the anonymous handler that holds the
        // dialog as target.
        viewBtAgree.setOnClickListener(null);
        viewBtAgree = null;
        viewBtDisagree.setOnClickListener(null);
        viewBtDisagree = null;
        viewTvAgreePrivacy.setOnClickListener(null);
        viewTvAgreePrivacy = null;
        viewTvThirdSdkPrivacy.setOnClickListener(null);
        viewTvThirdSdkPrivacy = null;
    }
}
