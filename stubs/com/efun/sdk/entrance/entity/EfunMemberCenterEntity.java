// Stand-in for the Efun SDK, which no registry serves (see README).
package com.efun.sdk.entrance.entity;

import android.graphics.Bitmap;

import com.efun.sdk.callback.EfunMemberCenterCallback;

public class EfunMemberCenterEntity {
    public String userId, roleId, roleName, roleLevel, vipLevel, serverCode, serverName;
    public Bitmap rolePhoto;
    public EfunMemberCenterCallback callback;

    public static class MemberCenterBuilder {
        private final EfunMemberCenterEntity entity = new EfunMemberCenterEntity();

        public MemberCenterBuilder setUserId(String userId) {
            entity.userId = userId;
            return this;
        }

        public MemberCenterBuilder setRoleInfo(String roleId, String roleName, String roleLevel,
                String vipLevel) {
            entity.roleId = roleId;
            entity.roleName = roleName;
            entity.roleLevel = roleLevel;
            entity.vipLevel = vipLevel;
            return this;
        }

        public MemberCenterBuilder setServerInfo(String serverCode, String serverName) {
            entity.serverCode = serverCode;
            entity.serverName = serverName;
            return this;
        }

        public MemberCenterBuilder setRolePhoto(Bitmap rolePhoto) {
            entity.rolePhoto = rolePhoto;
            return this;
        }

        public MemberCenterBuilder setCenterCallback(EfunMemberCenterCallback callback) {
            entity.callback = callback;
            return this;
        }

        public EfunMemberCenterEntity build() {
            return entity;
        }
    }
}
