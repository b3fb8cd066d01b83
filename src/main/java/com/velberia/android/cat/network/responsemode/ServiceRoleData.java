/*
 * Game role used in service records, with names and codes for game, server and zone.
 */
package com.velberia.android.cat.network.responsemode;

/**
 * 服务记录，游戏角色信息
 */

public class ServiceRoleData {
    public int roleId;
    public String roleName;
    public String gameName;
    public String gameCode;
    public String serverName;
    public String serverCode;
    public String zoneName;
    public String zoneCode;
}
