/*
 * Charge page URL for one account.
 */
package com.velberia.android.cat.network.responsemode;

public class GameChargeUrlResponse {
    public String account;
    public String chargeUrl;
}
