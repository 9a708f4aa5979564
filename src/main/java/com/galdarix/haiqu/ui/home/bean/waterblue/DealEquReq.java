/*
 * Carries balance, cusid and singlemoney as ints and a deviceData string. The constructor sets all
 * four at once, and the setters allow later changes one by one.
 */
package com.galdarix.haiqu.ui.home.bean.waterblue;

public class DealEquReq
{
    /**
     * The arguments are stored without checks, so zero or negative amounts and a null deviceData
     * pass through unchanged.
     */
    public DealEquReq(int balance, int cusid, int singlemoney, String deviceData) {
        this.balance = balance;
        this.cusid = cusid;
        this.singlemoney = singlemoney;
        this.deviceData = deviceData;
    }

    private int balance;
    private int cusid;
    private int singlemoney;
    private String deviceData;

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public int getCusid() {
        return cusid;
    }

    public void setCusid(int cusid) {
        this.cusid = cusid;
    }

    public int getSinglemoney() {
        return singlemoney;
    }

    public void setSinglemoney(int singlemoney) {
        this.singlemoney = singlemoney;
    }

    public String getDeviceData() {
        return deviceData;
    }

    public void setDeviceData(String deviceData) {
        this.deviceData = deviceData;
    }
}
