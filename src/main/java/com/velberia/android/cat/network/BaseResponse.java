/*
 * Generic response wrapper whose fields are filled from JSON.
 */
package com.velberia.android.cat.network;

/**
 * The security server's envelope: {"code":int,"message":str,"data":T}; code 0 is success.
 */
public class BaseResponse<T> {
    public int code;
    public String message;
    public T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    /**
     * Success depends on code alone; data may still be null.
     */
    public boolean isSuccess() {
        return code == 0;
    }
}
