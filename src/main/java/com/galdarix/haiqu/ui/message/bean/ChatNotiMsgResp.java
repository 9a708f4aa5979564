/*
 * Reply holding one page of chat summaries. Implementing PagedList lets MessagePages.show page it
 * like the other message lists. A null list leaves the shown list unchanged, and a null pageInfo
 * turns load-more off.
 */
package com.galdarix.haiqu.ui.message.bean;

import com.galdarix.haiqu.bean.response.BaseResponse;
import com.galdarix.haiqu.bean.response.PageInfo;

import java.util.List;

/**
 * A page of the user's chats: per other user, the last message and how many are unread.
 */
public class ChatNotiMsgResp extends BaseResponse implements PagedList<ChatNotiMsgResp.ChatNotiMsg> {

    private PageInfo pageInfo;
    private List<ChatNotiMsg> list;

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public List<ChatNotiMsg> getList() {
        return list;
    }

    public static class ChatNotiMsg {

        private String toUser;
        private String nickName;
        private String headPic;
        private String msgNr;
        private String createTime;
        /**
         * A primitive int, so a reply that leaves it out reads as 0 unread rather than null.
         */
        private int noReadNum;

        public String getToUser() {
            return toUser;
        }

        public String getNickName() {
            return nickName;
        }

        public String getHeadPic() {
            return headPic;
        }

        public String getMsgNr() {
            return msgNr;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getNoReadNum() {
            return noReadNum;
        }
    }
}
