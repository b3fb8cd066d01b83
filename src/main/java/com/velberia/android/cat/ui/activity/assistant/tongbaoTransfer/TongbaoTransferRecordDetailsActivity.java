/*
 * Shows the details of one transfer record. onCreate binds the layout views and sets the title
 * from the ACTIONBAR_TITLE extra. It then builds a TransferRecordData from the
 * TRANSFER_RECORD_DATA string extra and copies its fields into the text views. The account label
 * depends on accountType, and the back image leaves the screen through onBackPressed.
 */
package com.velberia.android.cat.ui.activity.assistant.tongbaoTransfer;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velberia.android.cat.R;
import com.velberia.android.cat.network.responsemode.TransferRecordData;
import com.velberia.android.cat.ui.base.BaseActivity;

public class TongbaoTransferRecordDetailsActivity extends BaseActivity {

    @BindView(R.id.actionbar_left_img)
    ImageView backButton;
    @BindView(R.id.actionbar_title)
    TextView actionbarTitle;
    @BindView(R.id.transfer_record_details_transferInArea)
    TextView titleTransferInArea;
    @BindView(R.id.transfer_record_details_tongbaoAmount)
    TextView tongbaoAmount;
    @BindView(R.id.transfer_record_details_details_applyAccountTitle)
    TextView applyAccountTitle;
    @BindView(R.id.transfer_record_details_details_applyAccount)
    TextView applyAccount;
    @BindView(R.id.transfer_record_details_details_transferOutArea)
    TextView transferOutArea;
    @BindView(R.id.transfer_record_details_details_transferInArea)
    TextView transferInArea;
    @BindView(R.id.transfer_record_details_details_applyTime)
    TextView applyTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before any use of the fields below, because every @BindView field is
        // null until this call.
        ButterKnife.bind(this);

        backButton.setVisibility(View.VISIBLE);

        String title = getIntent().getStringExtra("ACTIONBAR_TITLE");
        actionbarTitle.setText(title);

        String transferData = getIntent().getStringExtra("TRANSFER_RECORD_DATA");
        TransferRecordData data = new TransferRecordData(transferData);

        // Only an accountType of exactly "10" selects the code label. Any other value, including
        // null, falls to the else branch, since "10".equals(null) is false.
        if ("10".equals(data.accountType)) {
            // The colon is appended only in this branch.
            applyAccountTitle.setText(getString(R.string.accout_wegameCode) + "：");
        } else {
            applyAccountTitle.setText(getString(R.string.tongbao_transfer_record_applyAcount));
        }

        // inZoneName fills both the header text and the transfer-in row.
        titleTransferInArea.setText(data.inZoneName);
        tongbaoAmount.setText(data.coin);
        applyAccount.setText(data.account);
        transferOutArea.setText(data.outZoneName);
        transferInArea.setText(data.inZoneName);
        applyTime.setText(data.applyDate);
    }

    @Override
    public int getLayoutId() {
        return R.layout.tongbao_transfer_record_details_view;
    }

    @OnClick(R.id.actionbar_left_img)
    public void onViewClicked() {
        onBackPressed();
    }
}
