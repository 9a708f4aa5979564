package com.galdarix.haiqu.ui.my.bean;

/**
 * One row of a bill: what, when and how much.
 */
public class BillBean {

    private String name;
    private String time;
    private String amount;

    public BillBean(String name, String time, String amount) {
        this.name = name;
        this.time = time;
        this.amount = amount;
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public String getAmount() {
        return amount;
    }
}
