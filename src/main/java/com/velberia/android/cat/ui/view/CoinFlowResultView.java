/*
 * Declares a failure callback and a data callback for CoinFlowData, each passing through the same
 * isRefresh flag.
 */
package com.velberia.android.cat.ui.view;

import com.velberia.android.cat.network.responsemode.CoinFlowData;

public interface CoinFlowResultView {

    // 加载失败
    void onCoinFlowFailed(final int code, final String message, final boolean isRefresh);
    // 显示流水数据
    void showCoinFlow(final CoinFlowData coinFlowData, final boolean isRefresh);

}
