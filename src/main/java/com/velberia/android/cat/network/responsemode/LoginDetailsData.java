/*
 * One login record with time, area and zone server.
 */
package com.velberia.android.cat.network.responsemode;

/**
 * 每条上下线记录
 */

public class LoginDetailsData {
    public String id;
    public String gameCode;
    public String loginTime;
    public String loginArea;
    public String zoneServer;
}
