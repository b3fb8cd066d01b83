/*
 * Wraps a single url string and nothing else.
 */
package com.velberia.android.cat.network.responsemode;

public class WeGameResponse {

    public String url;
}
