package com.syverio.client.core.report;

/** The monitor server's answer: code 0 is success. */
public class MonitorResponse {
    public int code = -1;
    public String message;

    public boolean isSuccess() {
        return code == 0;
    }
}
