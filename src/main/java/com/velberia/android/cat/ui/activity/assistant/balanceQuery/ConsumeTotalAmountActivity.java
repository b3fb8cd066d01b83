/*
 * Shows the total-consumption screen. onCreate binds the views, attaches a presenter and asks it
 * to load totals. The presenter answers through showConsumeAccounts, or through onConsumeFailed,
 * whose message appears as a toast. One ArrayList is shared with the adapter, so each result
 * refills that list in place and notifies the adapter. The eye icon switches account masking in
 * the adapter, and the bottom buttons move above the navigation bar while it is shown.
 */
package com.velberia.android.cat.ui.activity.assistant.balanceQuery;

import android.content.Intent;
import android.os.Bundle;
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
import com.velberia.android.cat.adapter.ConsumeTotalAmountAdapter;
import com.velberia.android.cat.network.responsemode.ConsumeAccountData;
import com.velberia.android.cat.presenter.ConsumeTotalAmountPresenter;
import com.velberia.android.cat.presenter.impl.ConsumeTotalAmountPresenterImpl;
import com.velberia.android.cat.ui.base.BaseActivity;
import com.velberia.android.cat.ui.view.ConsumeTotalAmountView;
import com.velberia.android.cat.utils.NavigationUtils;
import com.velberia.android.cat.utils.UtilTools;

import java.util.ArrayList;

/**
 * 消费总金额
 */
public class ConsumeTotalAmountActivity extends BaseActivity implements ConsumeTotalAmountView {

    @BindView(R.id.actionbar_left_img)
    ImageView backButton;

    @BindView(R.id.actionbar_title)
    TextView actionbarTitle;

    @BindView(R.id.consume_total_amount_consumeDetails)
    RecyclerView consumeDetailsView;

    @BindView(R.id.consume_total_amount_backToAssistant)
    TextView backToAssistant;

    @BindView(R.id.consume_total_amount_continueQuery)
    TextView continueQuery;

    @BindView(R.id.consume_total_amount_button)
    RelativeLayout buttonLayout;

    @BindView(R.id.consume_total_amount_mosaicAccountIcon)
    ImageView mosaicAccountIcon;

    private ConsumeTotalAmountPresenter presenter;

    /**
     * The adapter keeps this exact instance from onCreate, so the list must be changed in place
     * and never reassigned.
     */
    private ArrayList<ConsumeAccountData> consumeAccounts = new ArrayList<>();

    private ConsumeTotalAmountAdapter adapter;

    /**
     * Starts masked; each tap on the eye icon flips it and passes the new value to the adapter.
     */
    private boolean masked = true;

    @Override
    public int getLayoutId() {
        return R.layout.consume_tatal_amount_view;
    }

    @Override
    public void onConsumeFailed(int errorCode, String msg) {
        showToast2(msg);
    }

    @Override
    protected void onNavBarHidden() {
        // Hiding the bar resets the margin to zero, which undoes what onNavBarShown added.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) buttonLayout.getLayoutParams();
        layoutParams.bottomMargin = 0;
        buttonLayout.setLayoutParams(layoutParams);
    }

    @Override
    protected void onNavBarShown() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) buttonLayout.getLayoutParams();
        // Adds the bar height to the current margin rather than setting it, so the hidden/shown
        // pair returns the layout to zero.
        layoutParams.bottomMargin += NavigationUtils.getNavigationBarHeight(this);
        buttonLayout.setLayoutParams(layoutParams);
    }

    @Override
    public void showConsumeAccounts(ArrayList<ConsumeAccountData> consumeAccounts) {
        // Two passes keep the original order within each group, e.g. A, 10a, B, 10b becomes A, B,
        // 10a, 10b.
        this.consumeAccounts.clear();
        // accounts of type "10" are listed after all others
        for (ConsumeAccountData account : consumeAccounts) {
            // Calling equals on the literal tolerates a null accountType, which counts as "not 10"
            // and lands in the first group.
            if (!"10".equals(account.accountType)) {
                this.consumeAccounts.add(account);
            }
        }
        for (ConsumeAccountData account : consumeAccounts) {
            if ("10".equals(account.accountType)) {
                this.consumeAccounts.add(account);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        backButton.setVisibility(View.VISIBLE);
        actionbarTitle.setText(getString(R.string.balance_charge_consumeAmount));

        presenter = new ConsumeTotalAmountPresenterImpl();
        // The view is attached before loadConsumeTotal runs, so results have somewhere to go.
        presenter.attachView(this);

        // The adapter gets the shared list, so showConsumeAccounts only needs notifyDataSetChanged
        // and not a new adapter.
        adapter = new ConsumeTotalAmountAdapter(getApplicationContext(), consumeAccounts);
        consumeDetailsView.setLayoutManager(new LinearLayoutManager(this));
        consumeDetailsView.setAdapter(adapter);

        ((DefaultItemAnimator) consumeDetailsView.getItemAnimator()).setSupportsChangeAnimations(false);

        // Loading starts last, after the adapter and layout manager are in place to receive the
        // results.
        presenter.loadConsumeTotal();
    }

    @OnClick(R.id.actionbar_left_img)
    public void onBackButtonClicked() {
        onBackPressed();
    }

    @OnClick(R.id.consume_total_amount_continueQuery)
    public void onContinueQueryClicked() {
        onBackPressed();
    }

    @OnClick(R.id.consume_total_amount_backToAssistant)
    public void onBackToAssistantClicked() {
        // When UtilTools.isRepeatedCall returns true, the tap is dropped before the result is set
        // or the screen finishes.
        if (UtilTools.isRepeatedCall()) {
            return;
        }
        // Result code 200 lets the caller tell "back to assistant" apart from the other two
        // buttons, which only call onBackPressed.
        setResult(200, new Intent());
        finish();
    }

    @OnClick(R.id.consume_total_amount_mosaicAccountIcon)
    public void onViewClicked() {
        // The assignment flips masked and then tests the new value. From true, a tap makes it
        // false, shows the open-eye icon and unmasks the adapter.
        if (masked = !masked) {
            mosaicAccountIcon.setImageResource(R.drawable.icon_assistant_closeeye);
        } else {
            mosaicAccountIcon.setImageResource(R.drawable.icon_assistant_openeye);
        }
        adapter.setMaskAccount(masked);
    }
}
