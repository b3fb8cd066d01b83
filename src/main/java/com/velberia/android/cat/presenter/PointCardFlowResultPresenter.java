package com.velberia.android.cat.presenter;

import com.velberia.android.cat.ui.view.PointCardFlowResultView;

/**
 * 描述：点卡流水结果Presenter接口
 * <p>
 */
public interface PointCardFlowResultPresenter extends BasePresenter<PointCardFlowResultView> {
    /**
     * 加载点卡流水结果
     */
    void loadPointCardFlowResult(String account, String accountType,
                                 String gameCode, String zoneCode,
                                 String startDate, String endDate,
                                 int pageSize, int currentPage, boolean isFirstPage);
}
