/*
 * One page of message-log items and a flag saying whether more pages follow.
 */
package com.velberia.android.cat.network.responsemode;

import java.util.ArrayList;

public class QueryMsgData {
    public ArrayList<MsgLogItem> list;
    public boolean more;

    /**
     * Returns the list field itself, so changes to it show in this object.
     */
    public ArrayList<MsgLogItem> getMsgLogItems() {
        return list;
    }

    public boolean isMore() {
        return more;
    }
}
