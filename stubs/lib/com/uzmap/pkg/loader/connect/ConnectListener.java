/* Stand-in for the APICloud engine (com.uzmap.pkg, a host, not rebuilt here): events of the engine's link to its
 * development server (sync of widget files). */
package com.uzmap.pkg.loader.connect;

public interface ConnectListener {

    void onConnectStateChanged(int type);

    void onOpenWidget(String openKey);

    void onSyncStart(String appId, int length);

    void onSyncFinish(String startInfo);

    void onSyncProgress(String widgetId, int position, int length);
}
