/*
 * Plain data holder with no logic: a top-level status code, a message and one nested ObjBean
 * record, each reachable through a JavaBeans getter and setter pair. Unlike the other response
 * classes alongside it, it does not extend BaseResponse and declares status and msg itself.
 * Nothing is validated or copied: setters store what they are given and getters return it
 * unchanged.
 */
package com.galdarix.haiqu.ui.home.bean;

public class AutoCheckResponse {

    /**
     * Primitive int, so it reads 0 until set rather than null, and a caller cannot tell a missing
     * status from an explicit 0.
     */
    private int status;
    /**
     * Null until setObj is called, so callers reading nested fields must check it first.
     */
    private ObjBean obj;
    private String msg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ObjBean getObj() {
        return obj;
    }

    public void setObj(ObjBean obj) {
        this.obj = obj;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Static nested class, so it can be created without an enclosing AutoCheckResponse instance; a
     * non-static inner class would need one.
     */
    public static class ObjBean {

        private String bjDm;
        private String bjNr;
        /**
         * The only long field. Like rowId it defaults to 0 when never set, while every String
         * field in this record defaults to null.
         */
        private long bjSj;
        private String bjYj;
        private String fjhObjid;
        private String jxsObjid;
        private String lcObjid;
        private String objId;
        private int rowId;
        private String sbMac;
        private String sbMc;
        private String sfbj;
        private String sslObjid;
        private String unvObjid;

        public String getBjDm() {
            return bjDm;
        }

        public void setBjDm(String bjDm) {
            this.bjDm = bjDm;
        }

        public String getBjNr() {
            return bjNr;
        }

        public void setBjNr(String bjNr) {
            this.bjNr = bjNr;
        }

        public long getBjSj() {
            return bjSj;
        }

        public void setBjSj(long bjSj) {
            this.bjSj = bjSj;
        }

        public String getBjYj() {
            return bjYj;
        }

        public void setBjYj(String bjYj) {
            this.bjYj = bjYj;
        }

        public String getFjhObjid() {
            return fjhObjid;
        }

        public void setFjhObjid(String fjhObjid) {
            this.fjhObjid = fjhObjid;
        }

        public String getJxsObjid() {
            return jxsObjid;
        }

        public void setJxsObjid(String jxsObjid) {
            this.jxsObjid = jxsObjid;
        }

        public String getLcObjid() {
            return lcObjid;
        }

        public void setLcObjid(String lcObjid) {
            this.lcObjid = lcObjid;
        }

        public String getObjId() {
            return objId;
        }

        public void setObjId(String objId) {
            this.objId = objId;
        }

        public int getRowId() {
            return rowId;
        }

        public void setRowId(int rowId) {
            this.rowId = rowId;
        }

        public String getSbMac() {
            return sbMac;
        }

        public void setSbMac(String sbMac) {
            this.sbMac = sbMac;
        }

        public String getSbMc() {
            return sbMc;
        }

        public void setSbMc(String sbMc) {
            this.sbMc = sbMc;
        }

        public String getSfbj() {
            return sfbj;
        }

        public void setSfbj(String sfbj) {
            this.sfbj = sfbj;
        }

        public String getSslObjid() {
            return sslObjid;
        }

        public void setSslObjid(String sslObjid) {
            this.sslObjid = sslObjid;
        }

        public String getUnvObjid() {
            return unvObjid;
        }

        public void setUnvObjid(String unvObjid) {
            this.unvObjid = unvObjid;
        }
    }
}
