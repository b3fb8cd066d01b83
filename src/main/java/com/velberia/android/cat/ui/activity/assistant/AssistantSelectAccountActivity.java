/*
 * Lets the user pick one account for an assistant feature and then opens that feature's screen
 * with the chosen account. The intent's FUNCTION_TYPE sets the mode: 1001 leads to unbinding
 * WeChat, 1002 to service records and 1003 to tongbao transfer records. The mode decides the
 * empty-state texts and which presenter call fills the list. The presenter's view callbacks refill
 * the accountUsers list that the adapter shows, and switch between the list and the empty layout.
 * showSelectMessage records the selection, the next-step button reads it, and an unbind result of
 * 202 reloads the accounts while 201 closes this screen.
 */
package com.velberia.android.cat.ui.activity.assistant;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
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
import com.velberia.android.cat.adapter.AssistantSelectAccountAdapter;
import com.velberia.android.cat.aopCheck.net.CheckNetAnnotation;
import com.velberia.android.cat.database.DBManager;
import com.velberia.android.cat.network.responsemode.User;
import com.velberia.android.cat.network.responsemode.WechatData;
import com.velberia.android.cat.network.responsemode.WechatDetails;
import com.velberia.android.cat.presenter.AssistantSelectAccountPresenter;
import com.velberia.android.cat.presenter.impl.AssistantSelectAccountPresenterImpl;
import com.velberia.android.cat.ui.activity.assistant.serviceRecord.ServiceRecordActivity;
import com.velberia.android.cat.ui.activity.assistant.tongbaoTransfer.TongbaoTransferRecordActivity;
import com.velberia.android.cat.ui.activity.assistant.unbindWechat.UnbindWechatExecuteActivity;
import com.velberia.android.cat.ui.base.BaseActivity;
import com.velberia.android.cat.ui.view.AssistantSelectAccountView;
import com.velberia.android.cat.utils.NavigationUtils;

import java.util.ArrayList;

public class AssistantSelectAccountActivity extends BaseActivity implements AssistantSelectAccountView{

   /**
    * Created and attached in initView and detached in onDestroy; the same instance is also handed
    * to the adapter.
    */
   AssistantSelectAccountPresenter presenter;
   /**
    * Shows accountUsers; every refill below clears and re-adds into that same list instance and
    * then notifies this adapter.
    */
   AssistantSelectAccountAdapter accountAdapter;

   @BindView(R.id.actionbar_left_img)
    ImageView backButton;

   @BindView(R.id.actionbar_title)
    TextView actionbarTitle;

   @BindView(R.id.assistant_select_account_titleMsg)
    TextView titleMessageText;

   @BindView(R.id.assistant_select_account_accountList)
    RecyclerView accountRecyclerView;

   @BindView(R.id.assistant_select_account_nextStep)
    TextView nextStep;

   @BindView(R.id.assistant_select_account_normal_Layout)
    RelativeLayout normalLayout;

   @BindView(R.id.assistant_select_account_empty_image)
    ImageView emptyImage;

   @BindView(R.id.assistant_select_account_empty_text)
    TextView emptyText;

   @BindView(R.id.assistant_select_account_empty_Layout)
    RelativeLayout emptyLayout;

   @BindView(R.id.assistant_select_account_nextStep_layout)
    RelativeLayout nextStepLayout;

   /**
    * Display order: entries whose accountType is not "10" come first, then those whose type is
    * "10", each group in the order received.
    */
   private ArrayList<User> accountUsers = new ArrayList<User>();

   /**
    * Latest WeChat records from showWechatList, kept so showSelectMessage can find the record for
    * a picked account.
    */
   private ArrayList<WechatData> wechatDataList = new ArrayList<WechatData>();

   /**
    * String forms of the selected account's WeChat entries, passed to the unbind screen as
    * WECHAT_DETAIL_LIST.
    */
   private ArrayList<String> wechatDetailList = new ArrayList<String>();

   /**
    * Read from the FUNCTION_TYPE extra, default 0; a value other than 1001, 1002 or 1003 leaves
    * every mode branch untaken.
    */
   private int functionType;

   /**
    * Empty means nothing is selected; the next-step button will not proceed while it is empty.
    */
   private String selectedAccount = "";

   /**
    * Only set in mode 1001; while it is null the next step does nothing in that mode.
    */
   private WechatData selectedWechatData;

   /**
    * Request code for the unbind screen; onActivityResult only reacts to results carrying this
    * code.
    */
   private int activityRequestCode = 0;

    @Override
    public int getLayoutId() {
        return R.layout.assistant_select_account_view;
    }

