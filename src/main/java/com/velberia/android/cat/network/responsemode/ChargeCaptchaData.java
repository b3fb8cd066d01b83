/*
 * Captcha serial and phone number returned for a charge verification.
 */
package com.velberia.android.cat.network.responsemode;

/**
 * 充值时验证码数据
 */

public class ChargeCaptchaData {
    /**
     * captchaSn identifies the captcha this phone received.
     */
    public String captchaSn;
    public String phone;
}
