/* Stand-in for the APICloud engine (com.uzmap.pkg, a host, not rebuilt here): which development server the engine's
 * link uses; kept in memory. */
package com.uzmap.pkg.loader.connect;

import android.content.Context;

public class ServerSettings {

    private static ServerSettings instance;

    private String server;

    public static synchronized ServerSettings get(Context context) {
        if (instance == null) {
            instance = new ServerSettings();
        }
        return instance;
    }

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }
}