    @Override
    protected void initView() {
        presenter = new AssistantSelectAccountPresenterImpl();
        presenter.attachView(this);
        accountAdapter = new AssistantSelectAccountAdapter(getApplicationContext(), accountUsers, selectedAccount, presenter);
        accountRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        accountRecyclerView.setAdapter(accountAdapter);
        // The cast assumes the RecyclerView still has its default animator; turning off change
        // animations stops rows from flashing when they are rebound as changed.
        DefaultItemAnimator animator = (DefaultItemAnimator) accountRecyclerView.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
        // With no accounts stored in the local database there is nothing to choose, so the
        // no-account message is shown and no load starts.
        if(DBManager.getInstance(this).getAccountList().isEmpty()) {
            emptyImage.setImageResource(R.drawable.img_assistant_empty_server_record);
            emptyText.setText(getString(R.string.tongbao_transfer_noAccount));
            emptyLayout.setVisibility(View.VISIBLE);
            normalLayout.setVisibility(View.GONE);
        } else {
            // Each mode asks the presenter for its own account list behind a progress dialog,
            // which the result and failure callbacks dismiss.
            if (functionType == 1001) {
                //解绑微信
                showProgressDialog("", false);
                presenter.refreshAssistantAccounts();
            } else if (functionType == 1003) {
                //同宝转赠
                showProgressDialog("", false);
                presenter.loadAssistantAccounts();
            } else if (functionType == 1002) {
                //服务记录
                showProgressDialog("", false);
                presenter.confirmAssistantAccount();
            }
        }
    }

