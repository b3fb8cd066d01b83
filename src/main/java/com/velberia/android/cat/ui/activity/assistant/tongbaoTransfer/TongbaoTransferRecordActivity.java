/*
 * Lists one account's tongbao transfers. initView connects the list to the records list through
 * the adapter, shows a progress dialog and asks the presenter for the account's records. Either
 * showTransferRecords or onTransferRecordFailed dismisses the dialog. The adapter also receives
 * the presenter, and a row tap comes back through showTransferRecord, which opens the details
 * screen with that record as text.
 */
package com.velberia.android.cat.ui.activity.assistant.tongbaoTransfer;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velberia.android.cat.R;
import com.velberia.android.cat.adapter.TongbaoTransferRecordAdapter;
import com.velberia.android.cat.network.responsemode.TransferRecordData;
import com.velberia.android.cat.presenter.TongbaoTransferRecordPresenter;
import com.velberia.android.cat.presenter.impl.TongbaoTransferRecordPresenterImpl;
import com.velberia.android.cat.ui.base.BaseActivity;
import com.velberia.android.cat.ui.view.TongbaoTransferRecordView;

import java.util.ArrayList;

/**
 * The tongbao transfers of the account in the ACCOUNT extra (coinTransfer/queryLog); a tapped row
 * opens TongbaoTransferRecordDetailsActivity with that record.
 */
public class TongbaoTransferRecordActivity extends BaseActivity implements TongbaoTransferRecordView {

    @BindView(R.id.actionbar_left_img)
    ImageView backButton;
    @BindView(R.id.actionbar_title)
    TextView actionbarTitle;
    @BindView(R.id.tongbao_transfer_record_list)
    RecyclerView recordListView;

    private TongbaoTransferRecordPresenter presenter;
    private TongbaoTransferRecordAdapter adapter;
    /**
     * Shared with the adapter, so it is refilled in place rather than replaced; assigning a new
     * list here would leave the adapter showing the old one.
     */
    private ArrayList<TransferRecordData> records = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.tongbao_transfer_record_view;
    }

    @Override
    protected void initView() {
        backButton.setVisibility(View.VISIBLE);
        actionbarTitle.setText(getIntent().getStringExtra("ACTIONBAR_TITLE"));
        presenter = new TongbaoTransferRecordPresenterImpl();
        presenter.attachView(this);
        adapter = new TongbaoTransferRecordAdapter(this, records, presenter);
        recordListView.setLayoutManager(new LinearLayoutManager(this));
        recordListView.setAdapter(adapter);
        // Dismissed by whichever presenter callback arrives, success or failure.
        showProgressDialog("", true);
        presenter.loadTransferRecords(getIntent().getStringExtra("ACCOUNT"));
    }

    @Override
    public void showTransferRecords(ArrayList<TransferRecordData> list) {
        dismissProgress();
        records.clear();
        records.addAll(list);
        adapter.notifyDataSetChanged();
        // An empty answer still clears the list and then adds a toast, so the user learns why the
        // screen is empty.
        if (records.isEmpty()) {
            showToast2(getString(R.string.tongbao_transfer_record_note_empry));
        }
    }

    @Override
    public void showTransferRecord(TransferRecordData data) {
        Intent intent = new Intent(getApplicationContext(), TongbaoTransferRecordDetailsActivity.class);
        intent.putExtra("ACTIONBAR_TITLE", actionbarTitle.getText().toString());
        // The record travels as its toString text, so the details screen depends on that format.
        intent.putExtra("TRANSFER_RECORD_DATA", data.toString());
        startActivity(intent);
    }

    @Override
    public void onTransferRecordFailed(int code, String message) {
        dismissProgress();
        showToast2(message);
    }

    @OnClick(R.id.actionbar_left_img)
    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching drops the presenter's reference to this screen.
        presenter.detachView();
    }
}
