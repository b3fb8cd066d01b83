/*
 * Declares failure and data callbacks that reuse CoinFlowData, each passing through the same
 * isRefresh flag.
 */
package com.velberia.android.cat.ui.view;

import com.velberia.android.cat.network.responsemode.CoinFlowData;

public interface IntegralFlowResultView {

    // 加载失败
    void onIntegralFlowFailed(final int code, final String message, final boolean isRefresh);
    // 显示流水数据
    void showIntegralFlow(final CoinFlowData coinFlowData, final boolean isRefresh);

}
