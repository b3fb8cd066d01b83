/*
 * Shows the outcome of a transfer. initData binds the views and sets the fixed title. initView
 * parses the TRANSFER_RESULT_DATA extra into a TransferResultData and fills in the account label
 * and the values. The back image and the continue button both leave through onBackPressed, while
 * the back-to-assistant button returns result code 200 to the caller before finishing.
 */
package com.velberia.android.cat.ui.activity.assistant.tongbaoTransfer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velberia.android.cat.R;
import com.velberia.android.cat.network.responsemode.TransferResultData;
import com.velberia.android.cat.ui.base.BaseActivity;

public class TongbaoTransferResultActivity extends BaseActivity {

    @BindView(R.id.actionbar_left_img)
    ImageView backButton;
    @BindView(R.id.actionbar_title)
    TextView actionbarTitle;
    @BindView(R.id.tongbao_transfer_result_account_title)
    TextView accountTitle;
    @BindView(R.id.tongbao_transfer_result_account_text)
    TextView accountText;
    @BindView(R.id.tongbao_transfer_result_transferOutArea_text)
    TextView transferOutText;
    @BindView(R.id.tongbao_transfer_result_transferInArea_text)
    TextView transferInText;
    @BindView(R.id.tongbao_transfer_result_transferTongbao_text)
    TextView transferTongbaoText;
    @BindView(R.id.tongbao_transfer_result_operationTime_text)
    TextView operationTimeText;
    @BindView(R.id.tongbao_transfer_result_backToAssistant)
    TextView backToAssistant;
    @BindView(R.id.tongbao_transfer_result_continueOperation)
    TextView continueOperation;

    @Override
    protected void initView() {
        super.initView();
        // The views used here are assigned by ButterKnife.bind in initData, so they are non-null
        // only if initData has already run.
        String data = getIntent().getStringExtra("TRANSFER_RESULT_DATA");
        TransferResultData transferResultData = new TransferResultData(data);

        // An accountType of "10", in any letter case, selects the ID label. Any other value, or
        // null, selects the other account label.
        if ("10".equalsIgnoreCase(transferResultData.accountType)) {
            accountTitle.setText(getString(R.string.accout_wegameID));
        } else {
            accountTitle.setText(getString(R.string.accout_XSJAccount));
        }
        accountText.setText(transferResultData.account);
        transferOutText.setText(transferResultData.outZoneName);
        transferInText.setText(transferResultData.inZoneName);
        // String.valueOf hands setText a CharSequence, so a numeric coin is shown as text rather
        // than looked up as a string resource ID.
        transferTongbaoText.setText(String.valueOf(transferResultData.coin));
        operationTimeText.setText(transferResultData.applyDate);
    }

    @Override
    protected void initData() {
        ButterKnife.bind(this);

        backButton.setVisibility(View.VISIBLE);

        actionbarTitle.setText(getString(R.string.tongbao_transfer_tongbaoTransferArea));
    }

    @Override
    public int getLayoutId() {
        return R.layout.tongbao_transfer_finish_view;
    }

    @OnClick(R.id.actionbar_left_img)
    public void onBackButtonClicked() {
        onBackPressed();
    }

    @OnClick(R.id.tongbao_transfer_result_backToAssistant)
    public void onBackToAssistantClicked() {
        // The caller receives 200 as resultCode in onActivityResult, which lets it tell this exit
        // apart from the other two handlers, since they set no result here.
        setResult(200);
        finish();
    }

    @OnClick(R.id.tongbao_transfer_result_continueOperation)
    public void onContinueOperationClicked() {
        onBackPressed();
    }
}
