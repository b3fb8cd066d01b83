/*
 * Represents one log record. GpmManager.logToGpm builds it, and GpmSender later parses it back
 * from stored JSON and uploads it inside GpmRequest.entries.
 */
package com.syverio.gpm.bean;

import java.util.Map;

/**
 * 日志数据
 */
public class GpmLogEntry {

    /**
     * Caller data plus the xg_role and server fields added when role info is set.
     */
    private Map<String, String> kvs;

    private int level;

    /**
     * 0 until GpmSender sets it to the stored record id before upload.
     */
    private long line;

    private String mod;

    private String msg;

    /**
     * Microseconds: milliseconds multiplied by 1000.
     */
    private long ts;

    public Map<String, String> getKvs() {
        return kvs;
    }

    public int getLevel() {
        return level;
    }

    public long getLine() {
        return line;
    }

    public String getMod() {
        return mod;
    }

    public String getMsg() {
        return msg;
    }

    public long getTs() {
        return ts;
    }

    public void setKvs(Map<String, String> kvs) {
        this.kvs = kvs;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLine(long line) {
        this.line = line;
    }

    public void setMod(String mod) {
        this.mod = mod;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

}
