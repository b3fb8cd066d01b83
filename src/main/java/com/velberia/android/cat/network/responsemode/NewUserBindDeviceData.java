/*
 * Device binding result for a new user; queryVersion and queryNewMessageLog later read an sn and
 * key from local files.
 */
package com.velberia.android.cat.network.responsemode;

public class NewUserBindDeviceData {
    /**
     * sn is numeric here, whereas OldUserBindDeviceData carries sn as a string.
     */
    public long sn;
    public String key;
    /**
     * yooeKey is only returned as received and is not interpreted here.
     */
    public String yooeKey;
    public String remark;
    public String deviceNo;
    public String deviceModel;
    /**
     * deviceType is an int code returned as received.
     */
    public int deviceType;

    public long getSn() {
        return sn;
    }

    public String getKey() {
        return key;
    }

    public String getYooeKey() {
        return yooeKey;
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
