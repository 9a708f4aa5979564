/*
 * Holds a student number and a short balance, both set by the constructor.
 */
package client.android.yixiaotong.sdk.bean;

public class OpenDeviceBean {
    public long studentNo;
    public short balance;

    public OpenDeviceBean(long studentNo, short balance) {
        this.studentNo = studentNo;
        this.balance = balance;
    }
}
