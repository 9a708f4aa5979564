/*
 * Paged data holder: pageInfo carries four page counters and list carries the ListBean records for
 * that page, alongside a resTime String. The outer class and both nested classes implement
 * Serializable, so an instance can be written with Java serialization as long as the List
 * implementation stored in list is serializable too. All members are plain getter and setter
 * pairs.
 */
package com.galdarix.haiqu.ui.home.bean;

import com.galdarix.haiqu.bean.response.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape. Adding, removing or
 * retyping a field changes that value and makes previously serialized forms unreadable.
 */
public class Coupons extends BaseResponse implements Serializable {

    private PageInfoBean pageInfo;
    private String resTime;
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

    public static class PageInfoBean implements Serializable {

        /**
         * The four counters are independent ints defaulting to 0. Nothing here keeps them
         * consistent with each other or with the size of list.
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

    public static class ListBean implements Serializable {

        /**
         * Both flags are Strings rather than booleans, so a caller must compare them against
         * whatever text values the data uses.
         */
        private String isExpried;
        private String isUsed;
        private long ksrq;
        private long jsrq;
        private String objId;
        private int jz;


        public String getIsExpried() {
            return isExpried;
        }

        public void setIsExpried(String isExpried) {
            this.isExpried = isExpried;
        }

        public String getIsUsed() {
            return isUsed;
        }

        public void setIsUsed(String isUsed) {
            this.isUsed = isUsed;
        }


        public String getObjId() {
            return objId;
        }

        public void setObjId(String objId) {
            this.objId = objId;
        }

        public long getJsrq() {
            return jsrq;
        }

        public void setJsrq(long jsrq) {
            this.jsrq = jsrq;
        }

        public long getKsrq() {
            return ksrq;
        }

        public void setKsrq(long ksrq) {
            this.ksrq = ksrq;
        }

        public int getJz() {
            return jz;
        }

        public void setJz(int jz) {
            this.jz = jz;
        }
    }
}
