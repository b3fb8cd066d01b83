package com.velberia.android.cat.presenter;

import com.velberia.android.cat.ui.view.IntegralFlowResultView;

/**
 * 描述：积分流水结果Presenter接口
 * <p>
 */
public interface IntegralFlowResultPresenter extends BasePresenter<IntegralFlowResultView> {
    /**
     * 加载积分流水结果
     */
    void loadIntegralFlowResult(String account, String accountType, String gameCode, String zoneCode,
                               String startDate, String endDate, 
                               int pageSize, int showAllData, boolean isInit);
}
