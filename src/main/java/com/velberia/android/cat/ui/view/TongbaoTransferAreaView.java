/*
 * Declares three failure callbacks, each taking an int code and message, and three display
 * callbacks for a TransferZoneData list, a TransferResultData and a TransferCoinData.
 */
package com.velberia.android.cat.ui.view;

import com.velberia.android.cat.network.responsemode.TransferCoinData;
import com.velberia.android.cat.network.responsemode.TransferResultData;
import com.velberia.android.cat.network.responsemode.TransferZoneData;

import java.util.ArrayList;

public interface TongbaoTransferAreaView {

    // 查询区服列表失败
    void onAreaFailed(final int code, final String message);
    // 通宝转移查询失败
    void onTransferFailed(final int code, final String message);
    // 通宝转移查询错误
    void onTransferError(final int code, final String message);

    // 显示区服列表
    void showTransferZones(ArrayList<TransferZoneData> transferZoneDataList);
    // 显示通宝转移结果
    void showTransferResult(TransferResultData transferResultData);
    /**
     * Delivers TransferCoinData, a separate type from the TransferResultData passed above.
     */
    void showTransferCoin(TransferCoinData transferCoinData);
}
