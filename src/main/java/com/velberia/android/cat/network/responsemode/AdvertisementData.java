/*
 * Startup advertisement entry whose display window is checked against the device clock.
 */
package com.velberia.android.cat.network.responsemode;

public class AdvertisementData {

    public int id;
    public String contentTitle;
    public String contentUrl;
    public String imgUrl;
    public int imgType;
    public long startTime;
    public long endTime;
    public int interval;
    public boolean switchFront;
    // 显示时间
    public int showtime;

    /**
     * 是否需要显示广告
     */
    public boolean isNeedToShow() {
        // Now must not be before startTime; both bounds are inclusive and compared in epoch
        // milliseconds, the unit currentTimeMillis uses.
        if(System.currentTimeMillis() < startTime) {
            return false;
        }
        // Past endTime the ad is hidden; a time exactly equal to endTime still shows.
        if(System.currentTimeMillis() > endTime) {
            return false;
        }
        return true;
    }
}
