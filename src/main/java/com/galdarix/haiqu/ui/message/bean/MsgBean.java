package com.galdarix.haiqu.ui.message.bean;

import com.galdarix.haiqu.bean.response.BaseResponse;

import java.util.List;

/**
 * Unread message counts, one entry per kind of message.
 */
public class MsgBean extends BaseResponse {

    private List<ObjBean> obj;

    public List<ObjBean> getObj() {
        return obj;
    }

    /**
     * type: the kind of message ("1" @me, "2" comments, "3" likes, "4" system); num: how many are
     * unread.
     */
    public static class ObjBean {

        private String type;
        private int num;

        public String getType() {
            return type;
        }

        public int getNum() {
            return num;
        }
    }
}
