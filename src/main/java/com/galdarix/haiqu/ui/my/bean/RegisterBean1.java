package com.galdarix.haiqu.ui.my.bean;

import com.galdarix.haiqu.bean.response.BaseResponse;

/**
 * Reply of a registration: the new account's open id and its school (unvObjid).
 */
public class RegisterBean1 extends BaseResponse {

    private ObjBean obj;

    public ObjBean getObj() {
        return obj;
    }

    public static class ObjBean {

        private String openId;
        private String unvObjid;

        public String getOpenId() {
            return openId;
        }

        public String getUnvObjid() {
            return unvObjid;
        }
    }
}
