/*
 * Phone number from a phone captcha response.
 */
package com.velberia.android.cat.network.responsemode;

public class PhoneCaptchaData {
    String phone;

    public String getPhone() {
        return phone;
    }
}
