package com.galdarix.haiqu.ui.wallet.bean;

import com.galdarix.haiqu.bean.response.BaseResponse;

/**
 * Reply of a quick-pay order.
 */
public class Fastpaybean extends BaseResponse {
}
