/*
 * Top-level JSON body of one upload: shared data, a batch of entries and a format tag.
 */
package com.syverio.gpm.bean;

import java.util.List;

/**
 * 请求数据
 */
public class GpmRequest {

    private List<GpmLogEntry> entries;

    /**
     * GpmSender never sets it, so it stays null.
     */
    private String envid;

    private GpmCommonData share;

    /**
     * Format tag, which defaults to "v1" unless setVer changes it.
     */
    private String ver = "v1";

    public List<GpmLogEntry> getEntries() {
        return entries;
    }

    public String getEnvid() {
        return envid;
    }

    public GpmCommonData getShare() {
        return share;
    }

    public String getVer() {
        return ver;
    }

    public void setEntries(List<GpmLogEntry> entries) {
        this.entries = entries;
    }

    public void setEnvid(String envid) {
        this.envid = envid;
    }

    public void setShare(GpmCommonData share) {
        this.share = share;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

}
