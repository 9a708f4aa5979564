/*
 * Holds a response whose obj is a list of ObjBean records, each a flat set of String, int, long
 * and double fields behind plain accessors. ListHDAdapter takes a list of this nested type and
 * shows only getHdmc from each element, so that adapter leaves the other fields unused.
 */
package com.galdarix.haiqu.ui.wallet.bean;

import com.galdarix.haiqu.bean.response.BaseResponse;

import java.util.List;

public class HDbean extends BaseResponse {

    /**
     * Null until setObj is called; getObj hands back the same list reference that was set, so
     * changes made through it show in this object.
     */
    private List<ObjBean> obj;

    public List<ObjBean> getObj() {
        return obj;
    }

    public void setObj(List<ObjBean> obj) {
        this.obj = obj;
    }

    public static class ObjBean {
        private int maxCs;
        private String hdmc;
        private String hdzt;
        /**
         * hdjssj and hdkssj are longs while maxCs, usedCount, zsjf and cysxrs are ints; none of
         * them is checked, so any value stored is returned as is.
         */
        private long hdjssj;
        private long hdkssj;
        private int usedCount;
        private String objId;
        private int zsjf;
        /**
         * czxxje and zsje are doubles, so sums of them can carry binary rounding; for example, 0.1
         * plus 0.2 gives 0.30000000000000004.
         */
        private double czxxje;
        private double zsje;
        private String hdlx;
        private int cysxrs;


        public int getMaxCs() {
            return maxCs;
        }

        public void setMaxCs(int maxCs) {
            this.maxCs = maxCs;
        }

        public String getHdmc() {
            return hdmc;
        }

        public void setHdmc(String hdmc) {
            this.hdmc = hdmc;
        }

        public String getHdzt() {
            return hdzt;
        }

        public void setHdzt(String hdzt) {
            this.hdzt = hdzt;
        }

        public long getHdjssj() {
            return hdjssj;
        }

        public void setHdjssj(long hdjssj) {
            this.hdjssj = hdjssj;
        }

        public long getHdkssj() {
            return hdkssj;
        }

        public void setHdkssj(long hdkssj) {
            this.hdkssj = hdkssj;
        }

        public int getUsedCount() {
            return usedCount;
        }

        public void setUsedCount(int usedCount) {
            this.usedCount = usedCount;
        }

        public String getObjId() {
            return objId;
        }

        public void setObjId(String objId) {
            this.objId = objId;
        }

        public int getZsjf() {
            return zsjf;
        }

        public void setZsjf(int zsjf) {
            this.zsjf = zsjf;
        }

        public double getCzxxje() {
            return czxxje;
        }

        public void setCzxxje(double czxxje) {
            this.czxxje = czxxje;
        }

        public double getZsje() {
            return zsje;
        }

        public void setZsje(double zsje) {
            this.zsje = zsje;
        }

        public String getHdlx() {
            return hdlx;
        }

        public void setHdlx(String hdlx) {
            this.hdlx = hdlx;
        }

        public int getCysxrs() {
            return cysxrs;
        }

        public void setCysxrs(int cysxrs) {
            this.cysxrs = cysxrs;
        }
    }
}
