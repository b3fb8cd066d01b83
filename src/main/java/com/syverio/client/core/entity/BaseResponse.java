package com.syverio.client.core.entity;

/** The auth server's answer: code 0 is success, msg says why not. */
public class BaseResponse {
    public int code = -1;
    public String msg;

    public boolean isSuccess() {
        return code == 0;
    }
}
