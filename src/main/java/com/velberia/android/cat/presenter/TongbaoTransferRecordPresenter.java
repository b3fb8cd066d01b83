/*
 * Presenter contract for a TongbaoTransferRecordView that loads transfer records for a tag string
 * and adds a single TransferRecordData entry.
 */
package com.velberia.android.cat.presenter;

import com.velberia.android.cat.network.responsemode.TransferRecordData;
import com.velberia.android.cat.ui.view.TongbaoTransferRecordView;

public interface TongbaoTransferRecordPresenter extends BasePresenter<TongbaoTransferRecordView>{
    void loadTransferRecords(String tag);

    void addRecord(TransferRecordData data);
}
