/*
 * Declares a message callback, a failure callback with an int code and message, and one delivering
 * ChargeYearsData.
 */
package com.velberia.android.cat.ui.view;

import com.velberia.android.cat.network.responsemode.ChargeYearsData;

public interface RechargeRecordYearSelectView {

    // 获取年份有误
    void showYearMessage(final String message);
    // 获取年份失败
    void onYearsFailed(final int code, final String message);
    void showChargeYears(ChargeYearsData chargeYearsData);
}
