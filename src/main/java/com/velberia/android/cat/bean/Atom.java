/*
 * Holds four process-wide boolean flags as public static fields with static getters and setters,
 * so every caller shares one copy and the constructor has no state to set up.
 */
package com.velberia.android.cat.bean;

public class Atom {

    /**
     * All four start false and can also be written directly, bypassing the setters.
     */
    public static boolean freezeBoolean = false;
    public static boolean bindBoolean   = false;
    public static boolean riskBoolean   = false;
    public static boolean tradeBoolean  = false;

    public Atom() {
    }

    public static boolean isFreezeBoolean() {
        return freezeBoolean;
    }

    public static void setFreezeBoolean(boolean freezeBoolean) {
        Atom.freezeBoolean = freezeBoolean;
    }

    public static boolean isBindBoolean() {
        return bindBoolean;
    }

    public static void setBindBoolean(boolean bindBoolean) {
        Atom.bindBoolean = bindBoolean;
    }

    public static boolean isRiskBoolean() {
        return riskBoolean;
    }

    public static void setRiskBoolean(boolean riskBoolean) {
        Atom.riskBoolean = riskBoolean;
    }

    public static boolean isTradeBoolean() {
        return tradeBoolean;
    }

    public static void setTradeBoolean(boolean tradeBoolean) {
        Atom.tradeBoolean = tradeBoolean;
    }
}
