/*
 * Describes one zone by its game and zone codes and names, paysysFlag, zoneIndex, zoneType and a
 * chargeType int array.
 */
package com.velberia.android.cat.network.responsemode;

public class TransferZoneData {

    public String zoneCode;
    public String paysysFlag;
    public String zoneName;
    public String gameName;
    public String gameCode;
    public int zoneIndex;
    public int zoneType;
    public int[] chargeType;
}
