/*
 * Holds a response whose obj is a list of ObjBean entries, each with a String pzBz, a long cjsj
 * and an int pzJe behind plain accessors.
 */
package com.galdarix.haiqu.ui.wallet.bean;

import com.galdarix.haiqu.bean.response.BaseResponse;

import java.util.List;

public class Jinebean extends BaseResponse {

    /**
     * Null until setObj is called; getObj returns the stored list itself, not a copy.
     */
    private List<ObjBean> obj;

    public List<ObjBean> getObj() {
        return obj;
    }

    public void setObj(List<ObjBean> obj) {
        this.obj = obj;
    }

    public static class ObjBean {
        private String pzBz;
        private long cjsj;
        private int pzJe;

        public String getPzBz() {
            return pzBz;
        }

        public void setPzBz(String pzBz) {
            this.pzBz = pzBz;
        }

        public long getCjsj() {
            return cjsj;
        }

        public void setCjsj(long cjsj) {
            this.cjsj = cjsj;
        }

        public int getPzJe() {
            return pzJe;
        }

        public void setPzJe(int pzJe) {
            this.pzJe = pzJe;
        }
    }
}
