/* Stand-in for the APICloud engine (com.uzmap.pkg, a host, not rebuilt here): a listener for events that the page sends
 * by name (ExternalActivity's "api.sendEvent(name, extra)" bridge here). */
package com.uzmap.pkg.openapi;

public abstract class Html5EventListener {

    private final String name;

    public Html5EventListener(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public abstract void onReceive(WebViewProvider provider, Object extra);
}
