package client.android.yixiaotong.sdk.runnable;

/**
 * An order reported by the device: the student, the money and the device time.
 */
public class OrderBean {
    public long studentNo;
    public short money;
    public String time;

    public OrderBean() {
    }

    @Override
    public String toString() {
        return "OrderBean{studentNo=" + studentNo + ", money=" + money + ", time=" + time + "}";
    }
}
