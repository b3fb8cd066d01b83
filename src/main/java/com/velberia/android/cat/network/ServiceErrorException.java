/*
 * IOException that keeps the server's error code next to its message, so converter failures travel
 * the ordinary I/O error path.
 */
package com.velberia.android.cat.network;

import java.io.IOException;

public class ServiceErrorException extends IOException {
    public int code;
    public String message;

    public ServiceErrorException(int code, String message) {
        super(message);
        this.code = code;
        this.message = message;
    }
}
