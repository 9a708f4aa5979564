/*
 * Holds a response whose obj is one ObjBean of String, int and double fields, read and written
 * only through plain accessors with no checks or conversion. Because it extends BaseResponse,
 * whatever that type carries comes along with obj.
 */
package com.galdarix.haiqu.ui.wallet.bean;

import com.galdarix.haiqu.bean.response.BaseResponse;

public class Ddbhbean extends BaseResponse{

    /**
     * Null until setObj is called, so callers of getObj must handle a missing object.
     */
    private ObjBean obj;

    public ObjBean getObj() {
        return obj;
    }

    public void setObj(ObjBean obj) {
        this.obj = obj;
    }

    public static class ObjBean {

        private String ddbh;
        /**
         * Kept as a String while sjjf is a double, so comparing or adding the two needs ddzje
         * parsed first.
         */
        private String ddzje;
        private String hdObjid;
        private String isCjhd;
        private String objId;
        /**
         * Primitive fields such as rowId and sjjf read as 0 and 0.0 when never set, which cannot
         * be told apart from a real zero; the String fields read as null instead.
         */
        private int rowId;
        private double sjjf;
        private String stuObjid;
        private String unvObjid;
        private String zfqd;

        public String getDdzje() {
            return ddzje;
        }

        public void setDdzje(String ddzje) {
            this.ddzje = ddzje;
        }

        public String getDdbh() {
            return ddbh;
        }

        public void setDdbh(String ddbh) {
            this.ddbh = ddbh;
        }

        public String getHdObjid() {
            return hdObjid;
        }

        public void setHdObjid(String hdObjid) {
            this.hdObjid = hdObjid;
        }

        public String getIsCjhd() {
            return isCjhd;
        }

        public void setIsCjhd(String isCjhd) {
            this.isCjhd = isCjhd;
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

        public double getSjjf() {
            return sjjf;
        }

        public void setSjjf(double sjjf) {
            this.sjjf = sjjf;
        }

        public String getStuObjid() {
            return stuObjid;
        }

        public void setStuObjid(String stuObjid) {
            this.stuObjid = stuObjid;
        }

        public String getUnvObjid() {
            return unvObjid;
        }

        public void setUnvObjid(String unvObjid) {
            this.unvObjid = unvObjid;
        }

        public String getZfqd() {
            return zfqd;
        }

        public void setZfqd(String zfqd) {
            this.zfqd = zfqd;
        }
    }
}
