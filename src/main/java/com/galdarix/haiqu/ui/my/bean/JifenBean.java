/*
 * Holds a points history reply as a list of entries, each with its type code, creation time and
 * amount, all kept as the strings the server sends.
 */
package com.galdarix.haiqu.ui.my.bean;

import com.galdarix.haiqu.bean.response.BaseResponse;

import java.util.List;

/**
 * The user's points record. jftype: "0" sign-in, "1" top-up bonus, else exchange.
 */
public class JifenBean extends BaseResponse {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String jftype;
        private String createtime;
        /**
         * A string, not a number, so any sum or comparison must parse it first.
         */
        private String jfnum;

        public String getJftype() {
            return jftype;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getJfnum() {
            return jfnum;
        }
    }
}
