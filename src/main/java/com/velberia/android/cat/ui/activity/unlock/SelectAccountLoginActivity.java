/*
 * Shows the accounts the presenter loads, lets the user pick one, and returns its name to the
 * caller as the "DATA" extra with result code 200. onCreate wires the presenter and adapter around
 * the shared accounts list and starts loadAccounts. The presenter answers through showAccountList,
 * which filters and refreshes the list, or through onAccountListFailed. updateEmptyState switches
 * between the list layout and an empty layout whose text comes from the "EMPTY_TEXT" extra or a
 * default string.
 */
package com.velberia.android.cat.ui.activity.unlock;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velberia.android.cat.R;
import com.velberia.android.cat.adapter.UnlockAccountSelectAdapter;
import com.velberia.android.cat.bean.AccountInfo;
import com.velberia.android.cat.presenter.UnlockAccountSelectPresenter;
import com.velberia.android.cat.presenter.impl.UnlockAccountSelectPresenterImpl;
import com.velberia.android.cat.ui.base.BaseActivity;
import com.velberia.android.cat.ui.view.UnlockAccountSelectView;

import java.util.ArrayList;

public class SelectAccountLoginActivity extends BaseActivity implements UnlockAccountSelectView {

    @BindView(R.id.unlock_account_list)
    RecyclerView accountRecycleView;

    @BindView(R.id.actionbar_title)
    TextView actionbarTitle;

    @BindView(R.id.actionbar_left_img)
    ImageView backButton;

    @BindView(R.id.unlock_account_list_normal_layout)
    LinearLayout normalLayout;

    @BindView(R.id.unlock_account_list_empty_layout)
    RelativeLayout emptyLayout;

    @BindView(R.id.unlock_account_list_empty_text)
    TextView emptyText;

    UnlockAccountSelectPresenter presenter;

    UnlockAccountSelectAdapter adapter;

    /**
     * This is the list handed to the adapter. showAccountList clears and refills it, and
     * updateEmptyState checks whether it is empty.
     */
    ArrayList<AccountInfo> accounts = new ArrayList<>();

    @OnClick(R.id.actionbar_left_img)
    public void onViewClicked() {
        // The action-bar arrow takes the same path as the system back key.
        onBackPressed();
    }

    @Override
    public int getLayoutId() {
        return R.layout.unlock_select_account_list_view;
    }

    private void updateEmptyState() {
        if (accounts.isEmpty()) {
            normalLayout.setVisibility(View.GONE);
            // A caller can set the empty message through this extra; null or empty falls back to
            // the default string.
            String emptyTextStr = getIntent().getStringExtra("EMPTY_TEXT");
            if (TextUtils.isEmpty(emptyTextStr)) {
                emptyText.setText(getString(R.string.tongbao_transfer_noAccount));
            } else {
                emptyText.setText(emptyTextStr);
            }
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
                normalLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAccountSelected(AccountInfo accountInfo) {
        //通过这个传递选择的accountInfo
        Intent intent = new Intent();
        intent.putExtra("DATA",accountInfo.getAccountName());
        // Result code 200 is returned for every selection, including the blank one sent on back;
        // ScanLoginActivity ignores the code and looks only at the name.
        SelectAccountLoginActivity.this.setResult(200,intent);
        finish();
    }

    @Override
    public void onAccountListFailed(int code, String message) {
        showToast2("code:" + code + " message:" + message);
        // On failure the list keeps its previous contents, so the empty layout appears only if
        // nothing was loaded before.
        updateEmptyState();
    }

    @Override
    public void showAccountList(ArrayList<AccountInfo> accounts) {
        this.accounts.clear();
        for (AccountInfo account: accounts) {
            // Accounts whose type is the string "10" are dropped. A null type passes, because
            // equals is called on the literal.
            if (!"10".equals(account.getAccountType())) {
                this.accounts.add(account);
            }
        }
        adapter.notifyDataSetChanged();
        updateEmptyState();
    }

    /**
     * Back never yields RESULT_CANCELED: it reports a new AccountInfo as a selection, with result
     * code 200.
     */
    @Override
    public void onBackPressed() {
        //finish.
        onAccountSelected(new AccountInfo());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // BaseActivity.onCreate has already bound this activity and run initData and initView
        // before this line; the views are bound a second time here.
        ButterKnife.bind(this);
        backButton.setVisibility(View.VISIBLE);
        actionbarTitle.setText("选择账号");
        presenter = new UnlockAccountSelectPresenterImpl();
        presenter.attachView(this);
        String accountName = getIntent().getStringExtra("DATA");
        // ScanLoginActivity sends only "cid", so for that caller this AccountInfo is built with a
        // null name.
        adapter = new UnlockAccountSelectAdapter(this.getApplicationContext(),accounts, new AccountInfo(accountName, ""), presenter);
        accountRecycleView.setLayoutManager(new LinearLayoutManager(this));
        accountRecycleView.setAdapter(adapter);
        //load accounts
        presenter.loadAccounts();
    }
}
