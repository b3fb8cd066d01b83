/*
 * Menu screen with three account-query entries: balance, recharge record and consumption amount.
 * Each entry starts its screen for a result with request code 3. onActivityResult closes this menu
 * when such a screen answers with 200, so a back-to-assistant choice further down also unwinds
 * past this screen. ButterKnife attaches the views and click handlers in onCreate, and the title
 * text comes from the launching intent.
 */
package com.velberia.android.cat.ui.activity.assistant.balanceQuery;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velberia.android.cat.MyApplication;
import com.velberia.android.cat.R;
import com.velberia.android.cat.ui.base.BaseActivity;
import com.velberia.android.cat.utils.UtilTools;

public class BalanceChargeConsumeActivity extends BaseActivity {

    @BindView(R.id.actionbar_left_img)
    ImageView backButton;
    @BindView(R.id.actionbar_title)
    TextView actionbarTitle;

    @BindView(R.id.balance_charge_consume_queryBalance)
    RelativeLayout queryBalance;
    @BindView(R.id.balance_charge_consume_rechargeRecord)
    RelativeLayout rechargeRecord;
    @BindView(R.id.balance_charge_consume_consumeAmount)
    RelativeLayout consumeAmount;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the pair of request 3 and result 200 closes the menu. 200 is what
        // BalanceQueryResultActivity returns from its back-to-assistant button; a plain back press
        // returns no result and leaves this screen open.
        if (requestCode == 3 && resultCode == 200) {
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.balance_charge_consume_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binding fills the view fields, which stay null until this runs, so it must come before
        // the two lines below.
        ButterKnife.bind(this);
        backButton.setVisibility(View.VISIBLE);
        // A missing ACTIONBAR_TITLE extra yields null, which TextView shows as empty text.
        actionbarTitle.setText(getIntent().getStringExtra("ACTIONBAR_TITLE"));

    }

    @OnClick(R.id.actionbar_left_img)
    public void onBackButtonClicked() {
        onBackPressed();
    }

    @OnClick(R.id.balance_charge_consume_queryBalance)
    public void onQueryBalanceClicked() {
        MyApplication.getEventTracker().onEvent("assistant/AccountBalance", "\u70b9\u51fb\u8d26\u53f7\u4f59\u989d\u67e5\u8be2");
        // Request code 3 ties the returned result to the check in onActivityResult.
        startActivityForResult(new Intent(getApplicationContext(), BalanceQuerySelectActivity.class), 3);
    }

    @OnClick(R.id.balance_charge_consume_rechargeRecord)
    public void onRechargeRecordClicked() {
        if(UtilTools.isRepeatedCall())
        {
            return;
        }
        //查询账号充值记录
        startActivityForResult(new Intent(getApplicationContext(), ChargeRecordLoginActivity.class), 3);
    }

    @OnClick(R.id.balance_charge_consume_consumeAmount)
    public void onConsumeAmountClicked() {
        if(UtilTools.isRepeatedCall())
        {
            return;
        }
        //查询消费金额
        startActivityForResult(new Intent(getApplicationContext(), ConsumeTotalAmountActivity.class), 3);
    }
}
