/*
 * Plain holder with five string fields and a getter and setter for each. Nothing is checked,
 * converted or derived, so every value reaches callers exactly as it was set, and a field never
 * set stays null.
 */
package com.velberia.android.cat.network.responsemode;

/** A newer version the update check found, from the stored query_version values. */
public class UpdateData {
    private String downloadUrl;
    private String lastVersion;
    /**
     * Size is kept as text, so no unit or number format is enforced here.
     */
    private String size;
    /**
     * Kept as text too, so no date format is checked or parsed.
     */
    private String updateDate;
    private String logMessage;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getLastVersion() {
        return lastVersion;
    }

    public void setLastVersion(String lastVersion) {
        this.lastVersion = lastVersion;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getLogMessage() {
        return logMessage;
    }

    public void setLogMessage(String logMessage) {
        this.logMessage = logMessage;
    }
}
