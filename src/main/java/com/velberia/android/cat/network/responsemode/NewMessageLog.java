/*
 * Flag for whether new messages exist; queryNewMessageLog requests it.
 */
package com.velberia.android.cat.network.responsemode;

public class NewMessageLog {
    boolean exist;

    /**
     * Returns the exist flag under the name isExit.
     */
    public boolean isExit() {
        return exist;
    }
}
