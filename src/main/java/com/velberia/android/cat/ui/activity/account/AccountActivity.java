/*
 * Shows the stored accounts in two lists split by account type. Each list has a title that is
 * hidden while the list is empty. Taps lead to adding an account, the message screen, an account's
 * security screen, or a delete confirmation. initData creates the presenter and two adapters over
 * the name lists held as fields. refreshAccountList clears and refills those lists from DBManager,
 * then refreshListViews notifies both adapters and sets the titles. The activity is registered
 * with EventBus from onCreate until onDestroy, so each AccountSynEvent posted in that time
 * rebuilds the lists.
 */
package com.velberia.android.cat.ui.activity.account;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.velberia.android.cat.MyApplication;
import com.velberia.android.cat.R;
import com.velberia.android.cat.adapter.WeGameAccountListAdapter;
import com.velberia.android.cat.adapter.XSJAccountListAdapter;
import com.velberia.android.cat.bean.AccountInfo;
import com.velberia.android.cat.customview.CenterDialogView;
import com.velberia.android.cat.database.DBManager;
import com.velberia.android.cat.event.AccountSynEvent;
import com.velberia.android.cat.presenter.AccountFragmentPresenter;
import com.velberia.android.cat.presenter.impl.AccountFragmentPresenterImpl;
import com.velberia.android.cat.ui.base.BaseActivity;
import com.velberia.android.cat.ui.view.AccountFragmentView;
import com.velberia.android.cat.utils.GameTypeUtils;
import com.velberia.android.cat.utils.LinglongLog;
import com.velberia.android.cat.utils.SharePreferenceUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("NonConstantResourceId")
public class AccountActivity extends BaseActivity implements AccountFragmentView {

    @BindView(R.id.actionbar_left_img)
    ImageView actionbarLeftImg;         // 返回视图

    @BindView(R.id.actionbar_title)
    TextView actionbarTitle;            // 标题

    @BindView(R.id.actionbar_right_img)
    ImageView actionbarRightImg;        // 消息按钮

    @BindView(R.id.actionbar_right_red_point)
    ImageView actionbarRightRedPoint;   // 有新消息时显示新消息提醒

    @BindView(R.id.addAccountLayout)
    LinearLayout addAccount;            // 添加账号

    @BindView(R.id.xsjAccountTitle)
    TextView xsjAccountTitle;

    @BindView(R.id.xsjAccountList)
    RecyclerView xsjAccountListView;

    @BindView(R.id.wegameAccountTitle)
    TextView wegameAccountTitle;

    @BindView(R.id.wegameAccountList)
    RecyclerView wegameAccountListView;

    Unbinder unbinder2;

    private AccountFragmentPresenter presenter;
    private CenterDialogView deleteDialog;

    private XSJAccountListAdapter xsjAdapter = null;
    private WeGameAccountListAdapter wegameAdapter = null;

    /**
     * Both name lists are filled in place by refreshAccountList, and these same objects are handed
     * to the adapters in initData, so the fields are cleared rather than reassigned.
     */
    private ArrayList<String> xsjAccountNames = new ArrayList<>();
    private ArrayList<String> wegameAccountNames = new ArrayList<>();

