package com.velberia.android.cat.presenter;

import com.velberia.android.cat.ui.view.RoleDetailsSelectView;

/**
 * 描述：角色详情选择Presenter接口
 * <p>
 */
public interface RoleDetailsSelectPresenter extends BasePresenter<RoleDetailsSelectView> {
    /**
     * 加载角色详情
     */
    void loadRoleDetails(String userId, String gameName,
                        String zoneName);
    
    /**
     * 加载服务器列表
     */
    void loadServerList(String userToken);
    
    /**
     * 查询角色详情（带分页）
     */
    void queryRoleDetailsByPage(String userId, String gameName, String zoneName, int pageIndex);
}
