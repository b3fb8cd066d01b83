/*
 * Declares a failure callback with an int code and message, and a success callback delivering
 * ChargeHistoryData.
 */
package com.velberia.android.cat.ui.view;

import com.velberia.android.cat.network.responsemode.ChargeHistoryData;

public interface ChargeRecordDetailsView {

    // 获取充值记录失败
    void onChargeHistoryFailed(final int code, final String message);
    // 获取充值记录详情成功
    void showChargeHistory(ChargeHistoryData chargeHistoryData);
}
