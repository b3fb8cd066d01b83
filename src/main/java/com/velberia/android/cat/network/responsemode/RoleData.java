/*
 * Game role with its id, name and server.
 */
package com.velberia.android.cat.network.responsemode;

/**
 * 角色数据
 */
public class RoleData {
    public int roleId;
    public String roleName;
    public String serverDBNum;
    public String serverName;
}
