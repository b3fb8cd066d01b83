/*
 * Declares failure and data callbacks for CoinFlowData, each passing through the same isRefresh
 * flag.
 */
package com.velberia.android.cat.ui.view;

import com.velberia.android.cat.network.responsemode.CoinFlowData;

public interface TongbaoFlowResultView {

    // 显示流水加载失败
    void onTongbaoFlowFailed(final int code, final String message, final boolean isRefresh);
    // 显示交易流水
    void showTongbaoFlow(final CoinFlowData coinFlowData, final boolean isRefresh);

}
