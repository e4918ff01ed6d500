// Stand-in for the Efun SDK, which no registry serves (see README).
package com.efun.sdk.entrance.entity;

import com.efun.sdk.callback.EfunBindCallback;

public class EfunBindEntity {
    public enum EfunBindingType { CHECK_PHONE_BINDING_STATE }

    public EfunBindingType bindType;
    public String roleId, serverCode;
    public EfunBindCallback callback;

    public static class Builder {
        private final EfunBindEntity entity = new EfunBindEntity();

        public Builder bindType(EfunBindingType bindType) {
            entity.bindType = bindType;
            return this;
        }

        public Builder roleInfo(String roleId, String serverCode) {
            entity.roleId = roleId;
            entity.serverCode = serverCode;
            return this;
        }

        public Builder callback(EfunBindCallback callback) {
            entity.callback = callback;
            return this;
        }

        public EfunBindEntity build() {
            return entity;
        }
    }
}
