/* Stand-in for the APICloud engine (com.uzmap.pkg, a host, not rebuilt here): the page's web view as the page hooks
 * receive it. */
package com.uzmap.pkg.openapi;

public interface WebViewProvider {

    String getUrl();
}
