/*
 * Pairs a phone number with a captchaSn string. Both are public and unset by default.
 */
package com.velberia.android.cat.network.responsemode;

public class TransferVerifyData {

    public String phone;
    public String captchaSn;
}
