package com.velberia.android.cat.presenter;

import com.velberia.android.cat.ui.view.AssistantDataSelectView;

/**
 * 描述：辅助数据选择Presenter接口
 * <p>
 */
public interface AssistantDataSelectPresenter extends BasePresenter<AssistantDataSelectView> {
    /**
     * 加载辅助账号信息
     */
    void loadAssistantData(String accountType);
}
