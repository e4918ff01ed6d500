// Stand-in for the Efun SDK, which no registry serves (see README).
package com.efun.sdk.entrance.entity;

public class EfunRoleEntity {
    public final String userId, serverCode, serverName, roleId, roleName, roleLevel;

    public EfunRoleEntity(String userId, String serverCode, String serverName, String roleId,
            String roleName, String roleLevel) {
        this.userId = userId;
        this.serverCode = serverCode;
        this.serverName = serverName;
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
    }
}
