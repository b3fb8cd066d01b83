/*
 * Reply parsed from the decrypted body. GpmSender uses isSuccess to choose between onSuccess and
 * onFailed.
 */
package com.syverio.gpm.bean;

/**
 * 响应数据
 */
public class GpmResponse {

    /**
     * 响应码
     * 0: 成功
     */
    private int code;

    /**
     * Version data; GpmSender reads the last such data for its X-Version header.
     */
    private GpmData data;

    /**
     * 响应信息
     */
    private String detail;

    public int getCode() {
        return code;
    }

    public GpmData getData() {
        return data;
    }

    public String getDetail() {
        return detail;
    }

    /**
     * Because an int field defaults to 0, a reply without a code counts as success.
     */
    public boolean isSuccess() {
        return code == 0;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(GpmData data) {
        this.data = data;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

}
