/*
 * Declares a failure callback with an int code and message, plus hooks delivering either one
 * TransferRecordData or a list of them.
 */
package com.velberia.android.cat.ui.view;

import com.velberia.android.cat.network.responsemode.TransferRecordData;

import java.util.ArrayList;

public interface TongbaoTransferRecordView {

    // 查询失败
    void onTransferRecordFailed(final int code, final String message);
    // 查询结果
    void showTransferRecord(TransferRecordData transferRecordData);

    // 显示通宝转移记录列表
    void showTransferRecords(ArrayList<TransferRecordData> transferRecordDataList);
}
