// Stand-in for the Efun SDK, which no registry serves (see README).
package com.efun.sdk.entrance.entity;

/** One entity for every push call; its builders share their setters. */
public class EfunPushEntity {
    public String userId, roleId, serverCode, topicName, guildId, title, body, key;
    public boolean noticeState, quitGuild;
    public int waitTime;

    public static class Builder {
        private final EfunPushEntity entity = new EfunPushEntity();

        public Builder setUserId(String userId) {
            entity.userId = userId;
            return this;
        }

        public Builder setRoleId(String roleId) {
            entity.roleId = roleId;
            return this;
        }

        public Builder setServerCode(String serverCode) {
            entity.serverCode = serverCode;
            return this;
        }

        public Builder setTopicName(String topicName) {
            entity.topicName = topicName;
            return this;
        }

        public Builder setGuildId(String guildId) {
            entity.guildId = guildId;
            return this;
        }

        public Builder setNoticeState(boolean noticeState) {
            entity.noticeState = noticeState;
            return this;
        }

        public Builder setQuitGuild(boolean quitGuild) {
            entity.quitGuild = quitGuild;
            return this;
        }

        public Builder setTitle(String title) {
            entity.title = title;
            return this;
        }

        public Builder setBody(String body) {
            entity.body = body;
            return this;
        }

        public Builder setWaitTime(int waitTime) {
            entity.waitTime = waitTime;
            return this;
        }

        public Builder setKey(String key) {
            entity.key = key;
            return this;
        }

        public EfunPushEntity build() {
            return entity;
        }
    }

    public static class BuildActiveGroup extends Builder {
    }

    public static class BuildTriggerGlobal extends Builder {
    }

    public static class BuildPushTriggerGuild extends Builder {
    }

    public static class BuildPushScheduleLocal extends Builder {
    }
}
