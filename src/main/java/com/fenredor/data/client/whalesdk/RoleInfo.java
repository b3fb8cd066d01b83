/*
 * A player's role as twelve text fields, numbers such as levels included, passed whole to
 * EventTracker.onRoleLogin as the role member of its event and to IXGGpm.setRoleInfo.
 */
package com.fenredor.data.client.whalesdk;

public class RoleInfo {
	/**
	 * Every field starts null, so a getter returns null for any field nobody has set.
	 */
	private String uid;
	private String roleId;
	private String roleName;
	private String roleType;
	private String roleLevel;
	private String roleVipLevel;
	private String zoneId;
	private String zoneName;
	private String serverId;
	private String serverName;
	private String partyName;
	private String gender;

	public String getRoleId() {
		return roleId;
	}

	/**
	 * roleId is the one field with a setter; the other fields have only getters.
	 */
	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public String getRoleType() {
		return roleType;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	public String getRoleVipLevel() {
		return roleVipLevel;
	}

	public String getZoneId() {
		return zoneId;
	}

	public String getZoneName() {
		return zoneName;
	}

	public String getServerId() {
		return serverId;
	}

	public String getServerName() {
		return serverName;
	}

	public String getPartyName() {
		return partyName;
	}

	public String getGender() {
		return gender;
	}

	public String getUid() {
		return uid;
	}
}
