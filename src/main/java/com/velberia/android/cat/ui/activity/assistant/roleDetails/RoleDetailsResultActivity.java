/*
 * Shows one game role's details after an assistant query: initData binds the views, turns a role
 * payload passed as a string extra into a RoleDetailsData, and fills each label, with a zone name
 * extra used only in the header. Two independent checks on the unfreeze and unban times pick red
 * or green status text and show or hide each time row. Together they also set the button block's
 * top margin. The two bottom buttons return different result codes to the caller, while the
 * action-bar arrow simply goes back.
 */
package com.velberia.android.cat.ui.activity.assistant.roleDetails;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velberia.android.cat.R;
import com.velberia.android.cat.network.responsemode.RoleDetailsData;
import com.velberia.android.cat.ui.base.BaseActivity;
import com.velberia.android.cat.utils.UtilTools;

public class RoleDetailsResultActivity extends BaseActivity {

    @BindView(R.id.role_details_result_titleMsg)
    TextView titleMessageText;                      // 頂部帳號

    @BindView(R.id.actionbar_left_img)
    ImageView backButon;                            // 回上一層

    @BindView(R.id.actionbar_title)
    TextView actionbarTitle;                        // ActionBar

    @BindView(R.id.role_details_result_roleName)
    TextView roleName;                              // 角色姓名

    @BindView(R.id.role_details_result_roleFigure)
    TextView roleFigure;                            // 角色類型

    @BindView(R.id.role_details_result_roleLevel)
    TextView roleLevel;                             // 角色等級

    @BindView(R.id.role_details_result_partyName)
    TextView partyName;                             // 所屬門派

    @BindView(R.id.role_details_result_camp)
    TextView camp;                             //  所屬陣營

    @BindView(R.id.role_details_result_achievementPoint)
    TextView achievementPoint;                      // 成就點

    @BindView(R.id.role_details_result_createTime)
    TextView createTime;                            // 創建時間

    @BindView(R.id.role_details_result_onlineTime)
    TextView onlineTime;                            // 在線時間

    @BindView(R.id.role_details_result_roleState)
    TextView roleState;                             // 角色狀態

    @BindView(R.id.role_details_result_accountUnfreezeTime_text)
    TextView accountUnfreezeTimeText;               // 解除凍結時間

    @BindView(R.id.role_details_result_accountUnfreezeTime_layout)
    LinearLayout accountUnfreezeTimeLayout;         // 解除凍結時間(Layout)

    @BindView(R.id.role_details_result_speakFreezeState_text)
    TextView speakFreezeStateText;                  // 角色發言狀態

    @BindView(R.id.role_details_result_speakUnfreezeTime_text)
    TextView speakUnfreezeTimeText;                 // 解除禁言時間

    @BindView(R.id.role_details_result_speakUnfreezeTime_layout)
    LinearLayout speakUnfreezeTimeLayout;           // 解除禁言時間(Layout)

    @BindView(R.id.role_details_result_backToAssistant)
    TextView backToAssistant;                       // 返回小助手

    @BindView(R.id.role_details_result_continueOperation)
    TextView continueOperation;                     // 繼續操作

    @BindView(R.id.role_details_result_buttonLayout)
    RelativeLayout buttonLayout;                    // 按鈕


    @Override
    public int getLayoutId() {
        return R.layout.role_details_result_view;
    }

    @Override
    protected void initData() {
        super.initData();
        // Creates the binding that assigns every @BindView field and click handler; all the view
        // access below depends on this call having run first.
        ButterKnife.bind(this);

        backButon.setVisibility(View.VISIBLE);
        actionbarTitle.setText(getString(R.string.assistant_gameRoleDetails));

        String zoneName = getIntent().getStringExtra("ZONENAME");
        String roleDetailsDataString = getIntent().getStringExtra("ROLE_DETAILS_DATA");
        // The whole role record arrives as one string and is split into fields by the
        // RoleDetailsData constructor.
        RoleDetailsData data = new RoleDetailsData(roleDetailsDataString);

        // Header is the localized account label, the account, a slash and the zone, e.g. label +
        // "A1" + "/" + "Zone 3".
        titleMessageText.setText(getString(R.string.assistant_account)+data.account+"/"+zoneName);
        roleName.setText(data.name);
        roleFigure.setText(data.type);
        roleLevel.setText(data.level);
        partyName.setText(data.force);
        camp.setText(data.camp);
        achievementPoint.setText(data.achievementPoint);
        createTime.setText(data.createTime);
        onlineTime.setText(data.totalGameTime);

        // 設置封鎖狀態
        if (TextUtils.isEmpty(data.unfreezeTime)) {
            roleState.setText("正常");
            roleState.setTextColor(getResources().getColor(R.color.assistant_item_text_green));
            accountUnfreezeTimeLayout.setVisibility(View.GONE);
        } else {
            roleState.setText("已冻结");
            accountUnfreezeTimeText.setText(data.unfreezeTime);
            roleState.setTextColor(getResources().getColor(R.color.assistant_item_text_red));
            accountUnfreezeTimeText.setTextColor(getResources().getColor(R.color.assistant_item_text_red));
            accountUnfreezeTimeLayout.setVisibility(View.VISIBLE);
        }

        // 設置禁言狀態
        if (TextUtils.isEmpty(data.unbanTalkTime)) {
            speakFreezeStateText.setText("未禁言");
            speakFreezeStateText.setTextColor(getResources().getColor(R.color.assistant_item_text_green));
            speakUnfreezeTimeLayout.setVisibility(View.GONE);
        } else {
            speakFreezeStateText.setText("已禁言");
            speakUnfreezeTimeText.setText(data.unbanTalkTime);
            speakFreezeStateText.setTextColor(getResources().getColor(R.color.assistant_item_text_red));
            speakUnfreezeTimeText.setTextColor(getResources().getColor(R.color.assistant_item_text_red));
            speakUnfreezeTimeLayout.setVisibility(View.VISIBLE);
        }

        // 設置按鈕位置
        if (TextUtils.isEmpty(data.unfreezeTime) && TextUtils.isEmpty(data.unbanTalkTime)) {
            setButtonTopMargin(37);
        } else {
            setButtonTopMargin(10);
        }

    }

    @OnClick(R.id.actionbar_left_img)
    public void onBackButonClicked() {
        onBackPressed();
    }

    // 返回小助手
    @OnClick(R.id.role_details_result_backToAssistant)
    public void onBackToAssistantClicked() {
        Intent intent = new Intent();
        // Code 200 with an empty intent is the only thing the caller gets to tell this button from
        // "continue".
        setResult(200, intent);
        finish();
    }

    // 繼續操作
    @OnClick(R.id.role_details_result_continueOperation)
    public void onContinueOperationClicked() {
        Intent intent = new Intent();
        // Sets code 202, then leaves through onBackPressed rather than finish(), so back handling
        // in the class hierarchy also runs.
        setResult(202, intent);
        onBackPressed();
    }

    private void setButtonTopMargin(int topMargin) {
        // The cast needs buttonLayout's parent to be a LinearLayout, else it throws
        // ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) buttonLayout.getLayoutParams();
        layoutParams.topMargin = UtilTools.dipToPx(this, topMargin);
        // The dp value is converted to pixels first; setting the params back makes the view lay
        // out again with the new margin.
        buttonLayout.setLayoutParams(layoutParams);
    }
}
