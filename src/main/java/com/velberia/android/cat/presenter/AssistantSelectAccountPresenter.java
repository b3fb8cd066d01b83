package com.velberia.android.cat.presenter;

import com.velberia.android.cat.ui.view.AssistantSelectAccountView;

/**
 * 描述：辅助数据选择账号Presenter接口
 * <p>
 */
public interface AssistantSelectAccountPresenter extends BasePresenter<AssistantSelectAccountView> {
    /**
     * 加载辅助账号列表
     */
    void loadAssistantAccounts();
    
    /**
     * 选择辅助账号
     */
    void selectAssistantAccount(String accountType);
    
    /**
     * 刷新辅助账号列表
     */
    void refreshAssistantAccounts();
    
    /**
     * 确认选择辅助账号
     */
    void confirmAssistantAccount();
}
