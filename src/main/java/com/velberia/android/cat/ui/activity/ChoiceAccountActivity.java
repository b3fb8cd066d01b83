/*
 * Screen that lists the accounts bound to this device and logs in with the chosen one. When the
 * network is up, initData creates the presenter and asks for bound users, passing what
 * UtilTools.loadFile reads for "snfile". onBindUserSuccess stores the result and requests account
 * details, and onAccountListResult then picks which panel and button label to show. The bottom
 * button's current label decides what a click does: add an account, open the main screen, or log
 * in with the selected account using the auth password read from DBManager. A chosen position
 * reads the account from bindUsers, so bindUsers and the adapter's list are treated as lining up
 * by index.
 */
package com.velberia.android.cat.ui.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.velberia.android.cat.MyApplication;
import com.velberia.android.cat.R;
import com.velberia.android.cat.adapter.ChoiceAccountAdapter;
import com.velberia.android.cat.database.DBManager;
import com.velberia.android.cat.ui.activity.account.AddAcountActivity;
import com.velberia.android.cat.bean.AddAccountInfo;
import com.velberia.android.cat.presenter.ChoiceAccountPresenter;
import com.velberia.android.cat.presenter.impl.ChoiceAccountPresenterImpl;
import com.velberia.android.cat.utils.DialogUtil;
import com.velberia.android.cat.utils.ThreadUtils;
import com.velberia.android.cat.utils.SharePreferenceUtils;
import com.velberia.android.cat.utils.UtilTools;
import com.velberia.android.cat.network.responsemode.BindUser;
import com.velberia.android.cat.ui.view.ChoiceAccountView;
import com.velberia.android.cat.ui.base.BaseActivity;

import java.util.ArrayList;

public class ChoiceAccountActivity extends BaseActivity implements ChoiceAccountView{
  @BindView(R.id.actionbar_left_img)
  ImageView actionbarLeftImg;
  @BindView(R.id.actionbar_title)
  TextView actionbarTitle;
  @BindView(R.id.recycleView)
  RecyclerView recycleView;
  @BindView(R.id.linearAccountList)
  LinearLayout linearAccountList;
  @BindView(R.id.linearNoAccountExplain)
  RelativeLayout linearNoAccountExplain;
  @BindView(R.id.relativeNoAccount)
  RelativeLayout relativeNoAccount;
  @BindView(R.id.actionbar_right_img)
  ImageView actionbarRightImg;
  @BindView(R.id.choiceAccountCancel)
  TextView choiceAccountCancel;
  @BindView(R.id.choiceAccountLogin)
  TextView choiceAccountLogin;
  private ChoiceAccountAdapter adapter;
  private LinearLayoutManager layoutManager;
  /**
   * Filled by onBindUserSuccess; a null or empty list blocks login. Positions from the list
   * adapter and from the saved preference both index into it.
   */
  private ArrayList<BindUser> bindUsers;
  private ChoiceAccountPresenter presenter;
  /**
   * Set when a list item is chosen. If it is still empty at login, it is taken from the position
   * saved in preferences.
   */
  private String accountName;
  private int selectedPosition=0;
  /**
   * Stays null when initData returns early for lack of network, and is passed to login as it is.
   */
  private String cid;


    @Override
    public int getLayoutId() {
        return R.layout.choice_account_layout;
    }

    @Override
    protected void initView() {
        super.initView();
        actionbarTitle.setText(getResources().getString(R.string.choice_account));
        actionbarLeftImg.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        super.initData();

      // Without network the presenter is never created. bindUsers then stays null, so a login
      // click stops at the empty-list toast before it reaches the presenter.
      if(!UtilTools.isNetworkAvailable(this)){
            DialogUtil.showNetworkDialogOnUi(this);
            return;
        }else{
          presenter = new ChoiceAccountPresenterImpl(this);
          // The same loadFile value is sent again with the login request.
          presenter.getBindUsers(UtilTools.loadFile(MyApplication.getContext(), "snfile"));
          cid=getStringExtra2("cid");
        }


    }

    public void gotoMainActivity(){
        openActivity(MainFragmentActivity.class);
    }

