/*
 * Carries only an array of account strings, which is null until assigned.
 */
package com.velberia.android.cat.network.responsemode;

public class TransferUserData {
    public String accounts[];
}
