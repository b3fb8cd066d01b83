/*
 * Declares three failure callbacks, each taking an int code and message, and three display
 * callbacks for a ServerData list, a RoleData list and one RoleDetailsData.
 */
package com.velberia.android.cat.ui.view;

import com.velberia.android.cat.network.responsemode.RoleData;
import com.velberia.android.cat.network.responsemode.RoleDetailsData;
import com.velberia.android.cat.network.responsemode.ServerData;

import java.util.ArrayList;

public interface RoleDetailsSelectView {

    void onServerFailed(final int code, final String message);
    void onRoleListFailed(final int code, final String message);
    void onRoleError(final int code, final String message);
    void showServerList(ArrayList<ServerData> serverDataList);
    void showRoleList(ArrayList<RoleData> roleDataList);
    /**
     * Takes the same RoleDetailsData type that ServiceRoleDetailsView receives together with a
     * role name.
     */
    void showRoleDetails(RoleDetailsData roleDetailsData);
}
