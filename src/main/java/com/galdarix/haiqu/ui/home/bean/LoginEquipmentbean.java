/*
 * Paged data holder extending BaseResponse: pageInfo holds four page counters, list holds ListBean
 * records and resTime holds a String. It has the same shape as Coupons, but its nested classes do
 * not implement Serializable and are separate types, so the two page-info classes cannot be
 * assigned to each other. Every member is a plain getter and setter pair.
 */
package com.galdarix.haiqu.ui.home.bean;

import com.galdarix.haiqu.bean.response.BaseResponse;

import java.util.List;

public class LoginEquipmentbean extends BaseResponse {

    private PageInfoBean pageInfo;
    private String resTime;
    /**
     * Null until set. The getter returns the stored reference, so callers iterating it need a null
     * check and share any changes made through it.
     */
    private List<ListBean> list;

    public String getResTime() {
        return resTime;
    }

    public void setResTime(String resTime) {
        this.resTime = resTime;
    }

    public PageInfoBean getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfoBean pageInfo) {
        this.pageInfo = pageInfo;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class PageInfoBean {

        /**
         * Defaults to 0, like the other three counters. None of them is checked against the others
         * or against the size of list.
         */
        private int curPageNum;
        private int rowOfPage;
        private int allRowNum;
        private int allPageNum;

        public int getCurPageNum() {
            return curPageNum;
        }

        public void setCurPageNum(int curPageNum) {
            this.curPageNum = curPageNum;
        }

        public int getRowOfPage() {
            return rowOfPage;
        }

        public void setRowOfPage(int rowOfPage) {
            this.rowOfPage = rowOfPage;
        }

        public int getAllRowNum() {
            return allRowNum;
        }

        public void setAllRowNum(int allRowNum) {
            this.allRowNum = allRowNum;
        }

        public int getAllPageNum() {
            return allPageNum;
        }

        public void setAllPageNum(int allPageNum) {
            this.allPageNum = allPageNum;
        }
    }

    public static class ListBean {

        /**
         * A String rather than a boolean, so null and each distinct text value are separate cases
         * the caller must handle.
         */
        private String checked;
        private String imei;
        /**
         * Kept as a String, unlike the long date-like fields in the other records, so it is never
         * parsed or converted here.
         */
        private String loginTime;
        private String msisdn;
        private String objId;
        private String osType;
        /**
         * The only primitive in ListBean, so it reads 0 when absent while the String fields read
         * null.
         */
        private int rowId;
        private String sbmc;
        private String userId;

        public String getChecked() {
            return checked;
        }

        public void setChecked(String checked) {
            this.checked = checked;
        }

        public String getImei() {
            return imei;
        }

        public void setImei(String imei) {
            this.imei = imei;
        }

        public String getLoginTime() {
            return loginTime;
        }

        public void setLoginTime(String loginTime) {
            this.loginTime = loginTime;
        }

        public String getMsisdn() {
            return msisdn;
        }

        public void setMsisdn(String msisdn) {
            this.msisdn = msisdn;
        }

        public String getObjId() {
            return objId;
        }

        public void setObjId(String objId) {
            this.objId = objId;
        }

        public String getOsType() {
            return osType;
        }

        public void setOsType(String osType) {
            this.osType = osType;
        }

        public int getRowId() {
            return rowId;
        }

        public void setRowId(int rowId) {
            this.rowId = rowId;
        }

        public String getSbmc() {
            return sbmc;
        }

        public void setSbmc(String sbmc) {
            this.sbmc = sbmc;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
