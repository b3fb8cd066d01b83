/*
 * Declares a failure callback taking an int code and message, and a callback delivering a list of
 * ConsumeAccountData.
 */
package com.velberia.android.cat.ui.view;

import com.velberia.android.cat.network.responsemode.ConsumeAccountData;

import java.util.ArrayList;

public interface ConsumeTotalAmountView {

    // 查询用户消费总额失败
    void onConsumeFailed(final int code, final String message);

    void showConsumeAccounts(ArrayList<ConsumeAccountData> consumeAccountDataList);
}
