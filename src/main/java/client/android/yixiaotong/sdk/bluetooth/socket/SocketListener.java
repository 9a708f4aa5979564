/*
 * Defines every callback as an empty default, so an implementer overrides only the ones it needs.
 * Of these, BluetoothSocketClient calls onConnecting, onConnected, onDeviceFound, onDataReceived,
 * onDisconnected, onSent, onSocketError, onStop and onClose.
 */
package client.android.yixiaotong.sdk.bluetooth.socket;

/**
 * BluetoothSocketClient's events, each with an empty default. When the stream to the device is
 * ready, onConnected and onDeviceFound both follow.
 */
public interface SocketListener {
    default void onConnecting(SocketEndpoint endpoint) {
    }

    default void onConnected(SocketEndpoint endpoint) {
    }

    default void onDeviceFound(SocketEvent event) {
    }

    default void onDataReceived(byte[] data) {
    }

    default void onDisconnected(SocketEndpoint endpoint) {
    }

    default void onConnectFailed(SocketEndpoint endpoint) {
    }

    default void onServiceDisconnected() {
    }

    default void onConnectTimeout() {
    }

    default void onConnectAbandoned() {
    }

    default void onListenStarted() {
    }

    default void onHeartbeatLost() {
    }

    default void onReset() {
    }

    default void onStart() {
    }

    default void onStop() {
    }

    default void onOpen() {
    }

    default void onWriteDone(SocketEvent event) {
    }

    /**
     * Reported when the link accepted a write request, before any reply from the device.
     */
    default void onSent(SocketEvent event) {
    }

    default void onSocketError(SocketEvent event) {
    }

    default void onClose() {
    }
}
