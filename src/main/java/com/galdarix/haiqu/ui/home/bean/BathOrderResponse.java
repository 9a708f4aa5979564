/*
 * Data holder extending BaseResponse with a single nested ObjBean that holds one int and two
 * String values, exposed through getter and setter pairs and nothing else.
 */
package com.galdarix.haiqu.ui.home.bean;

import com.galdarix.haiqu.bean.response.BaseResponse;

public class BathOrderResponse extends BaseResponse {

    private ObjBean obj;

    public ObjBean getObj() {
        return obj;
    }

    public void setObj(ObjBean obj) {
        this.obj = obj;
    }

    public static class ObjBean {

        private int userNum;
        private String ddbh;
        /**
         * A String, not a number, so any arithmetic on it needs parsing first, and a null or
         * malformed value only surfaces at that point.
         */
        private String xzje;

        public int getUserNum() {
            return userNum;
        }

        public void setUserNum(int userNum) {
            this.userNum = userNum;
        }

        public String getDdbh() {
            return ddbh;
        }

        public void setDdbh(String ddbh) {
            this.ddbh = ddbh;
        }

        public String getXzje() {
            return xzje;
        }

        public void setXzje(String xzje) {
            this.xzje = xzje;
        }
    }
}
