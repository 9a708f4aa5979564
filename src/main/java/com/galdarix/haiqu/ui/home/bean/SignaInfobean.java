/*
 * Extends BaseResponse with a single nested ObjBean of four int, three long and two String fields.
 * Each field is stored and returned through a getter and setter pair without checks.
 */
package com.galdarix.haiqu.ui.home.bean;

import com.galdarix.haiqu.bean.response.BaseResponse;

public class SignaInfobean  extends BaseResponse {

    /**
     * Null until set, so callers of getObj() must check it before reading nested values.
     */
    private ObjBean obj;

    public ObjBean getObj() {
        return obj;
    }

    public void setObj(ObjBean obj) {
        this.obj = obj;
    }

    public static class ObjBean {

        /**
         * All four int fields default to 0, so a record missing a value cannot be told apart from
         * one that holds 0.
         */
        private int brsdjf;
        private int jfzh;
        private int lxqdts;
        private String objId;
        /**
         * qdrq, qdsj and zjqdrq are separate longs. No relation between them is kept here, and
         * each is 0 until assigned.
         */
        private long qdrq;
        private long qdsj;
        private int rowId;
        private String stuObjid;
        private long zjqdrq;

        public int getBrsdjf() {
            return brsdjf;
        }

        public void setBrsdjf(int brsdjf) {
            this.brsdjf = brsdjf;
        }

        public int getJfzh() {
            return jfzh;
        }

        public void setJfzh(int jfzh) {
            this.jfzh = jfzh;
        }

        public int getLxqdts() {
            return lxqdts;
        }

        public void setLxqdts(int lxqdts) {
            this.lxqdts = lxqdts;
        }

        public String getObjId() {
            return objId;
        }

        public void setObjId(String objId) {
            this.objId = objId;
        }

        public long getQdrq() {
            return qdrq;
        }

        public void setQdrq(long qdrq) {
            this.qdrq = qdrq;
        }

        public long getQdsj() {
            return qdsj;
        }

        public void setQdsj(long qdsj) {
            this.qdsj = qdsj;
        }

        public int getRowId() {
            return rowId;
        }

        public void setRowId(int rowId) {
            this.rowId = rowId;
        }

        public String getStuObjid() {
            return stuObjid;
        }

        public void setStuObjid(String stuObjid) {
            this.stuObjid = stuObjid;
        }

        public long getZjqdrq() {
            return zjqdrq;
        }

        public void setZjqdrq(long zjqdrq) {
            this.zjqdrq = zjqdrq;
        }
    }
}
