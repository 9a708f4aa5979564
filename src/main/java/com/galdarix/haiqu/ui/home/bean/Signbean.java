/*
 * Extends BaseResponse with one package-private String field, jiaqian, which is null until set and
 * is exposed through a getter and setter.
 */
package com.galdarix.haiqu.ui.home.bean;

import com.galdarix.haiqu.bean.response.BaseResponse;

public class Signbean   extends BaseResponse {

String jiaqian;

    public String getJiaqian() {
        return jiaqian;
    }

    public void setJiaqian(String jiaqian) {
        this.jiaqian = jiaqian;
    }
}
