package com.syverio.gpm.bean;

/** The data of a GPM response: the log level the server asks for and its config version. */
public class GpmData {
    private int level;
    private String version;

    public int getLevel() {
        return level;
    }

    public String getVersion() {
        return version;
    }
}
