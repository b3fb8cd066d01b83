/*
 * Keeps phone and captchaSn in package-private fields, readable outside the package only through
 * the getters.
 */
package com.velberia.android.cat.network.responsemode;

public class VerifyPhoneData {

    String phone;
    String captchaSn;

    public String getCaptchaSn() {
        return captchaSn;
    }

    public String getPhone() {
        return phone;
    }
}
