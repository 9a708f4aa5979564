package com.galdarix.haiqu.bean;

import com.galdarix.haiqu.bean.response.BaseResponse;

/**
 * Reply to a head-icon upload.
 */
public class UploadResponse extends BaseResponse {
}
