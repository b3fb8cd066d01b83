/*
 * Loads the years returned for an account, shows them as a list, and forwards the chosen year to
 * ChargeRecordDetailsActivity. onCreate reads ACCOUNT and CAPTCHA from the intent, builds the
 * presenter and adapter, requests the years and shows a progress indicator. Results come back
 * through showChargeYears or onYearsFailed, and a chosen year arrives through showYearMessage.
 * Next step opens the details screen with request code 1, and its result decides whether this
 * screen closes and what it reports back.
 */
package com.velberia.android.cat.ui.activity.assistant.balanceQuery;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velberia.android.cat.R;
import com.velberia.android.cat.adapter.RechargeRecordYearSelectAdapter;
import com.velberia.android.cat.network.responsemode.ChargeYearsData;
import com.velberia.android.cat.presenter.RechargeRecordYearSelectPresenter;
import com.velberia.android.cat.presenter.impl.RechargeRecordYearSelectPresenterImpl;
import com.velberia.android.cat.ui.base.BaseActivity;
import com.velberia.android.cat.ui.view.RechargeRecordYearSelectView;
import com.velberia.android.cat.utils.NavigationUtils;
import com.velberia.android.cat.utils.UtilTools;

import java.util.ArrayList;

public class ChargeRecordYearSelectActivity extends BaseActivity implements RechargeRecordYearSelectView {
    private String account;
    private String captcha;
    @BindView(R.id.actionbar_title)
    TextView actionbarTitle;
    @BindView(R.id.actionbar_left_img)
    ImageView backButton;
    RechargeRecordYearSelectAdapter yearAdapter;
    RechargeRecordYearSelectPresenter presenter;
    private String selectedYear;
    @BindView(R.id.recharge_record_year_list_normal_Layout)
    RelativeLayout normalLayout;
    @BindView(R.id.recharge_record_year_list_nextStep_layout)
    RelativeLayout nextStep;
    @BindView(R.id.recharge_record_year_list_yearList)
    RecyclerView yearListRecyclerView;
    @BindView(R.id.recharge_record_year_list_empty_Layout)
    RelativeLayout emptyLayout;
    @BindView(R.id.recharge_record_year_list_emptyText)
    TextView emptyText;
    /**
     * The list of years on screen, handed to the adapter in onCreate; entries are only added,
     * never removed, so repeated loads keep earlier years.
     */
    private ArrayList<String> years = new ArrayList<>();

    /**
     * Chooses between the list and the empty panel based on the years held, not the latest
     * response, so a failure leaves an already filled list visible.
     */
    private void updateEmptyState(String errorMsg) {
        if (this.years.isEmpty()) {
            this.normalLayout.setVisibility(View.GONE);
            this.emptyLayout.setVisibility(View.VISIBLE);
            this.emptyText.setText(errorMsg);
            return;
        }
        this.normalLayout.setVisibility(View.VISIBLE);
        this.emptyLayout.setVisibility(View.GONE);
    }

    @Override
    public void showChargeYears(ChargeYearsData yearsData) {
        dismissProgress();
        // Adds only years not already held: holding [a] and receiving [a, b] leaves [a, b]. The
        // adapter is notified once after the loop.
        for (String str : yearsData.years) {
            if (!this.years.contains(str)) {
                this.years.add(str);
            }
        }
        this.yearAdapter.notifyDataSetChanged();
        updateEmptyState(getString(R.string.balance_charge_noYearList));
    }

    @Override
    public void showYearMessage(String year) {
        // Stored for onNextStepClicked; it stays null until a year is picked, which blocks the
        // next step.
        this.selectedYear = year;
    }

    @Override
    public void onYearsFailed(int code, String errorMsg) {
        dismissProgress();
        // The error text fills the empty panel only when no years are held; the toast shows it
        // either way.
        updateEmptyState(errorMsg);
        showToast2(errorMsg);
    }

    @Override
    protected void onNavBarHidden() {
        // Removes the bottom margin kept for the navigation bar; onNavBarShown sets it back to the
        // bar's height.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.normalLayout.getLayoutParams();
        layoutParams.bottomMargin = 0;
        this.normalLayout.setLayoutParams(layoutParams);
    }

    @Override
    protected void onNavBarShown() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.normalLayout.getLayoutParams();
        layoutParams.bottomMargin = NavigationUtils.getNavigationBarHeight(this);
        this.normalLayout.setLayoutParams(layoutParams);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // From the details screen, 200 passes 200 on to the caller and closes, which makes the
        // login screen close too; 203 just closes and leaves this screen's result unset.
        if (requestCode == 1 && resultCode == 200) {
            setResult(200, new Intent());
            finish();
        } else if (requestCode == 1 && resultCode == 203) {
            finish();
        }
    }

    @OnClick({R.id.actionbar_left_img})
    public void onBackButtonClicked() {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        this.backButton.setVisibility(View.VISIBLE);
        this.actionbarTitle.setText(getString(R.string.balance_charge_chargeRecord));
        this.account = getIntent().getStringExtra("ACCOUNT");
        this.captcha = getIntent().getStringExtra("CAPTCHA");
        RechargeRecordYearSelectPresenter rechargeRecordYearSelectPresenter = new RechargeRecordYearSelectPresenterImpl();
        this.presenter = rechargeRecordYearSelectPresenter;
        rechargeRecordYearSelectPresenter.attachView(this);
        RechargeRecordYearSelectAdapter rechargeRecordYearSelectAdapter = new RechargeRecordYearSelectAdapter(getApplicationContext(), this.years, this.presenter);
        this.yearAdapter = rechargeRecordYearSelectAdapter;
        this.yearListRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The cast on the next line relies on RecyclerView's default DefaultItemAnimator; turning
        // off change animations stops rows from cross-fading when they are refreshed.
        this.yearListRecyclerView.setAdapter(rechargeRecordYearSelectAdapter);
        ((DefaultItemAnimator) this.yearListRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // The account and the captcha serial number from the login screen are sent with the year
        // request; the progress indicator shown next is dismissed by either result callback.
        this.presenter.loadRechargeRecordByYear(this.account, this.captcha);
        showProgress("");
    }

    @OnClick({R.id.recharge_record_year_list_nextStep_layout})
    public void onNextStepClicked() {
        // A missing year shows a toast; a missing account or a repeated call is dropped without a
        // message.
        if (TextUtils.isEmpty(this.selectedYear)) {
            showToast2(getResources().getString(R.string.recharge_record_selectYear));
        } else if (!TextUtils.isEmpty(this.account) && !UtilTools.isRepeatedCall()) {
            Intent intent = new Intent(getApplicationContext(), ChargeRecordDetailsActivity.class);
            intent.putExtra("ACCOUNT", this.account);
            intent.putExtra("YEAR", this.selectedYear);
            intent.putExtra("CAPTCHA", this.captcha);
            // Request code 1 is matched in onActivityResult, and CAPTCHA is passed through
            // unchanged.
            startActivityForResult(intent, 1);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.recharge_record_year_list_view;
    }
}
