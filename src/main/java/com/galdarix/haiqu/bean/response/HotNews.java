/*
 * Adds nothing to BaseResponse; any state comes from that parent.
 */
package com.galdarix.haiqu.bean.response;

public class HotNews extends BaseResponse{

}
