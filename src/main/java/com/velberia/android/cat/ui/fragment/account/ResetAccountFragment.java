/*
 * Lists the accounts stored through DBManager in two RecyclerViews, split by account type, and
 * lets the user add, open or delete them. Both lists are rebuilt from the database by
 * refreshAccountList. That runs on every onResume, on each AccountSynEvent posted to EventBus, and
 * after a delete is confirmed in the dialog built by showNotice. initView creates the presenter
 * and hands it to both adapters. showToast and showNotice are this fragment's AccountFragmentView
 * callbacks. Each section title is hidden whenever its list is empty.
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

public class ResetAccountFragment extends BaseFragment implements AccountFragmentView{
	
	/**
	 * Stays null until initView builds it; refreshTitleVisibility calls notifyDataSetChanged on
	 * it, so that method relies on initView having run first.
	 */
	private XSJAccountListAdapter xsjAccountListAdapter = null;
	/**
	 * Handed to the adapter in initView, then cleared and refilled in place by refreshAccountList
	 * rather than replaced, so the adapter keeps working with the instance it was given.
	 */
	private ArrayList<String> xsjAccounts = new ArrayList<>();
	private WeGameAccountListAdapter wegameAccountListAdapter = null;
	private ArrayList<String> wegameAccounts = new ArrayList<>();
	/**
	 * Set in onCreateView and released in onDestroyView.
	 */
	Unbinder unbinder;
	
	private AccountFragmentPresenter presenter;

	/**
	 * The delete dialog currently on screen, or null when none is showing; every close path
	 * (confirm, cancel button, back or outside touch) resets it to null.
	 */
	private CenterDialogView centerDialog;

	@BindView(R.id.xsjAccountTitle)
	TextView xsjAccountTitle;

	@BindView(R.id.xsjAccountList)
	RecyclerView xsjAccountListView;

	@BindView(R.id.wegameAccountTitle)
	TextView wegameAccountTitle;

	@BindView(R.id.wegameAccountList)
	RecyclerView wegameAccountListView;
	@BindView(R.id.addAccountLayout)
	LinearLayout addAccount;


	@OnClick(R.id.addAccountLayout)
	public void addAccount(View v){
		// The cap counts both lists together: 20 + 10 = 30 shows the toast, while 20 + 9 = 29
		// opens the add screen.
		if (xsjAccounts.size() +  wegameAccounts.size() >= 30) {
			Toast. makeText(getContext(), getString(R.string.account_can_not_bind_more), Toast.LENGTH_SHORT ).show();
		} else {
			openActivity(AddAcountActivity.class);
		}
	}


	@Override
	public void showToast(String accountName) {
		// Despite its name, this opens the security screen for the tapped account, passing its
		// stored name, authPasswd and type read back from the database.
		DBManager manager = DBManager.getInstance(getContext());
		AccountInfo accountInfo = manager.getAccountInfo(accountName);

		Bundle bundle = new Bundle();
		bundle.putString("account", accountInfo.getAccountName());
		bundle.putString("authPasswd",accountInfo.getAuthPasswd());
		bundle.putString("accountType", accountInfo.getAccountType());

		openActivityWithBundle(AccountSecurityActivity.class , bundle);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.d("ResetAccountFragment", "onCreate");
		super.onCreate(savedInstanceState);

		// Registered here and unregistered in onDestroy, so events can arrive while the view is
		// gone. refreshAccountList touches views only while the view exists, so that window is
		// harmless.
		EventBus.getDefault().register(this);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// The base class inflates the layout; binding must follow so the annotated fields point
		// into this view until onDestroyView unbinds them.
		View view = super.onCreateView(inflater, container, savedInstanceState);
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
		// After this the bound views are null, and getView() returns null, which is what stops
		// refreshAccountList from touching them.
		unbinder.unbind();
	}

	/**
	 * Both adapters and both title views must already exist, so this may only run between initView
	 * and onDestroyView.
	 */
	private void refreshTitleVisibility() {

		xsjAccountListAdapter.notifyDataSetChanged();
		wegameAccountListAdapter.notifyDataSetChanged();
		if (xsjAccounts.isEmpty()) {
			xsjAccountTitle.setVisibility(View.GONE);
		} else {
			xsjAccountTitle.setVisibility(View.VISIBLE);
		}

		if (wegameAccounts.isEmpty()) {
			wegameAccountTitle.setVisibility(View.GONE);
		} else {
			wegameAccountTitle.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.d("ResetAccountFragment", "onResume");
		GameTypeUtils.getInstance().setResetVersion();
		// Reloading on every resume picks up accounts added or removed while this fragment was
		// paused, for example after returning from the add screen.
		refreshAccountList(new AccountSynEvent());
		refreshTitleVisibility();
	}

	@Override
	public void showNotice(final String accountName) {

		View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_custom_layout, null);

		TextView title = (TextView) view.findViewById(R.id.dialog_tv_title);
		TextView content = (TextView) view.findViewById(R.id.dialog_tv_content);
		RelativeLayout bottomTwo = (RelativeLayout) view.findViewById(R.id.rl_bottom_two);
		TextView sure = (TextView) view.findViewById(R.id.dialog_tv_sure);
		TextView cancel = (TextView) view.findViewById(R.id.dialog_tv_cancel);
		RelativeLayout bottomOne = (RelativeLayout) view.findViewById(R.id.rl_bottom_one);
		CenterDialogView.Builder builder = new CenterDialogView.Builder(getContext());
		// The shared dialog layout has a one-button bar and a two-button bar; a delete
		// confirmation needs the two-button one.
		bottomTwo.setVisibility(View.VISIBLE);
		bottomOne.setVisibility(View.GONE);
		builder.setViews(view, title, content, sure, cancel, null);
		builder.setTitle(String.format(getString(R.string.dialog_title_delete), accountName));
		builder.setMessage(getString(R.string.delete_account_or_not));
		builder.setPositiveButton(getString(R.string.dialog_positive_ok), new  DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				centerDialog = null;
				// The row is removed from the database first, then the lists are rebuilt from it,
				// so the UI reflects what was actually stored.
				DBManager.getInstance(getContext()).deleteAccount(accountName);
				refreshAccountList(new AccountSynEvent());
				refreshTitleVisibility();
			}
		});
		builder.setNegativeButton(getString(R.string.dialog_native_cancel), new  DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				centerDialog = null;
			}
		});
		// A second call while a dialog is still open (for example a double tap) discards the new
		// builder and shows nothing.
		if (centerDialog == null) {
			centerDialog = builder.create(2);
			centerDialog.show();
			// Back or outside touch cancels without going through either button, so this listener
			// also clears the field; otherwise a stale reference would block every later dialog.
			centerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					centerDialog = null;
				}
			});
		}
	}

	@Override
	protected int getLayoutId(){
		return R.layout.fragment_accountmanage_layout;
	}

	@Override
	protected void initView() {
		super.initView();
		MyApplication.getEventTracker().onEvent("account", "点击账号菜单");
		// One presenter instance serves both adapters and this view.
		presenter = new AccountFragmentPresenterImpl();
		presenter.attachView(this);

		xsjAccountListAdapter = new XSJAccountListAdapter(getContext(), xsjAccounts, presenter);
		xsjAccountListView.setLayoutManager(new LinearLayoutManager(getContext()));
		xsjAccountListView.setAdapter(xsjAccountListAdapter);
		((DefaultItemAnimator) xsjAccountListView.getItemAnimator()).setSupportsChangeAnimations(false);

		wegameAccountListAdapter = new WeGameAccountListAdapter(getContext(), wegameAccounts, presenter);
		wegameAccountListView.setLayoutManager(new LinearLayoutManager(getContext()));
		wegameAccountListView.setAdapter(wegameAccountListAdapter);
		((DefaultItemAnimator) wegameAccountListView.getItemAnimator()).setSupportsChangeAnimations(false);
	}

	/**
	 * Delivered on the main thread because it changes adapter data and views.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void refreshAccountList(AccountSynEvent event) {
		Log.d("ResetAccountFragment", "refresh account list");
		// Both lists are emptied before the rebuild, so an account deleted from the database
		// disappears rather than lingering.
		xsjAccounts.clear();
		wegameAccounts.clear();

		DBManager manager = DBManager.getInstance(getContext());
		for (AccountInfo account : manager.getAccountList()) {
			// account type "10" marks a WeGame account
			if ("10".equalsIgnoreCase(account.getAccountType())) {
				wegameAccounts.add(account.getAccountName());
			} else {
				xsjAccounts.add(account.getAccountName());
			}
		}
		if (getView() != null) {
			refreshTitleVisibility();
		}
	}
}
