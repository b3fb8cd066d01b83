/*
 * Process-wide holder of the selected game edition, stored as an int code in gameVersion. The code
 * 1002 is reported as the nostalgia edition, and 1001, the default, as the reset edition. The id
 * getters map that code to fixed game id strings.
 */
package com.velberia.android.cat.utils;

public class GameTypeUtils {

    /**
     * Creates the single instance lazily with double-checked locking on the class object; instance
     * and gameVersion are public and can also be assigned directly.
     */
    public static GameTypeUtils getInstance() {
        if (instance == null) {
            synchronized (GameTypeUtils.class) {
                if (instance == null) {
                    instance = new GameTypeUtils();
                }
            }
        }
        return instance;
    }

    public String getGameId() {
        if (isNostalgiaVersion()) {
            return "jx3retro";
        } else {
            return "jx3";
        }
    }
    public String getYqGameId() {
        if (isNostalgiaVersion()) {
            return "jx3yq";
        } else {
            return "jx3";
        }
    }

    public boolean isNostalgiaVersion() {
        return gameVersion == 1002;
    }

    public boolean isResetVersion() {
        return gameVersion == 1001;
    }

    public void setNostalgiaVersion() {
        LinglongLog.info("setNostalgiaVersion");
        gameVersion = 1002;
    }

    public void setResetVersion() {
        LinglongLog.info("setResetVersion");
        gameVersion = 1001;
    }

    public int gameVersion = 1001;
    public static GameTypeUtils instance;
}
