/*
 * Menu of assistant tools: each tile opens its own activity, with title strings passed as intent
 * extras. The online customer-service tile asks the presenter to load accounts. If any exist,
 * showAccountList opens AccountSelectActivity for result code 2, and onActivityResult looks up the
 * chosen account and calls requestOnlineSupport. With no accounts, the request goes out with empty
 * credentials. The request runs on an IO thread and opens CustomerServiceActivity with the
 * returned url. The presenter and the CompositeDisposable live from onCreateView to onDestroyView.
 * onResume and onDestroyView switch GameTypeUtils between its nostalgia and reset settings.
 */
package com.velberia.android.cat.ui.fragment.assistant;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.velberia.android.cat.MyApplication;
import com.velberia.android.cat.R;
import com.velberia.android.cat.bean.AccountInfo;
import com.velberia.android.cat.database.DBManager;
import com.velberia.android.cat.network.BaseResponse;
import com.velberia.android.cat.network.RetrofitManager;
import com.velberia.android.cat.network.responsemode.OnlineSupportData;
import com.velberia.android.cat.presenter.AccountSelectPresenter;
import com.velberia.android.cat.presenter.impl.AccountSelectPresenterImpl;
import com.velberia.android.cat.ui.activity.assistant.AccountSelectActivity;
import com.velberia.android.cat.ui.activity.assistant.AssistantSelectAccountActivity;
import com.velberia.android.cat.ui.activity.assistant.CustomerServiceActivity;
import com.velberia.android.cat.ui.activity.assistant.RechargeAccountSelectActivity;
import com.velberia.android.cat.ui.activity.assistant.balanceQuery.BalanceChargeConsumeActivity;
import com.velberia.android.cat.ui.activity.assistant.itemFlowQuery.ItemFlowQueryActivity;
import com.velberia.android.cat.ui.activity.assistant.loginRecord.LoginRecordSelectActivity;
import com.velberia.android.cat.ui.activity.assistant.roleDetails.RoleDetailsSelectActivity;
import com.velberia.android.cat.ui.activity.assistant.serviceRoleQuery.ServiceRoleSelectActivity;
import com.velberia.android.cat.ui.base.BaseFragment;
import com.velberia.android.cat.ui.view.AccountSelectView;
import com.velberia.android.cat.utils.GameTypeUtils;
import com.velberia.android.cat.utils.LinglongLog;
import com.velberia.android.cat.utils.UtilTools;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

@SuppressLint("NonConstantResourceId")
public class NostalgiaAssistantFragment extends BaseFragment implements AccountSelectView {

    AccountSelectPresenter presenter;
    Unbinder unbinder;
    /**
     * Sent as the DATA extra to the account picker; it stays an empty string in this class.
     */
    private String selectedAccount = "";

    /**
     * Collects every request subscription so onDestroyView can cancel them all at once.
     */
    private CompositeDisposable disposables;

    @OnClick(R.id.fragment_assistant_shortcutChannel_gameRecharge)
    public void onGameRechargeClicked() {
        Intent intent = new Intent(getActivity().getApplicationContext(), RechargeAccountSelectActivity.class);
        intent.putExtra("ACTIONBAR_TITLE", getString(R.string.assistant_gameRecharge));
        intent.putExtra("TITLE", getString(R.string.assistant_selectAccount));
        startActivity(intent);
    }

    @OnClick(R.id.fragment_assistant_query_balanceQuery)
    public void onBalanceQueryClicked() {
        Intent intent = new Intent(getContext(), BalanceChargeConsumeActivity.class);
        intent.putExtra("ACTIONBAR_TITLE", getString(R.string.assistant_queryBalanceRecharge));
        startActivity(intent);
    }

    @OnClick(R.id.fragment_assistant_query_itemFlowQuery)
    public void onItemFlowQueryClicked() {
        Intent intent = new Intent(getContext(), ItemFlowQueryActivity.class);
        intent.putExtra("ACTIONBAR_TITLE", getString(R.string.assistant_itemFlowQuery));
        intent.putExtra("extra_from_nostalgia_assistant", true);
        startActivity(intent);
    }

