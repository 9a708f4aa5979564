/*
 * Response to sending a chat message: the common response fields plus resTime and the stored
 * message in obj. ChatPresenter reads only obj.createTime, parsing it as the message's time.
 */
package com.galdarix.haiqu.im.bean;

import com.galdarix.haiqu.bean.response.BaseResponse;

public class SendChatMsgResp extends BaseResponse {

    private String resTime;

    /**
     * Read without a null check in ChatPresenter, so a successful response without obj fails
     * there.
     */
    private SendChatMsg obj;

    public String getResTime() {
        return resTime;
    }

    public void setResTime(String resTime) {
        this.resTime = resTime;
    }

    public SendChatMsg getObj() {
        return obj;
    }

    public void setObj(SendChatMsg obj) {
        this.obj = obj;
    }

    /**
     * The message as the server stored it, with sender, recipient, content, status and ids, all
     * held as plain fields with getters and setters.
     */
    public static class SendChatMsg {
        private String checked;
        /**
         * Parsed by ChatPresenter with the pattern "yyyy-MM-dd HH:mm:ss", so it must match that
         * format.
         */
        private String createTime;
        private String fromUser;
        /**
         * The int fields read 0 until they are set.
         */
        private int msgId;
        private String msgNr;
        private int msgStatus;
        private int rowId;
        private String toUser;

        public String getChecked() {
            return checked;
        }

        public void setChecked(String checked) {
            this.checked = checked;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getFromUser() {
            return fromUser;
        }

        public void setFromUser(String fromUser) {
            this.fromUser = fromUser;
        }

        public int getMsgId() {
            return msgId;
        }

        public void setMsgId(int msgId) {
            this.msgId = msgId;
        }

        public String getMsgNr() {
            return msgNr;
        }

        public void setMsgNr(String msgNr) {
            this.msgNr = msgNr;
        }

        public int getMsgStatus() {
            return msgStatus;
        }

        public void setMsgStatus(int msgStatus) {
            this.msgStatus = msgStatus;
        }

        public int getRowId() {
            return rowId;
        }

        public void setRowId(int rowId) {
            this.rowId = rowId;
        }

        public String getToUser() {
            return toUser;
        }

        public void setToUser(String toUser) {
            this.toUser = toUser;
        }
    }
}
