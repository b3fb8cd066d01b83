/*
 * Holds a list of ServiceRoleData entries, with total and updateTime kept as strings.
 */
package com.velberia.android.cat.network.responsemode;

import java.util.ArrayList;

public class ServiceRoleResponse {

    public String total;
    public String updateTime;
    public ArrayList<ServiceRoleData> list;
}
