/*
 * Pairs a game code and name with a zone code and name.
 */
package com.velberia.android.cat.network.responsemode;

public class ZoneData {
    public String gameCode;
    public String gameName;
    public String zoneCode;
    public String zoneName;
}
