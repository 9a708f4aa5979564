/*
 * Reply holding one page of the chat messages between two users, read through getters only. Unlike
 * ChatNotiMsgResp it does not implement PagedList, so MessagePages.show cannot take it as it is.
 */
package com.galdarix.haiqu.ui.message.bean;

import com.galdarix.haiqu.bean.response.BaseResponse;
import com.galdarix.haiqu.bean.response.PageInfo;

import java.util.List;

/**
 * A page of the messages between the user and one other user. createTime is
 * "yyyy-MM-dd HH:mm:ss".
 */
public class ChatMsgResp extends BaseResponse {

    private PageInfo pageInfo;
    private List<ChatMsg> list;

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public List<ChatMsg> getList() {
        return list;
    }

    public static class ChatMsg {

        private String fromUser;
        private String msgNr;
        private String createTime;

        public String getFromUser() {
            return fromUser;
        }

        public String getMsgNr() {
            return msgNr;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
