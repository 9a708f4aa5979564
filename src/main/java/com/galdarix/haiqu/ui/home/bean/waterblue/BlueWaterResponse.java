/*
 * Holds a response whose res_info is a plain String rather than a nested object, next to err_msg,
 * cmddata and needdown. Each field is stored and returned unchanged and is null until it is set.
 */
package com.galdarix.haiqu.ui.home.bean.waterblue;

public class BlueWaterResponse
{

    private String res_info;
    private String err_msg;
    private String cmddata;
    private String needdown;

    public String getRes_info() {
        return res_info;
    }

    public void setRes_info(String res_info) {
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
}
