/*
 * Declares two failure/result callback pairs, one for a list of ZoneData and one for a single
 * BalanceData. Each failure takes an int code and message.
 */
package com.velberia.android.cat.ui.view;

import com.velberia.android.cat.network.responsemode.BalanceData;
import com.velberia.android.cat.network.responsemode.ZoneData;

import java.util.ArrayList;

public interface BalanceQuerySelectView {

    // 查询区服列表失败
    void onZoneFailed(final int code, final String message);

    // 显示区服列表
    void showZoneList(ArrayList<ZoneData> zoneDataList);

    // 查询余额失败
    void onBalanceFailed(final int code, final String message);

    // 查询余额成功
    void showBalance(BalanceData balanceData);
}
