package com.velberia.android.cat.presenter;

import com.velberia.android.cat.ui.view.CoinFlowResultView;

/**
 * 描述：金币流水结果Presenter接口
 * <p>
 */
public interface CoinFlowResultPresenter extends BasePresenter<CoinFlowResultView> {
    /**
     * 加载金币流水结果
     */
    void loadCoinFlowResult(String accountType, String gameName, String zoneName,
                           int queryType, String roleName, String coinType,
                           String startDate, String endDate, int pageSize, int currentPage, boolean showCard);
}
