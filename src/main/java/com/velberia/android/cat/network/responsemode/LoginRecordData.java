/*
 * Login records for one account; more signals that additional pages exist.
 */
package com.velberia.android.cat.network.responsemode;

import java.util.ArrayList;

/**
 * 上下线记录数据
 */

public class LoginRecordData {
    public String account;
    public boolean more;
    public ArrayList<LoginDetailsData> list;
}
