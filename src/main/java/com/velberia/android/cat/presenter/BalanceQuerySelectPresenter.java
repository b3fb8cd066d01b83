package com.velberia.android.cat.presenter;

import com.velberia.android.cat.ui.view.BalanceQuerySelectView;

/**
 * 描述：余额查询选择Presenter接口
 * <p>
 */
public interface BalanceQuerySelectPresenter extends BasePresenter<BalanceQuerySelectView> {
    /**
     * 查询余额
     */
    void queryBalance(String userId);
    
    /**
     * 按分区查询余额
     */
    void queryBalanceByZone(String userId, String zoneCode);

}
