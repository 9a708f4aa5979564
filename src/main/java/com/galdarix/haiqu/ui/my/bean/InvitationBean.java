package com.galdarix.haiqu.ui.my.bean;

import com.galdarix.haiqu.bean.response.BaseResponse;

import java.util.List;

/**
 * The invitation activities of a school; empty when there is none.
 */
public class InvitationBean extends BaseResponse {

    private List<ObjBean> obj;

    public List<ObjBean> getObj() {
        return obj;
    }

    public static class ObjBean {

        private String objId;

        public String getObjId() {
            return objId;
        }
    }
}
