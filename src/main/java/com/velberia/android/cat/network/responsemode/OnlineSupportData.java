/*
 * Online support page URL, available only through getUrl.
 */
package com.velberia.android.cat.network.responsemode;

public class OnlineSupportData {

    String url;

    public String getUrl() {
        return url;
    }

}
