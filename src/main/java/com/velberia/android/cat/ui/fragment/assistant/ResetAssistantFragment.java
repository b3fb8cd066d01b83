/*
 * Builds the assistant screen for the reset game variant, where each row opens a query or service
 * activity, mostly with title extras, and several taps are first reported to the app's event
 * tracker. The online customer-service row takes a longer path: it asks the account presenter for
 * stored accounts, and the presenter calls back into showAccountList or onAccountLoadFailed. With
 * accounts, the user picks one in AccountSelectActivity and onActivityResult looks it up in the
 * local database; with none, the flow goes on with empty credentials. Either way,
 * openCustomerService fetches a support URL off the main thread and opens it in
 * CustomerServiceActivity. View bindings, subscriptions and the presenter are set up in
 * onCreateView and released in onDestroyView.
 */
package com.velberia.android.cat.ui.fragment.assistant;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.velberia.android.cat.ui.activity.assistant.tongbaoTransfer.TongbaoTransferLoginActivity;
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

public class ResetAssistantFragment extends BaseFragment implements AccountSelectView {

  /**
   * Returned by ButterKnife.bind in onCreateView; onDestroyView calls it to clear the bound
   * fields.
   */
  Unbinder unbinder;

  @BindView(R.id.fragment_assistant_shortcutChannel_gameRecharge)
  RelativeLayout gameRecharge;

  @BindView(R.id.fragment_assistant_shortcutChannel_tongbaoTransfer)
  RelativeLayout tongbaoTransfer;

  @BindView(R.id.empty_layout)
  RelativeLayout emptyLayout;

  @BindView(R.id.fragment_assistant_query_balanceQuery)
  RelativeLayout balanceQuery;

  @BindView(R.id.fragment_assistant_query_roleDetails)
  RelativeLayout roleDetailsQuery;

  @BindView(R.id.fragment_assistant_query_serviceRecord)
  RelativeLayout serviceRecordQuery;

  @BindView(R.id.fragment_assistant_query_serverRole)
  RelativeLayout serviceRoleQuery;

  @BindView(R.id.fragment_assistant_query_loginRecord)
  RelativeLayout loginRecordQuery;

  @BindView(R.id.fragment_assistant_query_itemFlowQuery)
  RelativeLayout itemFlowQuery;

  @BindView(R.id.fragment_assistant_query_transferRecord)
  RelativeLayout transferRecordQuery;

  @BindView(R.id.fragment_assistant_shortcutChannel_unbindWechat)
  RelativeLayout unbindWechat;

  @BindView(R.id.fragment_assistant_customerService)
  RelativeLayout customerService;

  /**
   * Created and attached for each new view in onCreateView and detached in onDestroyView. Its
   * loadAccounts result comes back through the AccountSelectView callbacks below.
   */
  AccountSelectPresenter accountSelectPresenter;

  /**
   * Holds the online-support requests so onDestroyView can cancel any still in flight before their
   * callbacks reach the fragment.
   */
  private CompositeDisposable disposables;

  /**
   * Sent as the DATA extra to the account picker; no code in this class reassigns it.
   */
  private String selectedAccountData = "";

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    // The base class inflates the layout from getLayoutId, and binding must come after it so the
    // @BindView fields point into that hierarchy.
    View view = super.onCreateView(inflater, container, savedInstanceState);
    unbinder = ButterKnife.bind(this, view);
    disposables = new CompositeDisposable();
    accountSelectPresenter = new AccountSelectPresenterImpl();
    accountSelectPresenter.attachView(this);

