/*
 * Version check result from queryVersion, with latest and minimum versions as strings.
 */
package com.velberia.android.cat.network.responsemode;

public class QueryVersionData {
    public String latestVersion;
    /**
     * minVersion and latestVersion are strings, so any comparison between them must be done by the
     * caller.
     */
    public String minVersion;
    public String downloadUrl;
    public String size;
    public String updateLog;
    public String type;
    /**
     * updateDate is a long and is returned unchanged.
     */
    public long updateDate;

    public String getLatestVersion() {
        return latestVersion;
    }

    public String getMinVersion() {
        return minVersion;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getSize() {
        return size;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public String getType() {
        return type;
    }

    public long getUpdateDate() {
        return updateDate;
    }
}
