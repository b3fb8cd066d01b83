/*
 * Server entry linking server, zone and game codes with their display names and a server DB
 * number.
 */
package com.velberia.android.cat.network.responsemode;

public class ServerData {
    public String serverCode;
    public String serverName;
    public String zoneCode;
    public String gameCode;
    public String zoneName;
    public String gameName;
    public String serverDBNum;
}
