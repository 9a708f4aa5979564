package com.galdarix.haiqu.ui.alumni.bean;

import com.galdarix.haiqu.bean.response.BaseResponse;

import java.util.List;

/**
 * Reply of a picture upload: the URLs of the stored pictures.
 */
public class ImageBean extends BaseResponse {

    private List<String> list;

    public List<String> getList() {
        return list;
    }
}
