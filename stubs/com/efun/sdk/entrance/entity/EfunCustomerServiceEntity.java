// Stand-in for the Efun SDK, which no registry serves (see README).
package com.efun.sdk.entrance.entity;

public class EfunCustomerServiceEntity {
    public final String userId, serverCode, serverName, roleId, roleName, roleLevel, vipLevel;
    public final String remark;

    public EfunCustomerServiceEntity(String userId, String serverCode, String serverName,
            String roleId, String roleName, String roleLevel, String vipLevel, String remark) {
        this.userId = userId;
        this.serverCode = serverCode;
        this.serverName = serverName;
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.vipLevel = vipLevel;
        this.remark = remark;
    }
}
