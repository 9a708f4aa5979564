package com.galdarix.haiqu.ui.my.bean;

import com.galdarix.haiqu.bean.response.BaseResponse;

import java.util.List;

/**
 * The kinds of fault a user can report: name (gzlxmc) and id.
 */
public class FaultBean extends BaseResponse {

    private List<ObjBean> obj;

    public List<ObjBean> getObj() {
        return obj;
    }

    public static class ObjBean {

        private String objId;
        private String gzlxmc;

        public String getObjId() {
            return objId;
        }

        public String getGzlxmc() {
            return gzlxmc;
        }
    }
}
