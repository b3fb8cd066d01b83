package com.velberia.android.cat.presenter;

import com.velberia.android.cat.ui.view.RechargeRecordYearSelectView;

/**
 * 描述：充值记录年份选择Presenter接口
 * <p>
 */
public interface RechargeRecordYearSelectPresenter extends BasePresenter<RechargeRecordYearSelectView> {
    /**
     * 加载充值记录年份数据
     */
    void loadRechargeRecordByYear(String phone, String callId);
    
    /**
     * 选择年份
     */
    void selectRechargeYear(String yearSelection);
}
