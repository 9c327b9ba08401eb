package com.synelio.app.model;

import java.util.List;

/**
 * Push messages: the message types with their latest message, and the messages of one type.
 */
public class Message {
    /** Without a type: the latest message of each type. With a type: that type's messages. */
    public static class PersonalParam {
        private String type;

        public PersonalParam() {
        }

        public PersonalParam(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /** A message; type as MessageTypeEnum, isRead 1 when read. */
    public static class Data {
        private String type;
        private String pushTitle;
        private String pushContent;
        private String pushUrl;
        private String createTime;
        private int isRead;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getPushTitle() {
            return pushTitle;
        }

        public void setPushTitle(String pushTitle) {
            this.pushTitle = pushTitle;
        }

        public String getPushContent() {
            return pushContent;
        }

        public void setPushContent(String pushContent) {
            this.pushContent = pushContent;
        }

        public String getPushUrl() {
            return pushUrl;
        }

        public void setPushUrl(String pushUrl) {
            this.pushUrl = pushUrl;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getIsRead() {
            return isRead;
        }

        public void setIsRead(int isRead) {
            this.isRead = isRead;
        }

        public boolean isRead() {
            return isRead == 1;
        }
    }

    /** Reload the unread count. */
    public static class CountEvent {
    }

    /** A notification arrived: the count of messages changed. */
    public static class SetMessageCount {
    }
}
