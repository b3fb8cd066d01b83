/*
 * Connects ChargeRecordLoginActivity's layout to its fields and click handlers. The constructor
 * looks up each required id under the root view, casts the views and stores them in the activity,
 * and attaches debounced listeners to four views; unbind reverses this, and only once. The account
 * row is bound only for clicks and has no field on the activity, so this object holds the only
 * reference to it.
 */
package com.velberia.android.cat.ui.activity.assistant.balanceQuery;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velberia.android.cat.R;

public class ChargeRecordLoginActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null to reject a second call.
     */
    private ChargeRecordLoginActivity target;
    private View viewBackButton;
    /**
     * Held only so unbind can remove the account row's click listener, since the activity keeps no
     * reference to that view.
     */
    private View viewAccountLayout;
    private View viewNextButton;
    private View viewVerifycodeButton;

    @UiThread
    public ChargeRecordLoginActivity_ViewBinding(final ChargeRecordLoginActivity chargeRecordLoginActivity, View view) {
        this.target = chargeRecordLoginActivity;
        // A missing id throws here with the quoted description in the message, so the layout must
        // contain every id used in this constructor.
        View findRequiredView = Utils.findRequiredView(view, R.id.actionbar_left_img, "field 'backButton' and method 'onBackButtonClicked'");
        chargeRecordLoginActivity.backButton = Utils.castView(findRequiredView, R.id.actionbar_left_img, "field 'backButton'", ImageView.class);
        this.viewBackButton = findRequiredView;
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                chargeRecordLoginActivity.onBackButtonClicked();
            }
        });
        chargeRecordLoginActivity.actionbarTitle = Utils.findRequiredViewAsType(view, R.id.actionbar_title, "field 'actionbarTitle'", TextView.class);
        chargeRecordLoginActivity.accountText = Utils.findRequiredViewAsType(view, R.id.charge_record_login_account_text, "field 'accountText'", TextView.class);
        chargeRecordLoginActivity.verifyCode = Utils.findRequiredViewAsType(view, R.id.charge_record_login_verifycode_edit, "field 'verifyCode'", EditText.class);
        View findRequiredView2 = Utils.findRequiredView(view, R.id.charge_record_login_verifycode_send, "field 'verifycodeButton' and method 'onVerifycodeButtonClicked'");
        chargeRecordLoginActivity.verifycodeButton = Utils.castView(findRequiredView2, R.id.charge_record_login_verifycode_send, "field 'verifycodeButton'", TextView.class);
        this.viewVerifycodeButton = findRequiredView2;
        // Clicks reach onVerifycodeButtonClicked, and debouncing collapses quick repeat taps into
        // one call.
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                chargeRecordLoginActivity.onVerifycodeButtonClicked();
            }
        });
        View findRequiredView3 = Utils.findRequiredView(view, R.id.charge_record_login_next_button, "field 'nextButton' and method 'onNextButtonClicked'");
        chargeRecordLoginActivity.nextButton = Utils.castView(findRequiredView3, R.id.charge_record_login_next_button, "field 'nextButton'", TextView.class);
        this.viewNextButton = findRequiredView3;
        findRequiredView3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                chargeRecordLoginActivity.onNextButtonClicked();
            }
        });
        // Only the click is bound here, so there is no castView and no type check.
        View findRequiredView4 = Utils.findRequiredView(view, R.id.charge_record_login_account_layout, "method 'onAccountButtonClicked'");
        this.viewAccountLayout = findRequiredView4;
        findRequiredView4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                chargeRecordLoginActivity.onAccountButtonClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChargeRecordLoginActivity chargeRecordLoginActivity = this.target;
        // A second call throws rather than touching references that are already cleared.
        if (chargeRecordLoginActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        chargeRecordLoginActivity.backButton = null;
        chargeRecordLoginActivity.actionbarTitle = null;
        chargeRecordLoginActivity.accountText = null;
        chargeRecordLoginActivity.verifyCode = null;
        // After this, the activity's countdown callbacks see a null verifycodeButton and skip
        // their updates.
        chargeRecordLoginActivity.verifycodeButton = null;
        chargeRecordLoginActivity.nextButton = null;
        this.viewBackButton.setOnClickListener(null);
        this.viewBackButton = null;
        this.viewVerifycodeButton.setOnClickListener(null);
        this.viewVerifycodeButton = null;
        this.viewNextButton.setOnClickListener(null);
        this.viewNextButton = null;
        // Clearing the listeners drops the anonymous listeners, each of which captures the
        // activity.
        this.viewAccountLayout.setOnClickListener(null);
        this.viewAccountLayout = null;
    }
}
