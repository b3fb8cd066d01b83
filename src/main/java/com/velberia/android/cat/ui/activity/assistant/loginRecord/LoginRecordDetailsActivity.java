/*
 * Shows the login records of one account in a paged list. onCreate reads the account from the
 * ACCOUNT extra, attaches a presenter and requests the first page. The presenter answers through
 * showLoginRecord or onLoginRecordFailed, and both end in updateEmptyView, which hides the
 * progress indicator and picks either the list or the empty layout. Scrolling near the end asks
 * for another page only once at least pageSize items are held. One bottom button returns result
 * 200, which makes the selection screen close too; the other goes back to it for another query.
 */
package com.velberia.android.cat.ui.activity.assistant.loginRecord;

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
import com.velberia.android.cat.adapter.LoginRecordDetailsAdapter;
import com.velberia.android.cat.customview.OnLoadMoreDataListener;
import com.velberia.android.cat.network.responsemode.LoginDetailsData;
import com.velberia.android.cat.network.responsemode.LoginRecordData;
import com.velberia.android.cat.presenter.LoginRecordDetailsPresenter;
import com.velberia.android.cat.presenter.impl.LoginRecordDetailsPresenterImpl;
import com.velberia.android.cat.ui.base.BaseActivity;
import com.velberia.android.cat.ui.view.LoginRecordDetailsView;
import com.velberia.android.cat.utils.NavigationUtils;

import java.util.ArrayList;

/**
 * @Desc: 登录记录界面
 */
public class LoginRecordDetailsActivity extends BaseActivity implements LoginRecordDetailsView {

    private LoginRecordDetailsAdapter adapter;

    @BindView(R.id.actionbar_left_img)
    ImageView backButton;

    @BindView(R.id.actionbar_title)
    TextView actionbarTitle;

    @BindView(R.id.login_record_details_button)
    RelativeLayout buttonLayout;

    @BindView(R.id.login_record_details_detailList)
    RecyclerView loginRecordView;

    @BindView(R.id.login_record_details_normalLayout)
    RelativeLayout normalLayout;

    @BindView(R.id.login_record_details_emptyText)
    TextView emptyText;

    @BindView(R.id.login_record_details_emptyLayout)
    RelativeLayout emptyLayout;

    @BindView(R.id.login_record_details_message)
    TextView titleMessage;

    @BindView(R.id.login_record_details_backToAssistant)
    TextView backToAssistant;

    @BindView(R.id.login_record_details_continueQuery)
    TextView continueQuery;

    //网络请求异步处理
    private LoginRecordDetailsPresenter presenter;

    //登录记录数据列表
    private ArrayList<LoginDetailsData> details = new ArrayList<>();

    //分页页码
    int pageIndex = 0;
    //分页大小
    private int pageSize = 20;

    //查询的账号
    private String account;

    @Override
    public int getLayoutId() {
        return R.layout.login_record_details_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);

        // Set by LoginRecordSelectActivity from the selected account; null if the extra is absent,
        // and it is handed to the presenter unchanged.
        account = getIntent().getStringExtra("ACCOUNT");

        backButton.setVisibility(View.VISIBLE);
        actionbarTitle.setText(getResources().getString(R.string.assistant_loginRecord));

        // Fills the format placeholder with an empty string until showLoginRecord supplies the
        // account name returned with the data.
        titleMessage.setText(String.format(getString(R.string.login_record_details_message), ""));

        //网络请求异步处理
        presenter = new LoginRecordDetailsPresenterImpl();
        // The view is attached before the first request so the presenter has a target for its
        // callback.
        presenter.attachView(this);
        presenter.loadLoginRecordDetails(account, pageIndex, pageSize);

        //初始化登录记录列表
        adapter = new LoginRecordDetailsAdapter(getApplicationContext(), details);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        loginRecordView.setLayoutManager(linearLayoutManager);
        loginRecordView.setAdapter(adapter);
        ((DefaultItemAnimator) loginRecordView.getItemAnimator()).setSupportsChangeAnimations(false);

        loginRecordView.addOnScrollListener(new OnLoadMoreDataListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int totalItemCount) {
                //数据不足一页时显示列表底部，否则继续加载
                if (details.size() < pageSize) {
                    // Fewer items than pageSize, e.g. 12 held against a page size of 20, means the
                    // first page was not full, so the footer is shown instead of sending a
                    // request.
                    LoginRecordDetailsActivity.this.adapter.showFootView();
                } else {
                    // Passes the listener's totalItemCount in the slot where onCreate passed
                    // pageIndex (0); if the listener reports 20, the call is (account, 20, 20).
                    presenter.loadLoginRecordDetails(account, totalItemCount, pageSize);
                }
            }
        });

        // Shown after the request is sent; updateEmptyView dismisses it on either callback.
        showProgress("");
    }

    //登录记录列表异步请求成功回调
    @Override
    public void showLoginRecord(LoginRecordData loginRecordData) {
        titleMessage.setText(String.format(getString(R.string.login_record_details_message), loginRecordData.account));
        // Appends only items not already held, compared with LoginDetailsData.equals, so a page
        // delivered twice adds no duplicates and the earlier order is kept.
        for (LoginDetailsData detailsData : loginRecordData.list) {
            if (!details.contains(detailsData)) {
                details.add(detailsData);
            }
        }

        adapter.notifyDataSetChanged();

        updateEmptyView();
    }

    //登录记录列表异步请求失败回调
    @Override
    public void onLoginRecordFailed(int errorCode, String message) {
        // Error code 57 shows the list footer with no toast; any other code shows the message that
        // came with the failure.
        if (errorCode == 57) {
            adapter.showFootView();
        } else {
            showToast2(message);
        }

        updateEmptyView();
    }

    /**
     * Both callbacks call this, so it is the one place the progress indicator is dismissed; with
     * no items, the empty layout and its message replace the list.
     */
    private void updateEmptyView() {
        dismissProgress();

        if (details.isEmpty()) {
            normalLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            emptyText.setText(getString(R.string.login_record_details_emptyMessage));
        } else {
            normalLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onNavBarShown() {
        // Raises the button bar by the navigation bar height; onNavBarHidden subtracts the same
        // amount, so the margin returns to its base value only if the two calls alternate.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) buttonLayout.getLayoutParams();
        params.bottomMargin += NavigationUtils.getNavigationBarHeight(this);
        buttonLayout.setLayoutParams(params);
    }

    @Override
    protected void onNavBarHidden() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) buttonLayout.getLayoutParams();
        params.bottomMargin -= NavigationUtils.getNavigationBarHeight(this);
        buttonLayout.setLayoutParams(params);
    }

    @OnClick(R.id.actionbar_left_img)
    public void onBackButtonClicked() {
        onBackPressed();
    }

    @OnClick(R.id.login_record_details_backToAssistant)
    public void onBackToAssistantClicked() {
        // Result 200 tells LoginRecordSelectActivity, which started this screen with request code
        // 0, to finish as well.
        Intent intent = new Intent();
        setResult(200, intent);
        finish();
    }

    @OnClick(R.id.login_record_details_continueQuery)
    public void onContinueQueryClicked() {
        // Returns without a result, so the selection screen stays open for another account.
        onBackPressed();
    }
}
