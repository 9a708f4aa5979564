package client.android.yixiaotong.sdk.utils;

/**
 * A Bluetooth problem reported to a listener's onBluetoothException.
 */
public class ClientException extends Exception {

    public ClientException(String message) {
        super(message);
    }

    /**
     * The text shown to the user.
     */
    public String getDetail() {
        return getMessage();
    }
}
