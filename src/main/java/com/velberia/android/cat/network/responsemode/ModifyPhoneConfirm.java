/*
 * Captcha serial and phone from a phone-change confirmation, exposed only through getters.
 */
package com.velberia.android.cat.network.responsemode;

/**
 * Fields are package-private and have no setters.
 */
public class ModifyPhoneConfirm {
    String captchaSn;
    String phone;

    public String getCaptchaSn() {
        return captchaSn;
    }

    public String getPhone() {
        return phone;
    }
}
