/*
 * Models a paged list response: getList() yields the rows as ListBean entries and getPageInfo()
 * the paging counters, with resTime alongside. The class only stores what it is given and computes
 * nothing.
 */
package com.galdarix.haiqu.ui.my.bean;

import com.galdarix.haiqu.bean.response.BaseResponse;

import java.util.List;

public class BillBean1 extends BaseResponse {
    /**
     * Null until set. getList() hands back this same reference rather than a copy, so changes made
     * through it show up in this object.
     */
    private List<ListBean> list;
    private PageInfoBean pageInfo;
    private String resTime;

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

    /**
     * One row of the list. Its six fields are independent and no method ties them together.
     */
    public static class ListBean {

        private String bz;
        private String zdcjsj;
        /**
         * A double, so an unset value reads 0.0 and decimal amounts carry binary rounding; for
         * example, 0.1 + 0.2 yields 0.30000000000000004.
         */
        private double xhjf;
        private String zdlx;
        private String ny;
        private String ddbh;

        public String getBz() {
            return bz;
        }

        public void setBz(String bz) {
            this.bz = bz;
        }

        public String getZdcjsj() {
            return zdcjsj;
        }

        public void setZdcjsj(String zdcjsj) {
            this.zdcjsj = zdcjsj;
        }

        public double getXhjf() {
            return xhjf;
        }

        public void setXhjf(double xhjf) {
            this.xhjf = xhjf;
        }

        public String getZdlx() {
            return zdlx;
        }

        public void setZdlx(String zdlx) {
            this.zdlx = zdlx;
        }

        public String getNy() {
            return ny;
        }

        public void setNy(String ny) {
            this.ny = ny;
        }

        public String getDdbh() {
            return ddbh;
        }

        public void setDdbh(String ddbh) {
            this.ddbh = ddbh;
        }
    }

    /**
     * Paging counters kept exactly as set, with no check between them. For example, allRowNum 45,
     * rowOfPage 20 and allPageNum 2 are all stored unchanged, although 45 rows at 20 a page would
     * span 3 pages.
     */
    public static class PageInfoBean {

        private int allPageNum;
        private int allRowNum;
        private int curPageNum;
        private int rowOfPage;

        public int getAllPageNum() {
            return allPageNum;
        }

        public void setAllPageNum(int allPageNum) {
            this.allPageNum = allPageNum;
        }

        public int getAllRowNum() {
            return allRowNum;
        }

        public void setAllRowNum(int allRowNum) {
            this.allRowNum = allRowNum;
        }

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
    }
}
