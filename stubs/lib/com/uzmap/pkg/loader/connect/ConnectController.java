/* Stand-in for the APICloud engine (com.uzmap.pkg, a host, not rebuilt here): the engine's link to its development
 * server. No development server is reached here: the link stays unconnected and sends nothing. */
package com.uzmap.pkg.loader.connect;

import android.content.Context;
import android.util.Log;

public class ConnectController {

    private static final String TAG = "ConnectController";

    private static ConnectController instance;

    private ConnectListener listener;

    private boolean autoHide;

    private String widgetName;

    private ConnectController() {
    }

    public static synchronized ConnectController get(Context context) {
        if (instance == null) {
            instance = new ConnectController();
        }
        return instance;
    }

    public boolean isConnected() {
        return false;
    }

    public void setWidgetInfo(boolean autoHide, String widgetName) {
        this.autoHide = autoHide;
        this.widgetName = widgetName;
    }

    public void setListener(ConnectListener listener) {
        this.listener = listener;
    }

    public void start() {
        Log.d(TAG, "start (stand-in, no development server) " + widgetName);
    }

    public void stop() {
    }

    public void reconnect() {
        Log.d(TAG, "reconnect (stand-in, no development server)");
    }

    public void send(int type, String appId, String appName) {
        Log.d(TAG, "not connected, dropped event " + type);
    }
}
