package com.galdarix.haiqu.bean.event;

/**
 * 功能：刷新动态列表事件
 */

public class RefBlogListEvent {

}
