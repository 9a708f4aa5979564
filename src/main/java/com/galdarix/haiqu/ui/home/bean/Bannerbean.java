/*
 * Data holder whose obj property is a list of ObjBean records. Each record is a flat set of String
 * fields plus one long and one int, all exposed through getter and setter pairs. It extends
 * BaseResponse, so any shared response fields come from there, and it adds no behaviour of its
 * own.
 */
package com.galdarix.haiqu.ui.home.bean;

import com.galdarix.haiqu.bean.response.BaseResponse;

import java.util.List;

public class Bannerbean extends BaseResponse {

    /**
     * Null until set. The getter hands back the same list reference the setter stored, so edits
     * made through either side are seen by both.
     */
    private List<ObjBean> obj;

    public List<ObjBean> getObj() {
        return obj;
    }

    public void setObj(List<ObjBean> obj) {
        this.obj = obj;
    }

    public static class ObjBean {

        private String cjr;
        /**
         * Defaults to 0 when never assigned, as rowId does, while the String fields default to
         * null.
         */
        private long cjsj;
        private String ggBt;
        private String ggNr;
        private String ggUrl;
        private String gglx;
        private String objId;
        private String pic;
        private int rowId;
        private String sffb;
        /**
         * Kept as a String, so if a caller sorts on it, String comparison puts "10" before "9"
         * unless the value is parsed first.
         */
        private String xh;

        public String getCjr() {
            return cjr;
        }

        public void setCjr(String cjr) {
            this.cjr = cjr;
        }

        public long getCjsj() {
            return cjsj;
        }

        public void setCjsj(long cjsj) {
            this.cjsj = cjsj;
        }

        public String getGgBt() {
            return ggBt;
        }

        public void setGgBt(String ggBt) {
            this.ggBt = ggBt;
        }

        public String getGgNr() {
            return ggNr;
        }

        public void setGgNr(String ggNr) {
            this.ggNr = ggNr;
        }

        public String getGgUrl() {
            return ggUrl;
        }

        public void setGgUrl(String ggUrl) {
            this.ggUrl = ggUrl;
        }

        public String getGglx() {
            return gglx;
        }

        public void setGglx(String gglx) {
            this.gglx = gglx;
        }

        public String getObjId() {
            return objId;
        }

        public void setObjId(String objId) {
            this.objId = objId;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public int getRowId() {
            return rowId;
        }

        public void setRowId(int rowId) {
            this.rowId = rowId;
        }

        public String getSffb() {
            return sffb;
        }

        public void setSffb(String sffb) {
            this.sffb = sffb;
        }

        public String getXh() {
            return xh;
        }

        public void setXh(String xh) {
            this.xh = xh;
        }
    }
}
