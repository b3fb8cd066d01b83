/*
 * Declares callbacks for a list of ServiceRoleData, a click on one entry and role details
 * delivered with the role name, plus two failure hooks taking an int code and message.
 */
package com.velberia.android.cat.ui.view;

import com.velberia.android.cat.network.responsemode.RoleDetailsData;
import com.velberia.android.cat.network.responsemode.ServiceRoleData;

import java.util.ArrayList;

public interface ServiceRoleDetailsView {

    // 获取区服角色列表失败
    void onServiceRolesFailed(final int code, final String message);
    // 显示区服角色列表
    void showServiceRoles(ArrayList<ServiceRoleData> serviceRoleDataList);
    // 某个角色被点击
    void onRoleClicked(ServiceRoleData serviceRoleData);

    // 显示角色详情
    void showRoleDetailsWithName(String roleName, RoleDetailsData roleDetailsData);
    void onRoleDetailsFailed(final int code, final String message);
}
