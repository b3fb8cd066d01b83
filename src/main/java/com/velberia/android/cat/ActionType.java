package com.velberia.android.cat;

/** The legacy account actions; a request's answer reaches its handler with what = ordinal(). */
public enum ActionType {
    LOGIN, QUERYACCOUNTSTATUS, BIND, UNBIND, LOCKGAME, UNLOCKGAME, ENABLETRADEPROTECT, DISABLETRADEPROTECT
}
