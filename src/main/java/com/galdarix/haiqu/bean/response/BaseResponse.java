package com.galdarix.haiqu.bean.response;

/**
 * Common part of every server reply: status 0 is success, 9001 means the session is unknown;
 * msg is the server's message.
 */
public class BaseResponse {

    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
