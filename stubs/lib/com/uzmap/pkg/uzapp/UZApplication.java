/* Stand-in for the APICloud engine (com.uzmap.pkg, a host, not rebuilt here): the engine's Application, a plain
 * Application here. */
package com.uzmap.pkg.uzapp;

import android.app.Application;

public class UZApplication extends Application {
}
