/*
 * Shows one balance query result parsed from the BALANCE_DATA string extra: game, account, zone,
 * coin count, integral and two further balance strings. The account label depends on the account
 * type stored locally for that account, and the monthly and point card rows are hidden in the
 * nostalgia version. The back-to-assistant control returns result 200 and finishes, and
 * BalanceChargeConsumeActivity answers that result by closing itself. The other two exits go back
 * without setting a result.
 */
package com.velberia.android.cat.ui.activity.assistant.balanceQuery;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velberia.android.cat.R;
import com.velberia.android.cat.database.DBManager;
import com.velberia.android.cat.network.responsemode.BalanceData;
import com.velberia.android.cat.ui.base.BaseActivity;
import com.velberia.android.cat.utils.GameTypeUtils;

public class BalanceQueryResultActivity extends BaseActivity {

    @BindView(R.id.actionbar_left_img)
    ImageView backButton;
    @BindView(R.id.actionbar_title)
    TextView actionbarTitle;

    @BindView(R.id.balance_query_result_gameName)
    TextView gameName;
    @BindView(R.id.accountTitle)
    TextView accountTitle;
    @BindView(R.id.balance_query_result_account)
    TextView account;
    @BindView(R.id.balance_query_result_area)
    TextView zone;
    @BindView(R.id.balance_query_result_backToAssistant)
    TextView backToAssistant;
    @BindView(R.id.balance_query_result_continueOperation)
    TextView continueOperation;
    @BindView(R.id.balance_query_result_tongbao)
    TextView tongbao;
    @BindView(R.id.balance_query_result_yueka)
    TextView yueka;
    @BindView(R.id.balance_query_result_dianka)
    TextView dianka;
    @BindView(R.id.balance_query_result_jifen)
    TextView jifen;
    @BindView(R.id.ll_monthly_card)
    LinearLayout ll_monthly_card;
    @BindView(R.id.ll_point_card)
    LinearLayout ll_point_card;

    @Override
    public int getLayoutId() {
        return R.layout.balance_query_result_view;
    }

    @Override
    protected void initView() {
        // These lines read the bound view fields, so binding, done in initData, must already have
        // happened when this runs.
        super.initView();
        String balanceInfo = getIntent().getStringExtra("BALANCE_DATA");
        BalanceData balanceData = new BalanceData(balanceInfo);

        gameName.setText(balanceData.gameName);
        account.setText(balanceData.account);
        zone.setText(balanceData.zoneName);
        // String.valueOf turns the numbers into text; an int handed straight to setText would be
        // taken as a string resource id.
        tongbao.setText(String.valueOf(balanceData.leftCoins));
        yueka.setText(balanceData.leftDate);
        dianka.setText(balanceData.leftSecond);
        jifen.setText(String.valueOf(balanceData.integral));


        //账号类型为10的用户显示是wegameid，所以label设置为wegameid，其他为账号
        if ("10".equals(DBManager.getInstance(this).getAccountInfo(balanceData.account).getAccountType())) {
            // Taken only when the stored type is exactly "10". Because the literal is on the left,
            // a null type falls through to the generic account label.
            accountTitle.setText(getString(R.string.accout_wegameID));
        } else {
            accountTitle.setText(getString(R.string.balance_query_account));
        }
    }

    @Override
    protected void initData() {
        super.initData();
        ButterKnife.bind(this);
        backButton.setVisibility(View.VISIBLE);
        actionbarTitle.setText(getString(R.string.assistant_queryBalance));

        //怀旧版本隐藏月卡和点卡信息
        if (GameTypeUtils.getInstance().isNostalgiaVersion()) {
            // Both branches set visibility explicitly, so the rows' state never depends on the
            // layout default.
            ll_monthly_card.setVisibility(View.GONE);
            ll_point_card.setVisibility(View.GONE);
        } else {
            ll_monthly_card.setVisibility(View.VISIBLE);
            ll_point_card.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.actionbar_left_img)
    public void onBackButtonClicked() {
        onBackPressed();
    }

    @OnClick(R.id.balance_query_result_backToAssistant)
    public void onBackToAssistantClicked() {
        // Result 200 with an empty intent is the signal that the launching menu checks for request
        // code 3 before finishing itself too.
        setResult(200, new Intent());
        finish();
    }

    @OnClick(R.id.balance_query_result_continueOperation)
    public void onContinueOperationClicked() {
        // No result is set, so the caller sees the default cancelled result and stays open.
        onBackPressed();
    }
}
