/* Replacement for the FastBle library (com.clj.fastble, not served here): write callback, called on the
 * main thread once for each packet written (current of total). */
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

public abstract class BleWriteCallback {

    public abstract void onWriteSuccess(int current, int total, byte[] justWrite);

    public abstract void onWriteFailure(BleException exception);
}