    @OnClick({R.id.actionbar_left_img,R.id.choiceAccountCancel, R.id.choiceAccountLogin})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.actionbar_left_img:
                onBackPressed();
                break;
            case R.id.choiceAccountCancel:
               finish();
               break;
            case R.id.choiceAccountLogin:
                // The action is chosen by comparing the button's trimmed label to string
                // resources, so the labels set in onAccountListResult act as the screen's state.
                // Changing those strings, or the text set there, changes what this button does.
                if (getResources().getString(R.string.add_account).equals(choiceAccountLogin.getText().toString().trim()))  {
                    openActivityThenFinish(AddAcountActivity.class,true);
                }else if(getResources().getString(R.string.bind_account).equals(choiceAccountLogin.getText().toString().trim())){
                    Log.d("tag","The new bindaccount ");
                    gotoMainActivity();
                }else{
                    if(bindUsers==null||bindUsers.size()==0){
                        Toast.makeText(this,"请开启账户，然后进行扫码登录！",Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Login stops when the stored "choice" preference equals "0000"; the value is
                    // not used any further here.
                    String choice = SharePreferenceUtils.getDeviceCtrlString(MyApplication.getContext(), "choice");
                    if("0000".equals(choice)){
                        Toast.makeText(this,"请选择账号",Toast.LENGTH_LONG).show();
                        return;
                    }
                    Log.d("test","The bind user is-->"+ bindUsers.size());
                    if(TextUtils.isEmpty(accountName)){
                         // Fallback when nothing was tapped. For example, a saved position of 2
                         // with three bound users logs in as bindUsers.get(2), while a saved index
                         // at or beyond the list size throws IndexOutOfBoundsException.
                         selectedPosition = SharePreferenceUtils.getDeviceCtrlInt(MyApplication.getContext(), "position");
                         accountName = bindUsers.get(selectedPosition).account;
                    }
                    // The last choice and position are saved before logging in, once the account
                    // has been resolved.
                    SharePreferenceUtils.setDeviceCtrlString(MyApplication.getContext(), "lastchoice", accountName);
                    SharePreferenceUtils.setDeviceCtrlInt(MyApplication.getContext(), "lastposition", selectedPosition);
                    Log.d("test","The accountName is-->"+ accountName);
                    // The auth password is looked up locally by account name; it is not carried
                    // over from the add-account flow.
                    String authPasswd = DBManager.getInstance(MyApplication.getContext()).getAuthPassword(accountName);
                    presenter.login(accountName,UtilTools.loadFile(MyApplication.getContext(), "snfile"),cid, authPasswd);
                }
                break;
            default:
                break;
        }

    }

    /**
     * 查询关联账号的结果
     */
    @Override
    public void onAccountListResult(final ArrayList<AddAccountInfo> accountList, String resultCode) {
        // "0" means no accounts; "1" shows the list; "2" and "3" also show the explanation. Any
        // other code changes nothing. UI changes go through ThreadUtils.runOnMainThread because this
        // callback may arrive off the main thread.
        switch (resultCode){
            case "0":
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        relativeNoAccount.setVisibility(View.VISIBLE);
                        linearNoAccountExplain.setVisibility(View.GONE);
                        choiceAccountLogin.setText(getResources().getText(R.string.add_account));
                    }
                });

                break;
            case "1":
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        showAccountList(accountList);
                        relativeNoAccount.setVisibility(View.GONE);
                        linearNoAccountExplain.setVisibility(View.GONE);
                        choiceAccountLogin.setText(getResources().getText(R.string.login_ok));
                    }
                });

                break;
            case "2":
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        showAccountList(accountList);
                        relativeNoAccount.setVisibility(View.GONE);
                        linearNoAccountExplain.setVisibility(View.VISIBLE);
                        // Only code 2 switches the button to the bind label, which makes the next
                        // click open the main screen instead of logging in.
                        choiceAccountLogin.setText(getResources().getText(R.string.bind_account));
                    }
                });

                break;
            case "3":
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        showAccountList(accountList);
                        relativeNoAccount.setVisibility(View.GONE);
                        linearNoAccountExplain.setVisibility(View.VISIBLE);
                        choiceAccountLogin.setText(getResources().getText(R.string.login_ok));
                    }
                });

                break;
        }

    }

    /**
     * get bind user info success,and get the bind user info
     */
    @Override
    public void onBindUserSuccess(ArrayList<BindUser> users) {
        Log.d("tag", "----------------------The onBindUserListSuccess  is---------------" + users);
        // Stored even when null, so a later login click sees the missing list; account details are
        // requested only for a non-null list.
        bindUsers=users;

        if(users!=null){
            presenter.loadAccountInfo(users);
        }
    }

    public void showAccountList( ArrayList<AddAccountInfo> accountList ) {
        // Each result creates a new adapter and layout manager, replacing the previous list
        // together with its selection listener.
        adapter=new ChoiceAccountAdapter(this,accountList);
        layoutManager = new LinearLayoutManager(this);
        recycleView.setLayoutManager(layoutManager);
        recycleView.setAdapter(adapter);
        //set the item select listener
        adapter.setOnItemSelectedListener(new ChoiceAccountAdapter.OnRecyclerViewListener() {
            @Override
            public void onItemChosen(int position) {
                // The index reported by the adapter is applied to bindUsers, so the two lists must
                // share order and length; otherwise the wrong account, or an out-of-range index,
                // results.
                accountName = bindUsers.get(position).account;
                selectedPosition=position;
                Log.d("BaseActivity", "click the recycle position accountName is-->" + accountName);
            }
        });
    }

  /**
   * let user choice account failed callback
   */
  @Override
  public void onChoiceBindUserFailure(String errorMessage) {
      Log.d("BaseActivity","The choiceBindUserFailure is-->"+errorMessage);
      showToast2(errorMessage);
  }

  /**
   * login callback
   */
  @Override
  public void onLoginSuccess(String data) {
      Log.d("tag","The login success data is-->"+data);
      showToast2("登录成功");
      // The screen closes only on success; a failure leaves it open so another account can be
      // tried.
      finish();
  }

  @Override
  public void onLoginFailure(String errorMessage) {
    Log.d("tag","The login failure data is-->"+errorMessage);
    showToast2(errorMessage);
  }
}
