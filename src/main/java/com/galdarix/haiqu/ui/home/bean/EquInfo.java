/*
 * Data holder extending BaseResponse whose obj property is a single ObjBean with ten String fields
 * and two long fields. Every member is a getter and setter pair that stores or returns the value
 * unchanged, with no validation.
 */
package com.galdarix.haiqu.ui.home.bean;

import com.galdarix.haiqu.bean.response.BaseResponse;

public class EquInfo extends BaseResponse {

    /**
     * Null until set, so reading any nested value through getObj() first needs a null check.
     */
    private ObjBean obj;

    public ObjBean getObj() {
        return obj;
    }

    public void setObj(ObjBean obj) {
        this.obj = obj;
    }

    public static class ObjBean {

        private String sbmc;
        private String qyId;
        private String gys;
        private String addr;
        /**
         * Like scrq, a primitive long that reads 0 when never assigned, so an unset value cannot
         * be told apart from an explicit zero.
         */
        private long azrq;
        private String sbxh;
        private String lcId;
        private String sbzt;
        /**
         * Held as a plain String with no format check, so two values that differ only in letter
         * case are unequal under String.equals.
         */
        private String mac;
        private String ssId;
        private long scrq;
        private String fjhId;

        public String getSbmc() {
            return sbmc;
        }

        public void setSbmc(String sbmc) {
            this.sbmc = sbmc;
        }

        public String getGys() {
            return gys;
        }

        public void setGys(String gys) {
            this.gys = gys;
        }

        public String getAddr() {
            return addr;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public String getLcId() {
            return lcId;
        }

        public void setLcId(String lcId) {
            this.lcId = lcId;
        }


        public String getMac() {
            return mac;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        public String getQyId() {
            return qyId;
        }

        public void setQyId(String qyId) {
            this.qyId = qyId;
        }

        public String getSbxh() {
            return sbxh;
        }

        public void setSbxh(String sbxh) {
            this.sbxh = sbxh;
        }


        public long getAzrq() {
            return azrq;
        }

        public void setAzrq(long azrq) {
            this.azrq = azrq;
        }

        public String getSbzt() {
            return sbzt;
        }

        public void setSbzt(String sbzt) {
            this.sbzt = sbzt;
        }

        public String getSsId() {
            return ssId;
        }

        public void setSsId(String ssId) {
            this.ssId = ssId;
        }

        public long getScrq() {
            return scrq;
        }

        public void setScrq(long scrq) {
            this.scrq = scrq;
        }

        public String getFjhId() {
            return fjhId;
        }

        public void setFjhId(String fjhId) {
            this.fjhId = fjhId;
        }
    }
}
