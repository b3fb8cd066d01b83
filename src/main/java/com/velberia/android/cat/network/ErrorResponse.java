/*
 * Holds the code and message parsed from an error response body.
 */
package com.velberia.android.cat.network;

public class ErrorResponse extends Exception {
    public int code;
    public String message;
}
