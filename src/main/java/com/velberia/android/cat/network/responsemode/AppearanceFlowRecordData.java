/*
 * Single appearance-flow record; every field, including time, is a string.
 */
package com.velberia.android.cat.network.responsemode;

/**
 * 颜值流向记录数据
 */

public class AppearanceFlowRecordData {
    public String zoneName;
    public String time;
    public String actionType;
    public String itemName;
    public String reason;
    public String roleName;
}
