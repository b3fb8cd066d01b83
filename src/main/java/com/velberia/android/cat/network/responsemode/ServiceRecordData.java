/*
 * One paid service request on a role, with source and target account, zone and server, a status
 * code and an operation id.
 */
package com.velberia.android.cat.network.responsemode;

/**
 * 添加的删除服务或者查询服务的数据bean
 */

public class ServiceRecordData {

    public String account;
    public String roleName;
    public int type;
    public String zoneName;
    public String serverName;
    public String targetAccount;
    public String targetServerName;
    public String targetZoneName;
    public int status;
    public String applyDate;
    public long optId;

    /**
     * Maps status to a fixed label: -1 cancelled, 0 in progress, 1 completed, -2 rejected on
     * review; any other value, such as 3, gives "".
     */
    public String getServiceProgress() {
        // Starts as "" so that status codes outside the switch return an empty label.
        String progress = "";
        switch (status) {
            case -1:
                progress = "已取消";
                break;
            case 0:
                progress = "申请中";
                break;
            case 1:
                progress = "已完成";
                break;
            case -2 :
                progress = "审核不通过";
                break;
        }
        return progress;
    }

    /**
     * Maps type to a fixed service label; only 2, 4, 5 and 8 have one, so type 3 returns "".
     */
    public String getServiceRecordName() {
        // Empty default is returned for any type outside the four cases.
        String ServiceRecordName = "";
        switch (type) {
            case 2 :
                ServiceRecordName = "付费同区转服";
                break;
            case 4 :
                ServiceRecordName = "付费账号分离";
                break;
            case 5 :
                ServiceRecordName = "付费跨区转服";
                break;
            case 8 :
                ServiceRecordName = "付费点月卡服互转";
                break;
        }
        return ServiceRecordName;
    }
}
