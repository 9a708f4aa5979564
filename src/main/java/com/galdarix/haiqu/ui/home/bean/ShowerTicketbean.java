/*
 * Extends BaseResponse with obj as a list of ObjBean records. Each record holds one double, three
 * int, four long and two String fields behind getter and setter pairs. Nothing is computed,
 * checked or copied.
 */
package com.galdarix.haiqu.ui.home.bean;

import com.galdarix.haiqu.bean.response.BaseResponse;

import java.util.List;

public class ShowerTicketbean extends BaseResponse{


    /**
     * Null until set; the list reference is stored and returned as is.
     */
    private List<ObjBean> obj;

    public List<ObjBean> getObj() {
        return obj;
    }

    public void setObj(List<ObjBean> obj) {
        this.obj = obj;
    }

    public static class ObjBean {
        /**
         * A double, so decimal values are held in binary floating point. For example, 0.1 plus 0.2
         * gives 0.30000000000000004, so any totals or equality tests need rounding.
         */
        private double xzqje;
        private int ssjfsl;
        private long lqjsrq;
        /**
         * syzs and zzs are independent ints. Nothing here ties one to the other or stops either
         * from going negative.
         */
        private int syzs;
        private String objId;
        private String xzqlb;
        private long jsrq;
        private int zzs;
        /**
         * The four long fields default to 0 and are stored as given. No order between them is
         * enforced.
         */
        private long lqksrq;
        private long ksrq;

        public double getXzqje() {
            return xzqje;
        }

        public void setXzqje(double xzqje) {
            this.xzqje = xzqje;
        }

        public int getSsjfsl() {
            return ssjfsl;
        }

        public void setSsjfsl(int ssjfsl) {
            this.ssjfsl = ssjfsl;
        }

        public long getLqjsrq() {
            return lqjsrq;
        }

        public void setLqjsrq(long lqjsrq) {
            this.lqjsrq = lqjsrq;
        }

        public int getSyzs() {
            return syzs;
        }

        public void setSyzs(int syzs) {
            this.syzs = syzs;
        }

        public String getObjId() {
            return objId;
        }

        public void setObjId(String objId) {
            this.objId = objId;
        }

        public String getXzqlb() {
            return xzqlb;
        }

        public void setXzqlb(String xzqlb) {
            this.xzqlb = xzqlb;
        }

        public long getJsrq() {
            return jsrq;
        }

        public void setJsrq(long jsrq) {
            this.jsrq = jsrq;
        }

        public int getZzs() {
            return zzs;
        }

        public void setZzs(int zzs) {
            this.zzs = zzs;
        }

        public long getLqksrq() {
            return lqksrq;
        }

        public void setLqksrq(long lqksrq) {
            this.lqksrq = lqksrq;
        }

        public long getKsrq() {
            return ksrq;
        }

        public void setKsrq(long ksrq) {
            this.ksrq = ksrq;
        }
    }
}
