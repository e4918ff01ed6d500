// Stand-in for the Efun SDK, which no registry serves (see README).
package com.efun.sdk.entrance.entity;

import android.os.Bundle;

public class EfunTrackingEventEntity {
    public String eventName, roleId, roleName, roleLevel, serverCode, serverName, userId;
    public int trackingChannel;
    public Bundle extraData;

    public static class TrackingEventBuilder {
        private final EfunTrackingEventEntity entity = new EfunTrackingEventEntity();

        public TrackingEventBuilder(String eventName) {
            entity.eventName = eventName;
        }

        public TrackingEventBuilder setRoleInfo(String roleId, String roleName, String roleLevel) {
            entity.roleId = roleId;
            entity.roleName = roleName;
            entity.roleLevel = roleLevel;
            return this;
        }

        public TrackingEventBuilder setServerInfo(String serverCode, String serverName) {
            entity.serverCode = serverCode;
            entity.serverName = serverName;
            return this;
        }

        public TrackingEventBuilder setUserId(String userId) {
            entity.userId = userId;
            return this;
        }

        public TrackingEventBuilder setTrackingChannel(int trackingChannel) {
            entity.trackingChannel = trackingChannel;
            return this;
        }

        public TrackingEventBuilder setExtraData(Bundle extraData) {
            entity.extraData = extraData;
            return this;
        }

        public EfunTrackingEventEntity build() {
            return entity;
        }
    }
}