    return view;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_reset_assistent_layout;
  }

  @Override
  protected void initView() {
    super.initView();
  }

  @OnClick(R.id.fragment_assistant_shortcutChannel_gameRecharge)
  public void onGameRechargeClicked() {
    // Uses the application context rather than the fragment's own; the two extras set the picker's
    // action-bar title and heading.
    Intent intent = new Intent(getActivity().getApplicationContext(), RechargeAccountSelectActivity.class);
    intent.putExtra("ACTIONBAR_TITLE",
        getString(R.string.assistant_gameRecharge));
    intent.putExtra("TITLE",
        getString(R.string.assistant_selectAccount));
    startActivity(intent);
  }

  @OnClick(R.id.fragment_assistant_customerService)
  public void onClick() {
    MyApplication.getEventTracker().onEvent("assistant/customerService", "点击\"在线客服\"");
    // Only starts the account lookup. Navigation happens later in showAccountList, or
    // onAccountLoadFailed shows a toast.
    accountSelectPresenter.loadAccounts();
  }

  @OnClick(R.id.fragment_assistant_query_balanceQuery)
  public void onBalanceQueryClicked() {
    Intent intent = new Intent(getContext(), BalanceChargeConsumeActivity.class);
    intent.putExtra("ACTIONBAR_TITLE", getString(R.string.assistant_queryBalanceRecharge));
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
    // FUNCTION_TYPE tells the shared account picker which flow to run. This row, the
    // transfer-record row and the WeChat-unbind row differ only in this value and their two
    // titles.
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

  @OnClick(R.id.fragment_assistant_query_loginRecord)
  public void onLoginRecordQueryClicked() {
    Intent intent = new Intent(getContext(), LoginRecordSelectActivity.class);
    startActivity(intent);
  }

  @OnClick(R.id.fragment_assistant_query_itemFlowQuery)
  public void onItemFlowQueryClicked() {
    Intent intent = new Intent(getContext(), ItemFlowQueryActivity.class);
    intent.putExtra("ACTIONBAR_TITLE", getString(R.string.assistant_itemFlowQuery));
    startActivity(intent);
  }

  @OnClick(R.id.fragment_assistant_shortcutChannel_tongbaoTransfer)
  public void onTongbaoTransferClicked() {
    MyApplication.getEventTracker().onEvent("assistant/Transfer", "点击通宝转区");
    // openActivity is the BaseFragment helper, called here with just the target activity class.
    openActivity(TongbaoTransferLoginActivity.class);
  }

  @OnClick(R.id.fragment_assistant_query_transferRecord)
  public void onTransferRecordQueryClicked() {
    MyApplication.getEventTracker().onEvent("assistant/TransferRecord", "点击通宝转区记录");
    Intent intent = new Intent(getContext(), AssistantSelectAccountActivity.class);
    intent.putExtra("FUNCTION_TYPE", 1003);
    intent.putExtra("ACTIONBAR_TITLE", getString(R.string.assistant_transferRecord));
    intent.putExtra("TITLE", getString(R.string.tongbao_transfer_record_selectAccount));
    startActivity(intent);
  }

  @OnClick(R.id.fragment_assistant_shortcutChannel_unbindWechat)
  public void onUnbindWechatClicked() {
    MyApplication.getEventTracker().onEvent("assistant/UntieWechat", "点击解绑微信");
    Intent intent = new Intent(getContext(), AssistantSelectAccountActivity.class);
    intent.putExtra("FUNCTION_TYPE", 1001);
    intent.putExtra("ACTIONBAR_TITLE", getString(R.string.unbind_wechat_unbindWechat));
    intent.putExtra("TITLE", getString(R.string.unbind_wechat_selectUnbindAccount));
    startActivity(intent);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

    // Unbinding clears the view fields and disposing cancels pending support requests. Detaching
    // the presenter last stops it from calling back into a fragment that has no views.
    unbinder.unbind();
    disposables.dispose();
    accountSelectPresenter.detachView();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Request code 1 matches the startActivityForResult call in showAccountList. Only result code
    // 200 from that picker is handled; RESULT_OK (-1) and cancellation are ignored.
    if (requestCode == 1) {
      if (resultCode == 200) {
        // The DATA extra holds the key used to look up the chosen account in the local database.
        String data1 = data.getStringExtra("DATA");
        String gameId = GameTypeUtils.getInstance().getGameId();
        AccountInfo accountInfo = DBManager.getInstance(getContext()).getAccountInfo(data1);
        // An account with a null or empty name gets a toast asking the user to log in and bind it,
        // and no support request is made.
        if (accountInfo.getAccountName() != null && accountInfo.getAccountName().length() > 0) {
          openCustomerService(accountInfo.getAuthPasswd(), accountInfo.getAccountName(),
              accountInfo.getAccountType(), gameId);
        } else {
          showToast3("未查到该账号信息请先登录绑定该账号！");
        }
      }
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Runs on every resume, so returning from any screen launched here applies the reset-version
    // game setting again.
    GameTypeUtils.getInstance().setResetVersion();
    // On each resume the recharge shortcut is hidden and the empty placeholder is shown,
    // overriding what the layout declares.
    gameRecharge.setVisibility(View.GONE);
    emptyLayout.setVisibility(View.VISIBLE);
  }

  /**
   * Left empty because the account choice comes back through onActivityResult instead.
   */
  @Override
  public void onAccountSelected(AccountInfo accountInfo) {
  }

  @Override
  public void onAccountLoadFailed(int errorCode, String errorMessage) {
    // Shows the presenter's message as it is; errorCode is not used.
    showToast3(errorMessage);
  }

  @Override
  public void showAccountList(ArrayList<AccountInfo> accountList) {
    // With one or more stored accounts the user must pick one. An empty list skips the picker and
    // requests support with empty credential strings and the current game id.
    if (accountList.size() > 0) {
      Intent intent = new Intent(getContext(), AccountSelectActivity.class);
      intent.putExtra("DATA", selectedAccountData);
      intent.putExtra("ACTIONBAR_TITLE", getString(R.string.assistant_onlineCustomerService));
      intent.putExtra("TITLE", getString(R.string.assistant_selectAccount));
      this.startActivityForResult(intent, 1);
    } else {
      openCustomerService("", "", "", GameTypeUtils.getInstance().getGameId());
    }
  }

  /**
   * Subscribes to the support-URL request on the IO scheduler and handles the reply on the main
   * thread, so both callbacks can safely start activities and show toasts.
   */
  public void openCustomerService(String authPwd, String accountName, String accountType,
                                  String gameId) {
    Disposable disposable = fetchOnlineSupportObservable(authPwd, accountName, accountType, gameId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<BaseResponse<OnlineSupportData>>() {
          @Override
          public void accept(BaseResponse<OnlineSupportData> response) throws Exception {
            // A successful response with no data is handled like a failure and shows the server's
            // message.
            if (response.isSuccess() && response.getData() != null) {
              Intent intent = new Intent(getContext(), CustomerServiceActivity.class);
              intent.putExtra("TITLE",
                  getString(R.string.assistant_onlineCustomerService));
              // The URL from the response is passed under the lowercase key url, next to the
              // title.
              intent.putExtra("url", response.getData().getUrl());
              startActivity(intent);
            } else {
              showToast3(response.getMessage());
            }
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {
            // Network and parsing errors land here. The details go only to the log, and the user
            // sees a generic network-error toast.
            LinglongLog.error("error to closeAuthUnlock request."
                + throwable.getMessage());
            showToast3("网络访问错误");
          }
        });
    // Tracked with the fragment's other subscriptions, which onDestroyView disposes.
    disposables.add(disposable);
  }

  /**
   * Both files are read when this method is called, on the caller's thread, before subscribeOn
   * takes effect. The request itself runs once the returned Observable is subscribed.
   */
  public Observable<BaseResponse<OnlineSupportData>> fetchOnlineSupportObservable(
      String authPwd,
      String accountName,
      String accountType,
      String gameId) {
    // The two values are loaded from files through the application context and sent along with the
    // account fields and game id.
    String snStr = UtilTools.loadFile(MyApplication.getAppContext(), "snfile");
    String keyStr = UtilTools.loadFile(MyApplication.getAppContext(), "keyfile");

    return RetrofitManager.getInstance()
        .getOnlineSupportUrl(authPwd,
            accountName, accountType, gameId, snStr, keyStr);
  }
}
