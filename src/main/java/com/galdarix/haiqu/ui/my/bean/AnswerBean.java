/*
 * Holds a response that, besides whatever BaseResponse carries, has a nested obj with two captcha
 * strings and a resTime string. Callers reach the captcha values through getObj() and then the
 * plain getters.
 */
package com.galdarix.haiqu.ui.my.bean;

import com.galdarix.haiqu.bean.response.BaseResponse;

public class AnswerBean extends BaseResponse {

    private ObjBean obj;
    private String resTime;

    public String getResTime() {
        return resTime;
    }

    public void setResTime(String resTime) {
        this.resTime = resTime;
    }

    public ObjBean getObj() {
        return obj;
    }

    public void setObj(ObjBean obj) {
        this.obj = obj;
    }

    /**
     * Static, so it can be built without an AnswerBean instance. getObj() returns null until
     * setObj is called or obj is filled.
     */
    public static class ObjBean {

        private String captcha_image;
        private String captcha_token;

        public String getCaptcha_token() {
            return captcha_token;
        }

        public void setCaptcha_token(String captcha_token) {
            this.captcha_token = captcha_token;
        }

        public String getCaptcha_image() {
            return captcha_image;
        }

        public void setCaptcha_image(String captcha_image) {
            this.captcha_image = captcha_image;
        }
    }
}
