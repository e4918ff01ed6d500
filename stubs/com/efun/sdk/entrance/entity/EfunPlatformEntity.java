// Stand-in for the Efun SDK, which no registry serves (see README).
package com.efun.sdk.entrance.entity;

public class EfunPlatformEntity {
    public final String userId, serverCode, roleId, roleName, roleLevel, remark;

    public EfunPlatformEntity(String userId, String serverCode, String roleId, String roleName,
            String roleLevel, String remark) {
        this.userId = userId;
        this.serverCode = serverCode;
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.remark = remark;
    }
}
