/*
 * Shows the accounts stored in the local database as two lists, one for type "10" and one for
 * every other type, and lets the user add, open or delete them. refreshAccountList fills both name
 * lists from DBManager. The RecyclerView adapters built in initView hold those same list objects,
 * so updateTitleVisibility only has to notify them and show or hide each title. The fragment
 * registers with EventBus in onCreate and unregisters in onDestroy, so sync events reload the
 * lists while it lives. onResume and a confirmed delete reload the lists directly, and showToast
 * and showNotice are the AccountFragmentView callbacks.
 */
package com.velberia.android.cat.ui.fragment.account;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.velberia.android.cat.ui.activity.account.AccountSecurityActivity;
import com.velberia.android.cat.ui.activity.account.AddAcountActivity;
import com.velberia.android.cat.ui.base.BaseFragment;
import com.velberia.android.cat.ui.view.AccountFragmentView;
import com.velberia.android.cat.utils.GameTypeUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NostalgiaAccountFragment extends BaseFragment implements AccountFragmentView {

    Unbinder unbinder;
    @BindView(R.id.addAccountLayout)
    LinearLayout addAccount;
    @BindView(R.id.xsjAccountTitle)
    TextView xsjAccountTitle;
    @BindView(R.id.xsjAccountList)
    RecyclerView xsjAccountListView;
    @BindView(R.id.wegameAccountTitle)
    TextView wegameAccountTitle;
    @BindView(R.id.wegameAccountList)
    RecyclerView wegameAccountListView;
    @BindView(R.id.tv_tips)
    TextView tv_tips;

    private AccountFragmentPresenter presenter;
    private XSJAccountListAdapter xsjAccountListAdapter = null;
    private WeGameAccountListAdapter wegameAccountListAdapter;
    /**
     * Shared with the adapters, so both lists are cleared and refilled in place and never
     * replaced; assigning a new list would leave the adapters showing the old one.
     */
    private ArrayList<String> xsjAccountNames = new ArrayList<String>();
    private ArrayList<String> wegameAccountNames = new ArrayList<String>();
    /**
     * Non-null while a delete dialog is open; showNotice checks it so a second dialog is not
     * stacked on the first.
     */
    private CenterDialogView centerDialog;

    /**
     * Requires initView to have run, since both adapters are dereferenced. Each title is hidden
     * when its list is empty; for example, zero type-10 accounts hides the wegame title.
     */
    private void updateTitleVisibility() {
        xsjAccountListAdapter.notifyDataSetChanged();
        wegameAccountListAdapter.notifyDataSetChanged();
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

    @Override
    public void onCreate(Bundle b) {
        Log.d("NostalgiaFragment", "onCreate");
        super.onCreate(b);
        // Registering here, not with the view, means events can arrive while the view is
        // destroyed; refreshAccountList guards against that case.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle s) {
        // Binding needs the view that super.onCreateView returned. unbinder is set only here, and
        // onDestroyView relies on it.
        View view = super.onCreateView(inflater, viewGroup, s);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the @BindView fields, which is why refreshAccountList checks
        // xsjAccountTitle for null.
        unbinder.unbind();
    }

    @OnClick({R.id.addAccountLayout})
    public void addAccount(View view) {
        // Caps the combined count at 30. With 18 and 12 accounts the sum is 30, so a toast is
        // shown instead of opening the add screen.
        if (xsjAccountNames.size() + wegameAccountNames.size() >= 30) {
            Toast.makeText(getContext(), getString(R.string.account_can_not_bind_more), Toast.LENGTH_SHORT).show();
        } else {
            openActivity(AddAcountActivity.class);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void showToast(final String accountName) {
        // Looks the account up again by name and passes its name, password and type to
        // AccountSecurityActivity as bundle extras.
        AccountInfo accountInfo = DBManager.getInstance(getContext()).getAccountInfo(accountName);
        Bundle bundle = new Bundle();
        bundle.putString("account", accountInfo.getAccountName());
        bundle.putString("authPasswd", accountInfo.getAuthPasswd());
        bundle.putString("accountType", accountInfo.getAccountType());
        openActivityWithBundle(AccountSecurityActivity.class, bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("NostalgiaFragment", "onResume");
        // Reload the game type state, then reload the account lists from the database
        GameTypeUtils.getInstance().setNostalgiaVersion();
        refreshAccountList(new AccountSynEvent());

        updateTitleVisibility();
    }

    @Override
    public void showNotice(final String accountName) {
        // Inflated without a parent, because the dialog builder takes the view as its whole
        // content.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_custom_layout, null);
        TextView textViewSure;
        TextView textViewCancel;
        TextView dialogTitle;
        TextView dialogContent;
        RelativeLayout rl_bottom_two;
        RelativeLayout rl_bottom_one;
        {

            dialogTitle = (TextView) contentView.findViewById(R.id.dialog_tv_title);
            dialogContent = (TextView) contentView.findViewById(R.id.dialog_tv_content);
            rl_bottom_two = contentView.findViewById(R.id.rl_bottom_two);
            textViewSure = (TextView) contentView.findViewById(R.id.dialog_tv_sure);
            textViewCancel = (TextView) contentView.findViewById(R.id.dialog_tv_cancel);
            rl_bottom_one = contentView.findViewById(R.id.rl_bottom_one);
        }

        CenterDialogView.Builder builder = new CenterDialogView.Builder(getContext());
        // Shows the two-button footer and hides the single-button one, because this dialog needs
        // both confirm and cancel.
        rl_bottom_two.setVisibility(View.VISIBLE);
        rl_bottom_one.setVisibility(View.GONE);
        {
            builder.setViews(contentView, dialogTitle, dialogContent, textViewSure, textViewCancel, null);
            // dialog_title_delete is a format string, and the account name is filled into it.
            builder.setTitle(String.format(getString(R.string.dialog_title_delete), accountName));
            builder.setMessage(getString(R.string.delete_account_or_not));
            builder.setPositiveButton(getString(R.string.dialog_positive_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Confirming deletes the row, reloads both lists from the database and
                    // refreshes the titles. centerDialog is cleared so that a later request can
                    // open a dialog.
                    dialog.dismiss();
                    NostalgiaAccountFragment.this.centerDialog = null;
                    DBManager.getInstance(getContext()).deleteAccount(accountName);
                    refreshAccountList(new AccountSynEvent());
                    updateTitleVisibility();
                }
            });
            builder.setNegativeButton(getString(R.string.dialog_native_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    NostalgiaAccountFragment.this.centerDialog = null;
                }
            });
        }
        // If a dialog is already showing, the newly built one is discarded, so two quick requests
        // open only one dialog.
        if (centerDialog == null) {
            centerDialog = builder.create(2);
            centerDialog.show();
            // Cancelling without a button skips both button handlers, so this listener also clears
            // the field; otherwise the guard above would block every later dialog.
            centerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    centerDialog = null;
                }
            });
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // Logs an analytics event each time the view is set up.
        MyApplication.getEventTracker().onEvent("account", "点击账号菜单");
        presenter = new AccountFragmentPresenterImpl();
        presenter.attachView(this);
        // Each adapter receives the presenter, so row actions go through it, and the fragment's
        // own list, so refreshes appear without a new adapter.
        xsjAccountListAdapter = new XSJAccountListAdapter(getContext(), this.xsjAccountNames, presenter);
        xsjAccountListView.setLayoutManager(new LinearLayoutManager(getContext()));
        xsjAccountListView.setAdapter(this.xsjAccountListAdapter);
        // The cast needs the RecyclerView's default animator, since any other animator type throws
        // ClassCastException; change animations are then turned off on both lists.
        DefaultItemAnimator animator = (DefaultItemAnimator) xsjAccountListView.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
        wegameAccountListAdapter = new WeGameAccountListAdapter(getContext(), this.wegameAccountNames, presenter);
        wegameAccountListView.setLayoutManager(new LinearLayoutManager(getContext()));
        wegameAccountListView.setAdapter(this.wegameAccountListAdapter);
        animator = (DefaultItemAnimator) wegameAccountListView.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
    }

    /**
     * Also called directly from onResume and after a delete with a fresh event; the event itself is
     * never read. This path also updates the titles once the views exist.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshAccountList(AccountSynEvent event) {
        Log.d("NostalgiaFragment", "refresh account list");
        this.xsjAccountNames.clear();
        this.wegameAccountNames.clear();
        // An account of type "10", compared case-insensitively, goes to the wegame list; any other
        // type, including null, goes to the xsj list.
        for (AccountInfo accountInfo : DBManager.getInstance(getContext()).getAccountList()) {
            if ("10".equalsIgnoreCase(accountInfo.getAccountType())) {
                this.wegameAccountNames.add(accountInfo.getAccountName());
            } else {
                this.xsjAccountNames.add(accountInfo.getAccountName());
            }
        }
        // Skips the UI update when an event arrives before initView or after onDestroyView. The
        // lists are still refilled, and they are shown on the next onResume.
        if (xsjAccountListAdapter != null && xsjAccountTitle != null) {
            updateTitleVisibility();
        }
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain every @BindView id above, or binding throws in onCreateView.
        return R.layout.fragment_accountmanage_layout;
    }
}
