package com.galdarix.haiqu.ui.home.bean.waterblue;

/**
 * Body of the equipment service's GetEquCmd: the command name and its parameters.
 */
public class GetEquReq {

    private String cmdname;
    private String pars;

    public String getCmdname() {
        return cmdname;
    }

    public void setCmdname(String cmdname) {
        this.cmdname = cmdname;
    }

    public String getPars() {
        return pars;
    }

    public void setPars(String pars) {
        this.pars = pars;
    }
}
