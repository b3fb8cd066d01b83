/*
 * Shows the settings menu, whose rows open the about and help screens or start an update check. A
 * presenter created in initView does the work: saveMoreSettings runs on every resume and on each
 * MoreSynEvent from EventBus, and loadMoreSettings runs when the check-update row is tapped.
 * showSettingsData and setSettingEnabled, from MoreSetView, update the screen with the values
 * passed to them. The activity registers with EventBus in initView and unregisters in onDestroy.
 */
package com.velberia.android.cat.ui.activity.more;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.velberia.android.cat.R;
import com.velberia.android.cat.event.MoreSynEvent;
import com.velberia.android.cat.network.responsemode.UpdateData;
import com.velberia.android.cat.presenter.MoreSetPresenter;
import com.velberia.android.cat.presenter.impl.MoreSetPresenterImpl;
import com.velberia.android.cat.ui.base.BaseActivity;
import com.velberia.android.cat.ui.view.MoreSetView;
import com.velberia.android.cat.utils.DialogUtil;
import com.velberia.android.cat.utils.UtilTools;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MoreSetActivity extends BaseActivity implements MoreSetView {

    @BindView(R.id.actionbar_left_img)
    ImageView actionbarLeftImg;
    @BindView(R.id.rl_check_update)
    RelativeLayout rlCheckUpdate;
    @BindView(R.id.rl_about)
    RelativeLayout rlAbout;
    @BindView(R.id.rl_help)
    RelativeLayout rlHelp;
    @BindView(R.id.iv_check_update_flag)
    ImageView ivCheckUpdateFlag;
    @BindView(R.id.iv_help)
    ImageView ivHelp;
    @BindView(R.id.help_title)
    TextView helpTitle;
    @BindView(R.id.help_arrow)
    ImageView helpArrow;
    @BindView(R.id.tv_help_line)
    TextView tvHelpLine;
    @BindView(R.id.actionbar_title)
    TextView actionbarTitle;
    @BindView(R.id.iv_check_update_arrow)
    ImageView ivCheckUpdateArrow;
    @BindView(R.id.tv_checkupdate_line)
    TextView tvCheckupdateLine;
    @BindView(R.id.iv_about)
    ImageView ivAbout;
    @BindView(R.id.tv_about_title)
    TextView tvAboutTitle;
    @BindView(R.id.iv_abount_arrow)
    ImageView ivAbountArrow;
    @BindView(R.id.tv_about_line)
    TextView tvAboutLine;
    @BindView(R.id.rl_test)
    RelativeLayout rlTest;

    /**
     * Set in initView. onResume and onMoreSynEvent call it without a null check, so it must be
     * assigned before either of them runs.
     */
    private MoreSetPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_layout;
    }

    @Override
    protected void initView() {
        super.initView();
        // Paired with the unregister in onDestroy; EventBus throws if the same instance is
        // registered a second time.
        EventBus.getDefault().register(this);
        presenter = new MoreSetPresenterImpl();
        presenter.attachView(this);
    }

    @Override
    protected void initData() {
        super.initData();

        actionbarLeftImg.setVisibility(View.VISIBLE);
        actionbarTitle.setText(getString(R.string.more_set_string));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    // 收到同步事件后重新执行一次
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoreSynEvent(MoreSynEvent event) {
        // ThreadMode.MAIN delivers the event on the main thread, so the presenter is called there
        // even when the event is posted from a background thread.
        presenter.saveMoreSettings();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //每次回到该activity，重新执行一次
        presenter.saveMoreSettings();
    }

    @OnClick({R.id.actionbar_left_img, R.id.rl_check_update, R.id.rl_about, R.id.rl_help, R.id.rl_test})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.actionbar_left_img:
                onBackPressed();
                break;
            case R.id.rl_check_update:
                // With no network, the dialog is shown and the check is skipped. Otherwise
                // isRepeatedCall filters out quick repeats before loadMoreSettings runs.
                if (!UtilTools.isNetworkAvailable(this)) {
                    DialogUtil.showNetworkDialogOnUi(MoreSetActivity.this);
                    break;
                }

                if (UtilTools.isRepeatedCall()) {
                    break;
                }
                presenter.loadMoreSettings();
                break;
            case R.id.rl_about:
                openActivity(AbountActivity.class);
                break;
            case R.id.rl_help:
                openActivity(HelpActivity.class);
                break;
            case R.id.rl_test:
                break;
        }
    }

    // 检查更新后，展现状态
    @Override
    public void showSettingsData(Object data) {
        // A Boolean false means no update is needed and shows a toast, while true shows nothing.
        // UpdateData opens the update dialog with its fields, and any other type is ignored.
        if (data instanceof Boolean) {
            if (!(boolean) data) {
                Toast.makeText(this, getResources().getString(R.string.not_need_update), Toast.LENGTH_LONG).show();
            }
        } else if (data instanceof UpdateData) {
            UpdateData updateData = (UpdateData) data;
            DialogUtil.showUpdateDialog(2, this,
                    updateData.getUpdateDate(), updateData.getLastVersion(), updateData.getLogMessage(),
                    updateData.getSize(), updateData.getDownloadUrl());
        }
    }

    @Override
    public void setSettingEnabled(boolean needUpdate) {
        // This only ever hides the flag; a true value leaves it as the layout set it. The null
        // check covers a call that arrives after unbind has cleared the field.
        if (!needUpdate && ivCheckUpdateFlag != null) {
            ivCheckUpdateFlag.setVisibility(View.GONE);
        }
    }


}
