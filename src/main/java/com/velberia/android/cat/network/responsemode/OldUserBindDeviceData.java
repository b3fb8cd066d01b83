/*
 * Device binding result for an existing user, including the users linked to the SN.
 */
package com.velberia.android.cat.network.responsemode;

public class OldUserBindDeviceData {
    /**
     * sn is a string here, while the new-user result uses a long.
     */
    public String sn;
    public String key;
    public String remark;
    public String deviceNo;
    public String deviceModel;
    public int deviceType;
    /**
     * users has no getter, so callers read the public array directly.
     */
    public User[] users;

    public String getSn() {
        return sn;
    }

    public String getKey() {
        return key;
    }

    public String getRemark() {
        return remark;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public int getDeviceType() {
        return deviceType;
    }

}
