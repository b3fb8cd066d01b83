/*
 * Shows a list of accounts loaded by a presenter and returns the chosen account's name to the
 * calling activity. onCreate reads the titles and the preselected account name from the intent. It
 * binds the views, attaches itself to the presenter, gives the adapter the shared accountList and
 * then asks the presenter to load accounts. The presenter answers through showAccountList or
 * onAccountLoadFailed, and both of these refresh the list and empty layouts. onAccountSelected
 * closes the screen with result code 200 and the name in the DATA extra, and back navigation also
 * leaves through it.
 */
package com.velberia.android.cat.ui.activity.assistant;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velberia.android.cat.R;
import com.velberia.android.cat.adapter.AccountSelectAdapter;
import com.velberia.android.cat.bean.AccountInfo;
import com.velberia.android.cat.presenter.AccountSelectPresenter;
import com.velberia.android.cat.presenter.impl.AccountSelectPresenterImpl;
import com.velberia.android.cat.ui.base.BaseActivity;
import com.velberia.android.cat.ui.view.AccountSelectView;

import java.util.ArrayList;

public class AccountSelectActivity extends BaseActivity implements AccountSelectView {

    @BindView(R.id.actionbar_left_img)
    ImageView backButton;
    @BindView(R.id.actionbar_title)
    TextView actionbarTitle;
    @BindView(R.id.assistant_account_list_titleMsg)
    TextView titleText;
    @BindView(R.id.assistant_account_list_normal_layout)
    RelativeLayout normalLayout;
    @BindView(R.id.assistant_account_list_empty_layout)
    RelativeLayout emptyLayout;
    @BindView(R.id.assistant_account_list_empty_text)
    TextView emptyText;
    @BindView(R.id.assistant_account_list_accountRecyclerView)
    RecyclerView accountRecycleView;

    AccountSelectPresenter presenter;
    AccountSelectAdapter adapter;
    /**
     * The adapter holds this same instance, and this class only clears and refills it in place, so
     * the adapter sees new content once it is notified.
     */
    ArrayList<AccountInfo> accountList = new ArrayList<AccountInfo>();

    /**
     * Shows either the list layout or the empty layout depending on whether accountList has items.
     * The empty message comes from the EMPTY_TEXT extra, or from the noAccount string when that
     * extra is null or empty.
     */
    private void updateEmptyState(){
        if(accountList.isEmpty()){
            if(normalLayout != null && emptyLayout != null){
                normalLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            }
            String emptyContent = this.getIntent().getStringExtra("EMPTY_TEXT");
            if(TextUtils.isEmpty(emptyContent)){
                emptyText.setText(getString(R.string.tongbao_transfer_noAccount));
            }else{
                emptyText.setText(emptyContent);
            }
        }else{
            if(normalLayout != null && emptyLayout != null){
                normalLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onAccountSelected(AccountInfo accountInfo) {
        Intent intent = new Intent();
        intent.putExtra("DATA", accountInfo.getAccountName());
        // The caller receives result code 200, and back navigation reaches this line too, with a
        // blank account.
        this.setResult(200, intent);
        finish();
    }

    @Override
    public void onAccountLoadFailed(int code, String msg) {
        showToast2("code:"+code + " message:"+msg);
        // A failed load does not touch accountList, so the empty layout appears only if no
        // accounts were shown before.
        updateEmptyState();
    }

    @Override
    public void showAccountList(ArrayList<AccountInfo> accountList) {
        this.accountList.clear();
        // accounts of type "10" are listed after all others
        for(AccountInfo account : accountList){
            if(!"10".equals(account.getAccountType())){
                this.accountList.add(account);
            }
        }

        // The second pass keeps the original order inside each group, so input A(1), B(10), C(2),
        // D(10) becomes A, C, B, D.
        for(AccountInfo account : accountList){
            if("10".equals(account.getAccountType())){
                this.accountList.add(account);
            }
        }

        // The adapter keeps a reference to the same list, so it has to be told after the refill,
        // before the empty-state check.
        adapter.notifyDataSetChanged();
        updateEmptyState();
    }

    @Override
    public int getLayoutId() {
        return R.layout.assistant_account_list_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        backButton.setVisibility(View.VISIBLE);
        String title = getIntent().getStringExtra("TITLE");
        titleText.setText(title);
        String actionBarTitle = getIntent().getStringExtra("ACTIONBAR_TITLE");
        actionbarTitle.setText(actionBarTitle);
        presenter = new AccountSelectPresenterImpl();
        presenter.attachView(this);
        String selectedAccount = getIntent().getStringExtra("DATA");
        // Only the name from the DATA extra is known here, so the second constructor argument is
        // left empty.
        AccountInfo accountInfo = new AccountInfo(selectedAccount, "");
        adapter = new AccountSelectAdapter(getApplicationContext(), this.accountList, accountInfo, presenter);
        accountRecycleView.setLayoutManager(new LinearLayoutManager(this));
        accountRecycleView.setAdapter(adapter);
        // Loading starts only after the adapter is attached, so the callbacks that fill
        // accountList always have an adapter to notify.
        presenter.loadAccounts();
    }

    @OnClick(R.id.actionbar_left_img)
    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Both system back and the action-bar back icon finish through onAccountSelected with an
        // AccountInfo from the no-argument constructor, rather than cancelling.
        AccountInfo accountInfo = new AccountInfo();
        onAccountSelected(accountInfo);
    }
}