    @Override
    protected void initData() {
        ButterKnife.bind(this);
        backButton.setVisibility(View.VISIBLE);

        actionbarTitle.setText(getIntent().getStringExtra("ACTIONBAR_TITLE"));
        titleMessageText.setText(getIntent().getStringExtra("TITLE"));
        functionType =  getIntent().getIntExtra("FUNCTION_TYPE", 0);
        // Sets the next-step label and the empty-state picture and text per mode; mode 1003 keeps
        // the layout's own label.
        if (functionType == 1001) {
            nextStep.setText(getString(R.string.assistant_nextStep));
            emptyImage.setImageResource(R.drawable.img_assistant_empty_wechat);
            emptyText.setText(getString(R.string.unbind_wechat_noBindAccount));
        } else if (functionType == 1003) {
            emptyImage.setImageResource(R.drawable.img_assistant_empty_tongbao_transfer_record);
            emptyText.setText(getString(R.string.tongbao_transfer_record_note_empry));
        } else if (functionType == 1002) {
            nextStep.setText(getString(R.string.assistant_query));
            emptyImage.setImageResource(R.drawable.img_assistant_empty_server_record);
            emptyText.setText(getString(R.string.service_record_note_empry));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismisses the progress dialog so it does not stay up when another screen covers this
        // one.
        dismissProgress();
    }

    @Override
    protected void onNavBarHidden() {
        // With the navigation bar hidden, the next-step bar sits flush at the bottom edge.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) nextStepLayout.getLayoutParams();
        params.bottomMargin = 0;
        nextStepLayout.setLayoutParams(params);
    }

    @Override
    protected void onNavBarShown() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) nextStepLayout.getLayoutParams();
        // Lifts the next-step bar by the navigation bar's height so the bar is not covered.
        params.bottomMargin = NavigationUtils.getNavigationBarHeight(this);
        nextStepLayout.setLayoutParams(params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 200 from the screen started with activityRequestCode counts, and such a
        // result is expected to carry an intent with RESULT_TYPE.
        if (requestCode == activityRequestCode && resultCode == 200) {
            // RESULT_TYPE 201 closes this screen; 202 reloads the bound accounts so the list
            // reflects the unbinding.
            if (data.getIntExtra("RESULT_TYPE", 0) == 201) {
                finish();
            } else if (data.getIntExtra("RESULT_TYPE", 0) == 202) {
                //需要重新刷新一次已绑定账号
                showProgressDialog("", false);
                presenter.refreshAssistantAccounts();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissProgress();
        // Detaches this view from the presenter created in initView.
        presenter.detachView();
    }

    @Override
    public void onSearchFailed(int code, String msg) {
        // The three failure callbacks share one toast and differ only in the log text; the current
        // list stays as it was.
        dismissProgress();
        Log.d("EncryptLock_Login", "GetTransferUserListFailed code:" + code + " message:" + msg);
        showToast2(getString(R.string.assistant_getAccountListFailed));
    }

    @Override
    public void onUserListFailed(int code, String msg) {
        dismissProgress();
        Log.d("EncryptLock_Login", "GetServiceRecordUserListFailed code:" + code + " message:" + msg);
        showToast2(getString(R.string.assistant_getAccountListFailed));
    }

    @Override
    public void onWechatFailed(int code, String msg) {
        dismissProgress();
        Log.d("EncryptLock_Login", "GetWechatListFailed code:" + code + " message:" + msg);
        showToast2(getString(R.string.assistant_getAccountListFailed));
    }

    @Override
    public void showWechatList(ArrayList<WechatData> wechatDatas) {
        // Keeps the previous selection only if it still exists: selectedWechatData is reset,
        // showSelectMessage looks the account up again, and if no record matches the selection is
        // cleared. Example: with "a" selected and a new list holding only "b", selectedAccount
        // becomes "". Outside mode 1001 the lookup never sets a record, so the selection is always
        // cleared here.
        dismissProgress();
        wechatDataList.clear();
        wechatDataList.addAll(wechatDatas);
        selectedWechatData = null;
        wechatDetailList.clear();
        if (!TextUtils.isEmpty(selectedAccount)) {
            showSelectMessage(selectedAccount);
        }
        if (selectedWechatData == null) {
            selectedAccount = "";
        }
        accountUsers.clear();
        // Two passes build the rows from the records, putting type "10" accounts after all others.
        for (WechatData wechatData : wechatDatas) {
            User user = new User();
            user.account = wechatData.account;
            user.accountType = wechatData.accountType;
            if(!"10".equals( user.accountType)){
                accountUsers.add(user);
            }
        }
        for (WechatData wechatData : wechatDatas) {
            User user = new User();
            user.account = wechatData.account;
            user.accountType = wechatData.accountType;
            if("10".equals( user.accountType)){
                accountUsers.add(user);
            }
        }
        // refreshAccountList notifies the adapter again after toggling the layouts.
        accountAdapter.notifyDataSetChanged();
        refreshAccountList();
    }

    @Override
    public void showUserList(ArrayList<User> users) {
        dismissProgress();
        accountUsers.clear();
        // Two-pass ordering: types [10, 1, 10, 2] for accounts A, B, C, D become B, D, A, C.
        for (User user : users) {
            if(!"10".equals( user.accountType)){
                accountUsers.add(user);
            }
        }
        for (User user : users) {
            if("10".equals( user.accountType)){
                accountUsers.add(user);
            }
        }
        refreshAccountList();
    }

    @Override
    public void showUserSearchResult(ArrayList<User> users) {
        dismissProgress();
        accountUsers.clear();
        // Same ordering as showUserList.
        for (User user : users) {
            if(!"10".equals( user.accountType)){
                accountUsers.add(user);
            }
        }
        for (User user : users) {
            if("10".equals( user.accountType)){
                accountUsers.add(user);
            }
        }
        refreshAccountList();
    }

    private void refreshAccountList() {
        // An empty result swaps the list for the empty-state layout set up in initData.
        if (accountUsers.isEmpty()) {
            emptyLayout.setVisibility(View.VISIBLE);
            normalLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            normalLayout.setVisibility(View.VISIBLE);
        }
        accountAdapter.notifyDataSetChanged();
    }

    @Override
    public void showSelectMessage(String account) {
        // Stores the account even when no record matches; account must be non-null because equals
        // is called on it.
        selectedAccount = account;
        if(functionType == 1001){
            // Takes the first record with the same account and replaces wechatDetailList with its
            // entries' toString forms; if none matches, selectedWechatData and wechatDetailList
            // keep their current values.
            for (WechatData wechatData : wechatDataList) {
                if(account.equals(wechatData.account)){
                    selectedWechatData = wechatData;
                    ArrayList<WechatDetails> wechatDetails = wechatData.wechats;
                    wechatDetailList.clear();
                    for (WechatDetails wechatDetail : wechatDetails) {
                        wechatDetailList.add(wechatDetail.toString());
                    }
                    break;
                }
            }
        }
    }

    @OnClick(R.id.assistant_select_account_nextStep)
    public void onNextStepClicked() {
        // Without a selection only a prompt toast is shown.
        if(TextUtils.isEmpty(selectedAccount)){
            showToast2(getString(R.string.assistant_selectAccount));
            return;
        }
        doNextStep();
    }

    // The network state is checked by the CheckNet aspect before this runs
    @CheckNetAnnotation
    private void doNextStep() {
        // Mode 1001 starts the unbind screen for a result so 201 or 202 can come back; modes 1002
        // and 1003 just open their record screens with the account and reuse this screen's
        // action-bar title.
        if(functionType == 1001){
            if(selectedWechatData != null){
                Intent intent = new Intent(getApplicationContext(), UnbindWechatExecuteActivity.class);
                intent.putExtra("ACTIONBAR_TITLE", getIntent().getStringExtra("ACTIONBAR_TITLE"));
                intent.putExtra("ACCOUNT", selectedAccount);
                intent.putStringArrayListExtra("WECHAT_DETAIL_LIST", wechatDetailList);
                startActivityForResult(intent, activityRequestCode);
            }
        }else if(functionType == 1002){
            Intent intent = new Intent(getApplicationContext(), ServiceRecordActivity.class);
            intent.putExtra("ACTIONBAR_TITLE", getIntent().getStringExtra("ACTIONBAR_TITLE"));
            intent.putExtra("ACCOUNT", selectedAccount);
            startActivity(intent);
        }else if(functionType == 1003){
            Intent intent = new Intent(getApplicationContext(), TongbaoTransferRecordActivity.class);
            intent.putExtra("ACTIONBAR_TITLE", getIntent().getStringExtra("ACTIONBAR_TITLE"));
            intent.putExtra("ACCOUNT", selectedAccount);
            startActivity(intent);
        }
    }

    @OnClick(R.id.actionbar_left_img)
    public void onBackButtonClicked() {
        onBackPressed();
    }
}
