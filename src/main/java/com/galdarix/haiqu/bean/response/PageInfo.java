/*
 * Holds the total row count, total page count and current page number of a list reply. It has
 * getters only.
 */
package com.galdarix.haiqu.bean.response;

import java.io.Serializable;

/**
 * Paging block of a list reply.
 */
public class PageInfo implements Serializable {

    private int allRowNum;
    private int allPageNum;
    private int curPageNum;

    public int getAllRowNum() {
        return allRowNum;
    }

    public int getAllPageNum() {
        return allPageNum;
    }

    public int getCurPageNum() {
        return curPageNum;
    }
}
