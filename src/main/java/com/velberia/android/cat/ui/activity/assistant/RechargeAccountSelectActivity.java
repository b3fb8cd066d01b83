/*
 * Lists the user's accounts for a game recharge, lets one be chosen and turns that choice into a
 * recharge page. onCreate binds views, attaches this activity to an AccountSelectPresenterImpl,
 * builds the adapter over accountList and asks the presenter to load. Results come back through
 * showAccountList or onAccountLoadFailed, and both end in updateEmptyState. selectedAccount
 * defaults to the first listed account and onAccountSelected replaces it; the next-step button
 * sends it to GetGameChargeUrlPresenter, whose showChargeNotice opens GameRechargeActivity with
 * the url.
 */
package com.velberia.android.cat.ui.activity.assistant;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velberia.android.cat.R;
import com.velberia.android.cat.adapter.AccountSelectAdapter;
import com.velberia.android.cat.bean.AccountInfo;
import com.velberia.android.cat.presenter.AccountSelectPresenter;
import com.velberia.android.cat.presenter.GetGameChargeUrlPresenter;
import com.velberia.android.cat.presenter.impl.AccountSelectPresenterImpl;
import com.velberia.android.cat.presenter.impl.GetGameChargeUrlPresenterImpl;
import com.velberia.android.cat.ui.base.BaseActivity;
import com.velberia.android.cat.ui.view.AccountSelectView;
import com.velberia.android.cat.ui.view.GetGameChargeView;

import java.util.ArrayList;

public class RechargeAccountSelectActivity extends BaseActivity implements AccountSelectView
                                                                           ,GetGameChargeView {
    @BindView(R.id.actionbar_left_img)
    ImageView backButton;

    @BindView(R.id.actionbar_title)
    TextView actionbarTitle;

    @BindView(R.id.assistant_account_list_accountRecyclerView)
    RecyclerView accountRecycleView;

    @BindView(R.id.assistant_account_list_normal_layout)
    RelativeLayout normalLayout;

    @BindView(R.id.assistant_account_list_empty_layout)
    RelativeLayout emptyLayout;

    @BindView(R.id.assistant_account_list_empty_text)
    TextView emptyText;

    @BindView(R.id.assistant_account_list_titleMsg)
    TextView titleText;

    @BindView(R.id.assistant_select_account_nextStep_layout)
    RelativeLayout rl_next_step;

    AccountSelectAdapter accountAdapter;
    AccountSelectPresenter accountPresenter;
    GetGameChargeUrlPresenter gameChargePresenter;
    /**
     * The list the adapter shows; showAccountList clears and refills this same instance.
     */
    ArrayList<AccountInfo> accountList = new ArrayList<AccountInfo>();
    /**
     * Null until a non-empty list arrives or onAccountSelected runs; gameCharge refuses to
     * continue while it is null.
     */
    AccountInfo selectedAccount;

    /**
     * Switches between the list layout and the empty layout. chargeAccountEmpty only picks the
     * empty message, and only when the EMPTY_TEXT extra is absent or empty: true gives the
     * no-charge message, false the no-account message. Each view is null-checked, so an unbound
     * view is skipped.
     */
    private void updateEmptyState(boolean chargeAccountEmpty) {
        if (accountList.isEmpty()) {
            if (normalLayout != null) {
                normalLayout.setVisibility(View.GONE);
            }
            String text = getIntent().getStringExtra("EMPTY_TEXT");
            if (emptyText != null) {
                if (TextUtils.isEmpty(text)) {
                    if (chargeAccountEmpty) {
                        text = getString(R.string.tongbao_wegame_account_no_charge);
                    } else {
                        text = getString(R.string.tongbao_transfer_noAccount);
                    }
                }
                emptyText.setText(text);
            }
            if (emptyLayout != null) {
                emptyLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // A non-empty list resets the selection to its first entry, dropping any earlier pick.
            selectedAccount = accountList.get(0);
            if (normalLayout != null) {
                normalLayout.setVisibility(View.VISIBLE);
            }
            if (emptyLayout != null) {
                emptyLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onAccountLoadFailed(int code, String msg) {
        showToast2("code:"+code+" message:"+msg);
        // accountList is not cleared here, so after an earlier success the old accounts stay
        // shown; with none loaded yet, the no-account message appears.
        updateEmptyState(false);
    }

    @Override
    public void showAccountList(ArrayList<AccountInfo> list) {
        accountList.clear();
        for (AccountInfo account : list) {
            if (!"10".equals(account.getAccountType())) { // 排除类型为 "10" 的账号
                accountList.add(account);
            }
        }
        accountAdapter.notifyDataSetChanged();

        // Example: accounts of types "10", "10", "2" leave one entry, which becomes
        // selectedAccount; if all three were "10", list has entries but accountList is empty, so
        // the no-charge message is chosen; an empty list from the presenter gives the no-account
        // message.
        if (list.size() > 0 && accountList.isEmpty()) {
            // 有账号但全部被过滤掉
            updateEmptyState(true);
        } else {
            updateEmptyState(false);
        }
    }

    @Override
    public void showChargeNotice(String url) {
        Bundle bundle = new Bundle();
        // GameRechargeActivity.initView reads this key from the extras.
        bundle.putString("url",url);
        Intent intent = new Intent( RechargeAccountSelectActivity.this, GameRechargeActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onAccountSelected(AccountInfo account) {
        selectedAccount = account;
    }

    @Override
    public void showChargeSuccess(String orderId) {
        Toast.makeText(this, orderId,Toast.LENGTH_SHORT).show();

    }

    @OnClick(R.id.actionbar_left_img)
    public void onViewClicked() {
        onBackPressed();
    }

    @OnClick(R.id.select_account_nextStep)
    public void gameCharge() {
        // The presenter is only ever called with a non-null account; without one a short toast is
        // shown instead.
        if (selectedAccount == null) {
            Toast.makeText(this, "尚未选择账号充值",Toast.LENGTH_SHORT).show();
            return;
        }
        gameChargePresenter.requestGameChargeUrl(selectedAccount);
    }

    @Override
    public void onBackPressed() {
        // Closes this screen directly instead of running the default back handling.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound here because the lines just below use them.
        ButterKnife.bind(this);

        backButton.setVisibility(View.VISIBLE);
        rl_next_step.setVisibility(View.VISIBLE);
        String titleTextStr = getIntent().getStringExtra("TITLE");
        // Both title texts come from the TITLE and ACTIONBAR_TITLE intent extras.
        titleText.setText(titleTextStr);
        actionbarTitle.setText(getIntent().getStringExtra("ACTIONBAR_TITLE"));

        // The presenter is attached and the adapter is built before loadAccounts, because
        // showAccountList calls accountAdapter and can run as soon as loading delivers.
        accountPresenter = new AccountSelectPresenterImpl();
        accountPresenter.attachView(this);

       gameChargePresenter = new GetGameChargeUrlPresenterImpl(this);
        accountAdapter = new AccountSelectAdapter(getApplicationContext(),
                                                  accountList,
                                                  null,
                                                  accountPresenter);

        accountRecycleView.setLayoutManager(new LinearLayoutManager(this));
        accountRecycleView.setAdapter(accountAdapter);

        accountPresenter.loadAccounts();
    }

    @Override
    public int getLayoutId() {
        return R.layout.assistant_account_list_view;
    }
}
