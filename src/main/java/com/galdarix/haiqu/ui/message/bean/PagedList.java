package com.galdarix.haiqu.ui.message.bean;

import com.galdarix.haiqu.bean.response.PageInfo;

import java.util.List;

/** A reply that carries one page of a message list. */
public interface PagedList<T> {

    PageInfo getPageInfo();

    List<T> getList();
}