    /**
     * Needs initData to have created both adapters first, or notifyDataSetChanged fails on a null
     * adapter. Example: no WeGame accounts and two others gives a GONE WeGame title and a VISIBLE
     * XSJ title.
     */
    private void refreshListViews() {
        xsjAdapter.notifyDataSetChanged();
        wegameAdapter.notifyDataSetChanged();

        if (xsjAccountNames.isEmpty()) {
            xsjAccountTitle.setVisibility(View.GONE);
        } else {
            xsjAccountTitle.setVisibility(View.VISIBLE);
        }

        if (wegameAccountNames.isEmpty()) {
            wegameAccountTitle.setVisibility(View.GONE);
        } else {
            wegameAccountTitle.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.addAccountLayout)
    public void addAccount(View view) {
        openActivity(AddAcountActivity.class);
    }

    @OnClick(R.id.actionbar_left_img)
    public void finishActivity(View view) {
        finish();
    }

    /**
     * Loads the named account from the database and opens AccountSecurityActivity with its name,
     * auth password and type as extras; no toast is shown.
     */
    @Override
    public void showToast(String accountName) {
        AccountInfo info = DBManager.getInstance(this).getAccountInfo(accountName);
        Bundle bundle = new Bundle();
        bundle.putString("account", info.getAccountName());
        bundle.putString("authPasswd", info.getAuthPasswd());
        bundle.putString("accountType", info.getAccountType());

        Intent intent2 = new Intent(this, AccountSecurityActivity.class);
        intent2.putExtras(bundle);

        startActivity(intent2);
    }

    @Override
    protected void initData() {
        super.initData();
        MyApplication.getEventTracker().onEvent("account", "点击账号菜单");

        // The presenter is created and attached before the adapters because both adapters are
        // given it.
        presenter = new AccountFragmentPresenterImpl();
        presenter.attachView(this);

        actionbarTitle.setText(getResources().getString(R.string.head_account_manage));

        actionbarLeftImg.setVisibility(View.VISIBLE);

        actionbarRightImg.setVisibility(View.VISIBLE);
        actionbarRightImg.setImageResource(R.drawable.icon_account_email);

        xsjAdapter = new XSJAccountListAdapter(this, xsjAccountNames, presenter);
        xsjAccountListView.setLayoutManager(new LinearLayoutManager(this));
        xsjAccountListView.setAdapter(xsjAdapter);

        // The cast assumes the RecyclerView still has its default animator; turning off change
        // animations stops the cross-fade when rows are rebound.
        DefaultItemAnimator animator = (DefaultItemAnimator) xsjAccountListView.getItemAnimator();
        animator.setSupportsChangeAnimations(false);

        wegameAdapter = new WeGameAccountListAdapter(this, wegameAccountNames, presenter);
        wegameAccountListView.setLayoutManager(new LinearLayoutManager(this));
        wegameAccountListView.setAdapter(wegameAdapter);

        animator = (DefaultItemAnimator) wegameAccountListView.getItemAnimator();
        animator.setSupportsChangeAnimations(false);

        // Fills the lists before the screen is first shown and notifies the adapters through
        // refreshListViews, which also runs in onResume.
        refreshAccountList(new AccountSynEvent());
    }

    @Override
    public void showNotice(String str) {
        // Builds a two-button confirmation for deleting account str; at most one such dialog is
        // open at a time, tracked by deleteDialog.
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_custom_layout, null);
        TextView dialog_tv_title = (TextView) contentView.findViewById(R.id.dialog_tv_title);
        TextView dialog_tv_content = (TextView) contentView.findViewById(R.id.dialog_tv_content);

        RelativeLayout rl_bottom_two = (RelativeLayout) contentView.findViewById(R.id.rl_bottom_two);
        TextView dialog_tv_sure = (TextView) contentView.findViewById(R.id.dialog_tv_sure);
        TextView dialog_tv_cancel = (TextView) contentView.findViewById(R.id.dialog_tv_cancel);
        RelativeLayout rl_bottom_one = (RelativeLayout) contentView.findViewById(R.id.rl_bottom_one);

        CenterDialogView.Builder builder = new CenterDialogView.Builder(this);
        // Shows the two-button footer (confirm and cancel) and hides the single-button one.
        rl_bottom_two.setVisibility(View.VISIBLE);
        rl_bottom_one.setVisibility(View.GONE);
        builder.setViews(contentView, dialog_tv_title, dialog_tv_content, dialog_tv_sure, dialog_tv_cancel, null);

        // The account name is formatted into the delete title template.
        builder.setTitle(String.format(getString(R.string.dialog_title_delete), str));
        builder.setMessage(getString(R.string.delete_account_or_not));
        builder.setPositiveButton(getString(R.string.dialog_positive_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Clearing the field on every close path lets a later showNotice open a new
                // dialog.
                deleteDialog = null;

                // The delete call used depends on whether the reset version is active.
                if (GameTypeUtils.getInstance().isResetVersion()) {
                    DBManager.getInstance(AccountActivity.this).deleteAccount(str);
                } else {
                    DBManager.getInstance(AccountActivity.this).deleteNostalgiaAccount(str);
                }

                // Rebuilds both lists from the database so the deleted account no longer appears.
                refreshAccountList(new AccountSynEvent());
                refreshListViews();
            }
        });

        builder.setNegativeButton(getString(R.string.dialog_native_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                deleteDialog = null;
            }
        });

        // If a dialog is already showing, this call does nothing and the builder just made is
        // dropped.
        if (deleteDialog == null) {
            deleteDialog = builder.create(2);
            deleteDialog.show();
            // Cancelling (for example with back) skips the button listeners, so the field is also
            // cleared here.
            deleteDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    deleteDialog = null;
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LinglongLog.debug("AccountActivity onCreate");
        super.onCreate(savedInstanceState);
        // Registration lets refreshAccountList receive AccountSynEvent posts; it is undone in
        // onDestroy.
        EventBus.getDefault().register(this);

        // The Unbinder is kept so onDestroy can release the bound views.
        unbinder2 = ButterKnife.bind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops event delivery after the bound view fields are released by unbind.
        EventBus.getDefault().unregister(this);

        unbinder2.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        LinglongLog.debug("AccountActivity onResume");

        // The red point shows only when the stored "push" value is exactly "true"; null or any
        // other value hides it.
        if ("true".equals(SharePreferenceUtils.getDeviceCtrlString(this, "push"))) {
            actionbarRightRedPoint.setVisibility(View.VISIBLE);
        } else {
            actionbarRightRedPoint.setVisibility(View.GONE);
        }

        // Re-notifies the adapters and resets title visibility each time the screen returns.
        refreshListViews();
    }

    @OnClick(R.id.actionbar_right_img)
    public void openMessageView(View view) {
        // Clearing the flag before opening messages makes onResume hide the red point on return.
        SharePreferenceUtils.setDeviceCtrlString(this, "push", "false");
        MyApplication.getEventTracker().onEvent("ClickMsg", "消息点击");
        openActivity(MessagePushActivity.class);
    }

    /**
     * Runs on the main thread because it changes the lists that back the adapters. It then
     * notifies them through refreshListViews.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)  //UI
    public void refreshAccountList(AccountSynEvent event) {
        LinglongLog.debug("AccountActivity refresh account list");
        // Both lists are emptied first so repeated events don't add the same names again.
        xsjAccountNames.clear();
        wegameAccountNames.clear();

        // Example: types "10", null and "5" put the first account in the WeGame list and the other
        // two in the XSJ list, since "10".equalsIgnoreCase(null) is false.
        for (AccountInfo info : DBManager.getInstance(this).getAccountList()) {
            // account type "10" is a WeGame account
            if ("10".equalsIgnoreCase(info.getAccountType())) {
                wegameAccountNames.add(info.getAccountName());
            } else {
                xsjAccountNames.add(info.getAccountName());
            }
        }
        refreshListViews();
    }

    @Override
    public int getLayoutId() {
        // Layout inflated by the base activity; it holds every view ID bound in the ViewBinding
        // class.
        return R.layout.fragment_accountmanage_layout;
    }
}
