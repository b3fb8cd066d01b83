/*
 * Adds mission details to BaseInfo through plain accessors: a mission id and name as strings, and
 * two ints for the number of times the mission has been done and the role's power at that time.
 */
package com.fenredor.data.client.whalesdk;

public class MissionInfo extends BaseInfo {
    /**
     * 已经进行过的战斗数量
     */
    private int doMissionTimes;
    /**
     * 地图id
     */
    private String missionId;
    /**
     * 地图名
     */
    private String missionName;
    /**
     * 打该战斗时玩家战力。
     */
    private int roleCurrentPower;

    /**
     * This is an int field, so it reads 0 until setDoMissionTimes is called.
     */
    public int getDoMissionTimes() {
        return doMissionTimes;
    }

    public String getMissionId() {
        return missionId;
    }

    public String getMissionName() {
        return missionName;
    }

    public int getRoleCurrentPower() {
        return roleCurrentPower;
    }

    public void setDoMissionTimes(int doMissionTimes) {
        this.doMissionTimes = doMissionTimes;
    }

    public void setMissionId(String missionId) {
        this.missionId = missionId;
    }

    public void setMissionName(String missionName) {
        this.missionName = missionName;
    }

    public void setRoleCurrentPower(int roleCurrentPower) {
        this.roleCurrentPower = roleCurrentPower;
    }
    
    
}
