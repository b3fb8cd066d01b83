/*
 * Holds the device and app fields shared by every upload. GpmManager.initCommonData fills it once
 * per init, and GpmSender sends it as the "share" part of each GpmRequest. Gson writes most fields
 * under lowercase names taken from @SerializedName. xg_gid and xg_sid have no annotation, so they
 * keep their field names. No value is refreshed after init, so fields such as the network type
 * keep whatever they held at that moment.
 */
package com.syverio.gpm.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 游戏公共数据
 */
public class GpmCommonData {

    /**
     * GpmManager always sets this to "Android".
     */
    @SerializedName("xg_deviceos")
    private String xg_deviceOs;

    @SerializedName("xg_channelid")
    private String xg_channelId;

    /**
     * Also used by GpmSender as the last path segment of the URL and inside the Authorization
     * header.
     */
    @SerializedName("xg_appid")
    private String xg_appId;

    @SerializedName("xg_packid")
    private String xg_packId;

    /**
     * Filled from a fixed literal in initCommonData, not from the build.
     */
    @SerializedName("xg_apiversion")
    private String xg_apiVersion;

    /**
     * The versionName reported by PackageManager for this package.
     */
    @SerializedName("xg_gameversion")
    private String xg_gameVersion;

    /**
     * Taken from XGHelpUtils.getAndroidSDKVersion.
     */
    @SerializedName("xg_deviceosversion")
    private String xg_deviceOsVersion;

    /**
     * Persistent id kept in shared preferences. GpmSender passes it into the signature and places
     * it in the Authorization header.
     */
    private String xg_gid;

    /**
     * Random UUID created on every init, so it changes with each successful initialisation.
     */
    private String xg_sid;

    @SerializedName("xg_xgbuildnumber")
    private String xg_xgBuildNumber;

    @SerializedName("xg_devicebrand")
    private String xg_deviceBrand;

    @SerializedName("xg_deviceid")
    private String xg_deviceId;

    @SerializedName("xg_channelsdkversion")
    private String xg_channelSdkVersion;

    /**
     * Network type name captured at init, which can go stale if the connection changes.
     */
    @SerializedName("xg_netenv")
    private String xg_netEnv;

    /**
     * Language code of the default Locale at init time.
     */
    @SerializedName("xg_oslanguage")
    private String xg_osLanguage;

    public String getXg_apiVersion() {
        return xg_apiVersion;
    }

    public String getXg_appId() {
        return xg_appId;
    }

    public String getXg_channelId() {
        return xg_channelId;
    }

    public String getXg_channelSdkVersion() {
        return xg_channelSdkVersion;
    }

    public String getXg_deviceBrand() {
        return xg_deviceBrand;
    }

    public String getXg_deviceId() {
        return xg_deviceId;
    }

    public String getXg_deviceOs() {
        return xg_deviceOs;
    }

    public String getXg_deviceOsVersion() {
        return xg_deviceOsVersion;
    }

    public String getXg_gameVersion() {
        return xg_gameVersion;
    }

    public String getXg_gid() {
        return xg_gid;
    }

    public String getXg_netEnv() {
        return xg_netEnv;
    }

    public String getXg_osLanguage() {
        return xg_osLanguage;
    }

    public String getXg_packId() {
        return xg_packId;
    }

    public String getXg_sid() {
        return xg_sid;
    }

    public String getXg_xgBuildNumber() {
        return xg_xgBuildNumber;
    }

    public void setXg_apiVersion(String xg_apiVersion) {
        this.xg_apiVersion = xg_apiVersion;
    }

    public void setXg_appId(String xg_appId) {
        this.xg_appId = xg_appId;
    }

    public void setXg_channelId(String xg_channelId) {
        this.xg_channelId = xg_channelId;
    }

    public void setXg_channelSdkVersion(String xg_channelSdkVersion) {
        this.xg_channelSdkVersion = xg_channelSdkVersion;
    }

    public void setXg_deviceBrand(String xg_deviceBrand) {
        this.xg_deviceBrand = xg_deviceBrand;
    }

    public void setXg_deviceId(String xg_deviceId) {
        this.xg_deviceId = xg_deviceId;
    }

    public void setXg_deviceOs(String xg_deviceOs) {
        this.xg_deviceOs = xg_deviceOs;
    }

    public void setXg_deviceOsVersion(String xg_deviceOsVersion) {
        this.xg_deviceOsVersion = xg_deviceOsVersion;
    }

    public void setXg_gameVersion(String xg_gameVersion) {
        this.xg_gameVersion = xg_gameVersion;
    }

    public void setXg_gid(String xg_gid) {
        this.xg_gid = xg_gid;
    }

    public void setXg_netEnv(String xg_netEnv) {
        this.xg_netEnv = xg_netEnv;
    }

    public void setXg_osLanguage(String xg_osLanguage) {
        this.xg_osLanguage = xg_osLanguage;
    }

    public void setXg_packId(String xg_packId) {
        this.xg_packId = xg_packId;
    }

    public void setXg_sid(String xg_sid) {
        this.xg_sid = xg_sid;
    }

    public void setXg_xgBuildNumber(String xg_xgBuildNumber) {
        this.xg_xgBuildNumber = xg_xgBuildNumber;
    }

}