    @OnClick(R.id.fragment_assistant_query_loginRecord)
    public void onLoginRecordQueryClicked() {
        Intent intent = new Intent(getContext(), LoginRecordSelectActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.fragment_assistant_query_roleDetails)
    public void onRoleDetailsQueryClicked() {
        MyApplication.getEventTracker().onEvent("assistant/RoleDetail", "点击游戏角色详情");
        Intent intent = new Intent(getContext(), RoleDetailsSelectActivity.class);
        intent.putExtra("ACTIONBAR_TITLE", getString(R.string.assistant_gameRoleDetails));
        startActivity(intent);
    }

    @OnClick(R.id.fragment_assistant_query_serviceRecord)
    public void onServiceRecordQueryClicked() {
        MyApplication.getEventTracker().onEvent("assistant/VASRecord", "点击增值服务记录");
        Intent intent = new Intent(getContext(), AssistantSelectAccountActivity.class);
        intent.putExtra("FUNCTION_TYPE", 1002);
        intent.putExtra("ACTIONBAR_TITLE", getString(R.string.assistant_serviceRecord));
        intent.putExtra("TITLE", getString(R.string.service_record_selectAccount));
        startActivity(intent);
    }

    @OnClick(R.id.fragment_assistant_query_serverRole)
    public void onViewClicked() {
        Intent intent = new Intent(getContext(), ServiceRoleSelectActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.fragment_assistant_customerService)
    public void onClick() {
        MyApplication.getEventTracker().onEvent("assistant/customerService", "点击\"在线客服\"");
        // Starts the customer-service flow; the handlers for its outcome in this class are
        // showAccountList and onAccountLoadFailed.
        presenter.loadAccounts();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2 matches the request code used in showAccountList, and only result code 200 counts as a
        // pick; a back press returns RESULT_CANCELED (0) and is ignored.
        if (requestCode == 2 && resultCode == 200) {
            String accountName = data.getStringExtra("DATA");
            String gameId = GameTypeUtils.getInstance().getGameId();
            AccountInfo accountInfo = DBManager.getInstance(getContext()).getAccountInfo(accountName);
            // The request is sent only when the stored account has a non-empty name; otherwise a
            // toast is shown and nothing is requested.
            if (accountInfo.getAccountName() != null && accountInfo.getAccountName().length() > 0){
                requestOnlineSupport(accountInfo.getAuthPasswd(), accountInfo.getAccountName(), accountInfo.getAccountType(), gameId);
            }
            else{
                showToast3("未查到该账号信息请先登录绑定该账号！");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // Created with each view because a disposed CompositeDisposable cannot accept new
        // subscriptions, and onDestroyView disposes it.
        disposables = new CompositeDisposable();
        presenter = new AccountSelectPresenterImpl();
        presenter.attachView(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Disposing cancels any request still running, so its callbacks never fire against a
        // destroyed view.
        disposables.dispose();
        presenter.detachView();
        // Pairs with setNostalgiaVersion in onResume, switching the shared GameTypeUtils setting
        // back when this view goes away.
        GameTypeUtils.getInstance().setResetVersion();
    }

    @Override
    public void onResume() {
        super.onResume();
        GameTypeUtils.getInstance().setNostalgiaVersion();
        // Hidden on every resume; chargeTopLayout must already be bound here.
        chargeTopLayout.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_nostalgia_assistant_layout;
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    public void onAccountSelected(AccountInfo info) {

    }

    @Override
    public void onAccountLoadFailed(int code, String message) {
        showToast3(message);
    }

    @Override
    public void showAccountList(ArrayList<AccountInfo> accounts) {

        // An empty account list skips the picker and requests support anonymously, with the
        // current game id as the only real argument.
        if(accounts.size() > 0){
            Intent intent = new Intent(getContext(), AccountSelectActivity.class);
            intent.putExtra("DATA", selectedAccount);
            intent.putExtra("ACTIONBAR_TITLE", getString(R.string.assistant_onlineCustomerService));
            intent.putExtra("TITLE", getString(R.string.assistant_selectAccount));
            startActivityForResult(intent, 2);
        }
        else{
            requestOnlineSupport("", "", "", GameTypeUtils.getInstance().getGameId());
        }
    }

    @BindView(R.id.fragment_assistant_shortcutChannel_gameRecharge)
    RelativeLayout gameRecharge;
    @BindView(R.id.fragment_assistant_query_balanceQuery)
    RelativeLayout balanceQuery;
    @BindView(R.id.fragment_assistant_query_itemFlowQuery)
    RelativeLayout itemFlowQuery;
    @BindView(R.id.fragment_assistant_query_serviceRecord)
    RelativeLayout serviceRecordQuery;
    @BindView(R.id.fragment_assistant_query_serverRole)
    RelativeLayout serviceRoleQuery;
    @BindView(R.id.fragment_assistant_customerService)
    RelativeLayout customerService;
    @BindView(R.id.fragment_assistant_query_roleDetails)
    RelativeLayout roleDetailsQuery;
    @BindView(R.id.fragment_assistant_query_loginRecord)
    RelativeLayout loginRecordQuery;
    @BindView(R.id.charge_top_layout)
    LinearLayout chargeTopLayout;

    /**
     * Fetches a customer-service url and opens it in CustomerServiceActivity. The subscription is
     * added to disposables so onDestroyView can cancel it.
     */
    public void requestOnlineSupport(final String authPaswd, final String account, final String accountType, final String gameid){

        // The network call subscribes on an IO thread, and results are observed on the main
        // thread, because the callbacks start activities and show toasts.
        Disposable disposable = buildOnlineSupportObservable(authPaswd, account, accountType, gameid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<OnlineSupportData>>() {

                    @Override
                    public void accept(BaseResponse<OnlineSupportData> onlineSupportData) throws Exception {
                        // A response counts as usable only if it reports success and carries data;
                        // a success without data also falls through to the toast with the server's
                        // message.
                        if (onlineSupportData.isSuccess() && onlineSupportData.getData() != null) {
                            Intent intent = new Intent(getContext(), CustomerServiceActivity.class);
                            intent.putExtra("TITLE", getString(R.string.service_record_selectAccount));
                            intent.putExtra("url", onlineSupportData.getData().getUrl());
                            startActivity(intent);
                        } else {
                            showToast3(onlineSupportData.getMessage());
                        }
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // Any network or parsing failure ends here with a generic toast instead of
                        // reaching the success handler.
                        LinglongLog.error("error to closeAuthUnlock request." + e.getMessage());
                        showToast3("网络访问错误");
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Builds the request Observable, adding the sn and key values read by UtilTools.loadFile.
     * Those reads run synchronously on the calling thread when this method is called, not on the
     * IO scheduler applied later to the Observable.
     */
    public Observable<BaseResponse<OnlineSupportData>> buildOnlineSupportObservable(final String authPaswd, final String account, final String accountType, final String gameid){
        String sn = UtilTools.loadFile(MyApplication.getAppContext(), "snfile");
        String key = UtilTools.loadFile(MyApplication.getAppContext(), "keyfile");
        return RetrofitManager.getInstance().getOnlineSupportUrl(authPaswd, account, accountType, gameid, sn, key);
    }
}
