package com.galdarix.haiqu.ui.home.bean;

import com.galdarix.haiqu.bean.response.BaseResponse;

/**
 * Reply of the sign-in check: whether today is signed, the run of signed days and the points.
 */
public class CheckSignaInfobean extends BaseResponse {

    private ObjBean obj;

    public ObjBean getObj() {
        return obj;
    }

    public static class ObjBean {

        private boolean isSign;
        private int num;
        private int points;

        public boolean isIsSign() {
            return isSign;
        }

        public int getNum() {
            return num;
        }

        public int getPoints() {
            return points;
        }
    }
}
