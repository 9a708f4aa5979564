package com.galdarix.haiqu.ui.my.bean;

import com.galdarix.haiqu.bean.response.BaseResponse;

/**
 * How an account logs in: loginType "password", "passwordYzm" or "yzm".
 */
public class LoginCheckBean extends BaseResponse {

    private ObjBean obj;

    public ObjBean getObj() {
        return obj;
    }

    public static class ObjBean {

        private String loginType;

        public String getLoginType() {
            return loginType;
        }
    }
}
