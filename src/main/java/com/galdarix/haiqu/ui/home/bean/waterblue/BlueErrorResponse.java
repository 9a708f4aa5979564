/*
 * Holds a response made of a cmddata string, an err_msg string, a needdown string and a nested
 * res_info object with an alert type and an alert time. Every value is stored and returned as
 * given through plain getters and setters.
 */
package com.galdarix.haiqu.ui.home.bean.waterblue;

public class BlueErrorResponse
{
    private String cmddata;
    private String err_msg;
    private String needdown;
    private ResInfoBean res_info;

    public String getCmddata() {
        return cmddata;
    }

    public void setCmddata(String cmddata) {
        this.cmddata = cmddata;
    }

    public String getErr_msg() {
        return err_msg;
    }

    public void setErr_msg(String err_msg) {
        this.err_msg = err_msg;
    }

    public String getNeeddown() {
        return needdown;
    }

    public void setNeeddown(String needdown) {
        this.needdown = needdown;
    }

    public ResInfoBean getRes_info() {
        return res_info;
    }

    public void setRes_info(ResInfoBean res_info) {
        this.res_info = res_info;
    }

    /**
     * Nested res_info holder. Both alert values stay raw strings, so any parsing of the time or
     * the type is left to the caller.
     */
    public static class ResInfoBean
    {
        private String alertType;
        private String alertTime;

        public String getAlertType() {
            return alertType;
        }

        public void setAlertType(String alertType) {
            this.alertType = alertType;
        }

        public String getAlertTime() {
            return alertTime;
        }

        public void setAlertTime(String alertTime) {
            this.alertTime = alertTime;
        }
    }
}
