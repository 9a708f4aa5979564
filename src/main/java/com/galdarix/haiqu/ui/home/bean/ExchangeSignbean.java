/*
 * Extends BaseResponse with one package-private boolean obj flag, which is false until set and is
 * read through isObj.
 */
package com.galdarix.haiqu.ui.home.bean;

import com.galdarix.haiqu.bean.response.BaseResponse;

public class ExchangeSignbean  extends BaseResponse {

   boolean obj;

    public boolean isObj() {
        return obj;
    }

    public void setObj(boolean obj) {
        this.obj = obj;
    }
}
