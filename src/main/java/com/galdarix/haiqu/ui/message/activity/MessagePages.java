package com.galdarix.haiqu.ui.message.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galdarix.haiqu.bean.response.PageInfo;
import com.galdarix.haiqu.ui.message.bean.PagedList;
import com.galdarix.haiqu.widget.PullRecyclerView.PullRecyclerView;

import java.util.List;

/** Shows one page of a message list (@me, system messages, chats) the way the message screens page. */
final class MessagePages {

    private MessagePages() {
    }

    /**
     * Page 1 replaces the list, a later page is added; the last page turns load-more off; an empty list shows
     * the empty view. Returns false when the page failed (null), so the caller steps its page number back.
     */
    static <T> boolean show(PullRecyclerView list, RecyclerView.Adapter<?> adapter, List<T> shown, View empty,
                            int pageNum, PagedList<? extends T> page) {
        if (pageNum == 1) {
            list.stopRefresh();
        } else {
            list.stopLoadMore();
        }
        if (page != null) {
            if (pageNum == 1) {
                shown.clear();
                list.enableLoadMore(true);
            }
            PageInfo pageInfo = page.getPageInfo();
            if (pageInfo == null || pageInfo.getCurPageNum() >= pageInfo.getAllPageNum()) {
                list.enableLoadMore(false);
            }
            if (page.getList() != null) {
                shown.addAll(page.getList());
            }
            adapter.notifyDataSetChanged();
        }
        if (shown.size() == 0) {
            empty.setVisibility(View.VISIBLE);
        }
        return page != null;
    }
}
