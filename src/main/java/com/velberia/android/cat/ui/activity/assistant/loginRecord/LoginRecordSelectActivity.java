/*
 * Lets the user pick an account and opens LoginRecordDetailsActivity for it. onCreate attaches a
 * presenter, hands it to the list adapter and requests the account list. showAccountList fills the
 * list, and onAccountSelected records the chosen name. The next-step button needs that name before
 * it starts the details screen with request code 0. When that screen returns result 200, this one
 * passes 200 to its own caller and finishes, so both screens close together.
 */
package com.velberia.android.cat.ui.activity.assistant.loginRecord;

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
import com.velberia.android.cat.adapter.LoginRecordSelectAdapter;
import com.velberia.android.cat.bean.AccountInfo;
import com.velberia.android.cat.presenter.LoginRecordSelectPresenter;
import com.velberia.android.cat.presenter.impl.LoginRecordSelectPresenterImpl;
import com.velberia.android.cat.ui.base.BaseActivity;
import com.velberia.android.cat.ui.view.LoginRecordSelectView;
import com.velberia.android.cat.utils.NavigationUtils;
import com.velberia.android.cat.utils.UtilTools;

import java.util.ArrayList;

/**
 * @Desc: 登录记录查询跳转界面
 */
public class LoginRecordSelectActivity extends BaseActivity implements LoginRecordSelectView {

    private LoginRecordSelectAdapter adapter;

    @BindView(R.id.actionbar_left_img)
    ImageView backButton;

    @BindView(R.id.actionbar_title)
    TextView actionbarTitle;

    @BindView(R.id.login_record_select_accountList)
    RecyclerView accountRecycleView;

    @BindView(R.id.login_record_select_nextStep)
    TextView nextStepButton;

    @BindView(R.id.login_record_select_nextStep_layout)
    RelativeLayout nextStepLayout;

    @BindView(R.id.login_record_select_normal_Layout)
    RelativeLayout normalLayout;

    @BindView(R.id.login_record_select_emptyText)
    TextView emptyText;

    @BindView(R.id.login_record_select_emptyLayout)
    RelativeLayout emptyLayout;

    //网络请求异步处理
    private LoginRecordSelectPresenter presenter;

    //查询记录的账号列表
    private ArrayList<AccountInfo> accounts = new ArrayList<>();

    //选中的账号名称
    private String selectedAccount;

    @Override
    public int getLayoutId() {
        return R.layout.login_record_select_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);

        backButton.setVisibility(View.VISIBLE);
        actionbarTitle.setText(getResources().getString(R.string.assistant_loginRecord));

        //网络请求异步处理
        presenter = new LoginRecordSelectPresenterImpl();
        presenter.attachView(this);

        //初始化账号列表
        adapter = new LoginRecordSelectAdapter(getApplicationContext(), accounts, presenter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        accountRecycleView.setLayoutManager(linearLayoutManager);
        accountRecycleView.setAdapter(adapter);
        ((DefaultItemAnimator) accountRecycleView.getItemAnimator()).setSupportsChangeAnimations(false);

        //加载账号列表
        presenter.loadLoginRecords();
    }

    //账号列表异步加载成功回调
    @Override
    public void showAccountList(ArrayList<AccountInfo> infoArrayList) {
        // Each response replaces the list. Two passes put accounts whose type is not "10" first
        // and type "10" last, keeping input order within each group: types [10, A, 10, B] become
        // [A, B, 10, 10].
        accounts.clear();
        for (AccountInfo accountInfo : infoArrayList) {
            if (!"10".equals(accountInfo.getAccountType())) {
                accounts.add(accountInfo);
            }
        }
        for (AccountInfo accountInfo : infoArrayList) {
            if ("10".equals(accountInfo.getAccountType())) {
                accounts.add(accountInfo);
            }
        }
        adapter.notifyDataSetChanged();

        updateEmptyView();
    }

    //账号列表异步加载失败回调
    @Override
    public void onAccountListFailed(int errorCode, String message) {
        // Only shows the message; the layouts keep their current visibility and no empty view is
        // chosen.
        showToast2(message);
    }

    //列表列中账号的选中异步回调
    @Override
    public void onAccountSelected(AccountInfo info) {
        // Overwrites any earlier choice; onNextStepButtonClicked reads this name.
        selectedAccount = info.getAccountName();
    }

    /**
     * With no accounts, the empty layout shows a no-account message instead of the list.
     */
    private void updateEmptyView() {
        if (accounts.isEmpty()) {
            normalLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            emptyText.setText(getString(R.string.tongbao_transfer_noAccount));
        } else {
            normalLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onNavBarShown() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) nextStepLayout.getLayoutParams();
        params.bottomMargin += NavigationUtils.getNavigationBarHeight(this);
        nextStepLayout.setLayoutParams(params);
    }

    @Override
    protected void onNavBarHidden() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) nextStepLayout.getLayoutParams();
        // Resets the margin to 0 rather than subtracting the bar height, so repeated onNavBarShown
        // calls leave no extra space once the bar is hidden.
        params.bottomMargin = 0;
        nextStepLayout.setLayoutParams(params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 0 comes from onNextStepButtonClicked, and result 200 comes from the details
        // screen's back-to-assistant button; continuing the query returns no result and keeps this
        // screen open.
        if (requestCode == 0 && resultCode == 200) {
            Intent intent = new Intent();
            setResult(200, intent);
            finish();
        }
    }

    @OnClick(R.id.actionbar_left_img)
    public void onBackButtonClicked() {
        onBackPressed();
    }

    @OnClick(R.id.login_record_select_nextStep)
    public void onNextStepButtonClicked() {
        // Returns early whenever UtilTools.isRepeatedCall() is true, before the selection is
        // checked.
        if (UtilTools.isRepeatedCall()) {
            return;
        }

        // A null or empty selection, e.g. before any onAccountSelected call, shows a prompt
        // instead of navigating.
        if (TextUtils.isEmpty(selectedAccount)) {
            showToast2(getResources().getString(R.string.service_role_query_selectAccount));
        } else {
            Intent intent = new Intent(getApplicationContext(), LoginRecordDetailsActivity.class);
            // LoginRecordDetailsActivity reads this ACCOUNT extra in onCreate.
            intent.putExtra("ACCOUNT", selectedAccount);
            startActivityForResult(intent, 0);
        }
    }
}
