package com.velberia.android.cat.presenter;

import com.velberia.android.cat.ui.view.AppearanceFlowResultView;

/**
 * 描述：外观流水结果Presenter接口
 * <p>
 */
public interface AppearanceFlowResultPresenter extends BasePresenter<AppearanceFlowResultView> {
    /**
     * 加载外观流水结果
     */
    void loadAppearanceFlowResult(String account, String gameCode, String zoneCode,
                                 int queryType, String roleName, String appearanceType,
                                 String startDate, String endDate, String accountType,
                                 int pageSize, int currentPage, boolean showCard);
}
