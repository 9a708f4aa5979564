/*
 * Reply holding one page of system messages. It implements PagedList so SysMsgActivity can hand it
 * straight to MessagePages.show.
 */
package com.galdarix.haiqu.ui.message.bean;

import com.galdarix.haiqu.bean.response.BaseResponse;
import com.galdarix.haiqu.bean.response.PageInfo;

import java.util.List;

/**
 * A page of system messages; userMsgId is what readSysMsg marks as read, isRead "1" once read.
 */
public class SysMsgResponse extends BaseResponse implements PagedList<SysMsgResponse.SysMsg> {

    private PageInfo pageInfo;
    private List<SysMsg> list;

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public List<SysMsg> getList() {
        return list;
    }

    public static class SysMsg {

        /**
         * A primitive long, so a missing id reads as 0.
         */
        private long userMsgId;
        private String title;
        private String content;
        private String createDate;
        /**
         * The only field with a setter. SysMsgActivity sets it to "1" after asking for the read
         * mark, and only exactly "1" hides the unread dot.
         */
        private String isRead;

        public long getUserMsgId() {
            return userMsgId;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getIsRead() {
            return isRead;
        }

        public void setIsRead(String isRead) {
            this.isRead = isRead;
        }
    }
}
