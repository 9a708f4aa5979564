/*
 * Holds a response with err_msg, cmddata and needdown strings plus a nested res_info object of
 * account values. No field is checked or converted, and each one stays null until its setter runs.
 */
package com.galdarix.haiqu.ui.home.bean.waterblue;

public class BlueInfoResponse
{

    private ResInfoBean res_info;
    private String err_msg;
    private String cmddata;
    private String needdown;

    public ResInfoBean getRes_info() {
        return res_info;
    }

    public void setRes_info(ResInfoBean res_info) {
        this.res_info = res_info;
    }

    public String getErr_msg() {
        return err_msg;
    }

    public void setErr_msg(String err_msg) {
        this.err_msg = err_msg;
    }

    public String getCmddata() {
        return cmddata;
    }

    public void setCmddata(String cmddata) {
        this.cmddata = cmddata;
    }

    public String getNeeddown() {
        return needdown;
    }

    public void setNeeddown(String needdown) {
        this.needdown = needdown;
    }

    /**
     * Nested res_info holder. busitime, cusid, balance and expend are all kept as strings, so a
     * caller that needs numbers must parse them and must expect null for any value that was never
     * set.
     */
    public static class ResInfoBean
    {
        private String busitime;
        private String cusid;
        private String balance;
        private String expend;

        public String getBusitime() {
            return busitime;
        }

        public void setBusitime(String busitime) {
            this.busitime = busitime;
        }

        public String getCusid() {
            return cusid;
        }

        public void setCusid(String cusid) {
            this.cusid = cusid;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getExpend() {
            return expend;
        }

        public void setExpend(String expend) {
            this.expend = expend;
        }
    }
}
