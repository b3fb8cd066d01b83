/*
 * Lets the user choose one of their accounts for a service role query. The presenter loads the
 * accounts into showAccountList, which reorders them into the list shared with the adapter. The
 * adapter reports a choice through onAccountSelected, and the next-step button opens
 * ServiceRoleDetailsActivity for that account with request code 0. A result of 200 coming back is
 * passed on as this screen's own result before it finishes. A scroll listener shows or hides a
 * hint text depending on how far the list has scrolled.
 */
package com.velberia.android.cat.ui.activity.assistant.serviceRoleQuery;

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
import com.velberia.android.cat.adapter.ServiceRoleSelectAdapter;
import com.velberia.android.cat.bean.AccountInfo;
import com.velberia.android.cat.customview.OnLoadFinishListener;
import com.velberia.android.cat.presenter.ServiceRoleSelectPresenter;
import com.velberia.android.cat.presenter.impl.ServiceRoleSelectPresenterImpl;
import com.velberia.android.cat.ui.base.BaseActivity;
import com.velberia.android.cat.ui.view.ServiceRoleSelectView;
import com.velberia.android.cat.utils.NavigationUtils;
import com.velberia.android.cat.utils.UtilTools;

import java.util.ArrayList;

//线服角色查询->选择账号

public class ServiceRoleSelectActivity extends BaseActivity implements ServiceRoleSelectView {

    /**
     * The adapter holds this same instance, so showAccountList refills it in place rather than
     * replacing it.
     */
    private ArrayList<AccountInfo> accountList = new ArrayList<>();
    /**
     * Stays null until the adapter reports a choice. It is not cleared when the list is reloaded.
     */
    private AccountInfo selectedAccount;
    private ServiceRoleSelectAdapter adapter;

    @BindView(R.id.actionbar_left_img)
    ImageView backButton;

    @BindView(R.id.actionbar_title)
    TextView actionbarTitle;

    @BindView(R.id.service_role_select_accountList)
    RecyclerView accountRecycleView;
    @BindView(R.id.service_role_select_nextStep_layout)
    RelativeLayout queryLayout;
    @BindView(R.id.service_role_select_nextStep)
    TextView queryButton;

    @BindView(R.id.service_role_select_normal_Layout)
    RelativeLayout normalLayout;
    @BindView(R.id.service_role_select_emptyText)
    TextView emptyText;
    @BindView(R.id.service_role_select_emptyLayout)
    RelativeLayout emptyLayout;
    @BindView(R.id.service_role_select_notifyText)
    TextView notifyText;

    private ServiceRoleSelectPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.service_role_select_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);//绑定元素

        //设置返回键
        backButton.setVisibility(View.VISIBLE);
        //设置标题
        actionbarTitle.setText(getResources().getString(R.string.assistant_queryServerRole));

        presenter = new ServiceRoleSelectPresenterImpl();
        presenter.attachView(this);

        adapter = new ServiceRoleSelectAdapter(getApplicationContext(),accountList,presenter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        accountRecycleView.setLayoutManager(layoutManager);
        accountRecycleView.setAdapter(adapter);

        DefaultItemAnimator animator = (DefaultItemAnimator) accountRecycleView.getItemAnimator();
        animator.setSupportsChangeAnimations(false);

        // The listener is given the layout manager and reports a scrolled distance through
        // onLoadFinish.
        accountRecycleView.addOnScrollListener(new OnLoadFinishListener(layoutManager){
            @Override
            public void onLoadFinish(int scrolledY) {
                //提示文本还未完成布局时直接返回
                if (notifyText.getHeight() == 0){
                    return;
                }

                // For example, with a list 1200px high, a scrolledY of 800 hides the hint. A
                // scrolledY of 1500 shows it and hides the adapter footer, so the two do not both
                // appear.
                if(scrolledY<accountRecycleView.getHeight()){
                    //内容未超出列表高度时隐藏提示
                    notifyText.setVisibility(View.GONE);
                }else{
                    notifyText.setVisibility(View.VISIBLE);
                    adapter.hideFooter();
                }
            }
        });

        // The accounts arrive asynchronously through showAccountList or onAccountListFailed.
        presenter.loadRoles();

    }

    @OnClick(R.id.actionbar_left_img)
    public void onBackButtonClicked() {
        this.onBackPressed();
    }

    /**
     * 选择账号
     * */
    @Override
    public void onAccountSelected(AccountInfo accountInfo){
        // Only stores the choice. The check for a missing choice happens when the next-step button
        // is pressed.
        selectedAccount = accountInfo;
    }

    /**
     * 检查账号列表是否为空，为空则显示无账号
     * */
    private void updateEmptyState(){
        // Called after every refill, so an empty reply from the presenter swaps in the empty
        // layout.
        if(accountList.isEmpty()){
            normalLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            emptyText.setText(getString(R.string.tongbao_transfer_noAccount));
        }else{
            normalLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showAccountList(ArrayList<AccountInfo> accountInfoList) {
        // Two passes keep the original relative order inside each group. For example, types [A:10,
        // B:1, C:10, D:2] become [B, D, A, C]. A null type counts as non-10, because
        // "10".equals(null) is false.
        accountList.clear();

        for(AccountInfo info:accountInfoList){
            if(!"10".equals(info.getAccountType())){
                accountList.add(info);
            }
        }
        //账号类型为10的置于最后
        for(AccountInfo info:accountInfoList){
            if("10".equals(info.getAccountType())){
                accountList.add(info);
            }
        }

        // A full refresh is used because both the order and the count may have changed.
        adapter.notifyDataSetChanged();

        updateEmptyState();
    }

    @Override
    public void onAccountListFailed(int errCode, String errMessage) {
        showToast2(errMessage);
    }

    @OnClick(R.id.service_role_select_nextStep)
    public void onQueryButtonClicked(){
        // With no account chosen, a toast is shown and no screen opens.
        if(selectedAccount==null){
            showToast2(getResources().getString(R.string.service_role_query_selectAccount));
        }else{
            // No screen opens when UtilTools.isRepeatedCall() returns true.
            if (UtilTools.isRepeatedCall()) {
                return;
            }
            Intent intent = new Intent(getApplicationContext(), ServiceRoleDetailsActivity.class);
            // The details screen reads this "ACCOUNT" extra as the account to query.
            intent.putExtra("ACCOUNT", selectedAccount.getAccountName());
            //这里直接回退多个界面，用请求码
            startActivityForResult(intent,0);
        }
    }

    @Override
    protected void onNavBarHidden() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) queryLayout.getLayoutParams();
        // Unlike onNavBarShown, which adds the bar height to the current margin, this sets the
        // margin straight to 0. For example, 0 becomes 96 when the bar shows and 0 again when it
        // hides.
        int bottomMargin = 0;
        layoutParams.bottomMargin = bottomMargin;
        queryLayout.setLayoutParams(layoutParams);
    }

    @Override
    protected void onNavBarShown() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) queryLayout.getLayoutParams();
        int bottomMargin = layoutParams.bottomMargin;
        bottomMargin += NavigationUtils.getNavigationBarHeight(this);
        layoutParams.bottomMargin = bottomMargin;
        queryLayout.setLayoutParams(layoutParams);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //正常返回则直接退出当前页
        if(requestCode == 0 ){
            if(resultCode==200){
                setResult(200,new Intent());
                finish();
            }
        }
    }

}
