package com.galdarix.haiqu.ui.my.bean;

import com.galdarix.haiqu.bean.response.BaseResponse;

/**
 * Reply of a refund request.
 */
public class RefundBean extends BaseResponse {
}
