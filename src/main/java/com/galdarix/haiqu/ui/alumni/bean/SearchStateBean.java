package com.galdarix.haiqu.ui.alumni.bean;

import com.galdarix.haiqu.bean.response.BaseResponse;

/**
 * Reply of a post search.
 */
public class SearchStateBean extends BaseResponse {

    public static class ListBean {
    }
}
