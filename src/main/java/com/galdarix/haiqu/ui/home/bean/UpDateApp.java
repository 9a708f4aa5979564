package com.galdarix.haiqu.ui.home.bean;

import com.galdarix.haiqu.bean.response.BaseResponse;

/**
 * Reply of the update check: the server's app version, its download path and the release notes.
 */
public class UpDateApp extends BaseResponse {

    private ObjBean obj;

    public ObjBean getObj() {
        return obj;
    }

    public static class ObjBean {

        private String url;
        private String version;
        private String nr;

        public String getUrl() {
            return url;
        }

        public String getVersion() {
            return version;
        }

        public String getNr() {
            return nr;
        }
    }
}
