/*
 * Wraps one GattLink, created in the constructor and reused by every connect, and turns its events
 * into SocketListener calls tagged with the current endpoint. connect stores the endpoint, reports
 * onConnecting and opens the link. Readiness yields onConnected then onDeviceFound, each
 * notification yields onDataReceived, and a loss yields onDisconnected.
 */
package client.android.yixiaotong.sdk.bluetooth.socket;

import android.content.Context;

/**
 * A byte stream to one device. The phone has no classic socket to the meter, so the stream runs
 * over the device's GATT characteristic (GattLink).
 */
public class BluetoothSocketClient {

    private final SocketListener listener;
    private final GattLink link;
    private SocketEndpoint endpoint;

    public BluetoothSocketClient(Context context, SocketListener socketListener) {
        this.listener = socketListener;
        this.link = new GattLink(context, new GattLink.Events() {
            @Override
            public void onReady() {
                listener.onConnected(endpoint);
                listener.onDeviceFound(new SocketEvent(endpoint.getAddress()));
            }

            @Override
            public void onData(byte[] data) {
                listener.onDataReceived(data);
            }

            @Override
            public void onLost() {
                listener.onDisconnected(endpoint);
            }
        });
    }

    public void connect(SocketEndpoint endpoint) {
        this.endpoint = endpoint;
        listener.onConnecting(endpoint);
        link.open(endpoint.getAddress(), endpoint.isAutoConnect());
    }

    public void write(byte[] data) {
        // onSent means the stack accepted the write request, not that the device answered. When
        // the write fails before any connect, endpoint is null and nothing is reported.
        if (link.write(data)) {
            listener.onSent(new SocketEvent(endpoint.getAddress()));
        } else if (endpoint != null) {
            listener.onSocketError(new SocketEvent(endpoint.getAddress()));
        }
    }

    public void disconnect() {
        link.disconnect();
    }

    /**
     * Only notifies the listener; the link is left as it is.
     */
    public void stop() {
        listener.onStop();
    }

    public void close() {
        // Releases the link and reports onClose, with no onDisconnected.
        link.close();
        listener.onClose();
    }
}
